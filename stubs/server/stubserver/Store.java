// Server stand-in for the app's backend (not available): reads the seed data files in stubs/server/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class Store {
    /** The data directory, relative to the project root (the working directory of tests and the start command). */
    public static final Path DIR = Path.of("stubs", "server", "data");

    private Store() {
    }

    /** The data file name (e.g. "users.json") parsed afresh, so each caller owns its copy. */
    public static JsonObject load(String name) {
        try (Reader reader = Files.newBufferedReader(DIR.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DIR.resolve(name).toAbsolutePath(), e);
        }
    }

    /** Adds the array's objects to the list. */
    static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
    }
}
