// Server stand-in for the app's backend (not available): the answer shapes the app's beans read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class Json {
    /** The rows of one page of every paged list. */
    static final int PAGE_SIZE = 10;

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

    /** One page (1-based, PAGE_SIZE rows) of all: {"tp": total pages (at least 1), "beanList": rows}. */
    public static JsonObject page(List<? extends JsonElement> all, int page) {
        int total = all.size();
        int pages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray rows = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(total, from + PAGE_SIZE); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tp", pages);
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
