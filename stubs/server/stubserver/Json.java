// Server stand-in for the app's backend (not available): the answer shapes the app's beans read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class Json {
    private Json() {
    }

    /** {"success":true,"result":result} */
    public static JsonObject ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", result);
        return answer;
    }

    /** {"success":false,"result":{"error":error}} */
    public static JsonObject fail(String error) {
        JsonObject result = new JsonObject();
        result.addProperty("error", error);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("result", result);
        return answer;
    }

    /** One page (1-based) of all: {"tp": total pages (at least 1), "pc": page, "tr": total rows, "beanList": rows}. */
    public static JsonObject page(List<? extends JsonElement> all, int page, int pageSize) {
        if (pageSize < 1) {
            throw new IllegalArgumentException("pageSize must be at least 1");
        }
        int total = all.size();
        int pages = Math.max(1, (total + pageSize - 1) / pageSize);
        JsonArray rows = new JsonArray();
        int from = (Math.max(page, 1) - 1) * pageSize;
        for (int i = from; i < Math.min(total, from + pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tp", pages);
        answer.addProperty("pc", page);
        answer.addProperty("tr", total);
        answer.add("beanList", rows);
        return answer;
    }

    /** The member as text; "" when it is missing or null. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Null, empty or only spaces. */
    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
