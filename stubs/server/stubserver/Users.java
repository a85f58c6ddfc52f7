// Server stand-in for the app's backend (not available): the user accounts, seeded from data/users.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user is a JsonObject as in the data file: id, account, password (plain), name, hostName, hostId,
 * telephone, headimg, invitationCode, alias, type, functions. Changes made to it are the account's changes.
 */
public class Users {
    private final Map<String, JsonObject> byId = new LinkedHashMap<>();

    public Users(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            byId.put(user.get("id").getAsString(), user);
        }
    }

    /** All users, in the data file's order. */
    public synchronized List<JsonObject> all() {
        return new ArrayList<>(byId.values());
    }

    public synchronized JsonObject byId(String id) {
        return byId.get(id);
    }

    public synchronized JsonObject byAccount(String account) {
        for (JsonObject user : byId.values()) {
            if (user.get("account").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** Deletes the account: it is found no more. */
    public synchronized void remove(String id) {
        byId.remove(id);
    }
}
