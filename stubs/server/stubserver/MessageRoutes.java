// Server stand-in for the app's backend (not available): the notifications (/hotel/message/...) and the unread totals.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes {
    /** The messages per user id, newest first, as in data/messages.json: {id, title, content, createTime, status (0 unread, 1 read)}. */
    final Map<String, List<JsonObject>> messages = new HashMap<>();

    public MessageRoutes(StubServer server) {
        JsonObject seed = Store.load("messages.json").getAsJsonObject("messages");
        for (String userId : seed.keySet()) {
            List<JsonObject> list = new ArrayList<>();
            Store.addAll(list, seed.getAsJsonArray(userId));
            messages.put(userId, list);
        }
        server.route("/hotel/message/getMessageByUserId.action", this::list);
        server.route("/hotel/message/changeMessageStatus.action", this::read);
        server.route("/hotel/main/getMainTotal.action", this::total);
    }

    /** The session user's messages, param page: {records:{tp, beanList}}. */
    private Object list(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        JsonObject result = new JsonObject();
        result.add("records", Json.page(of(user), req.intParam("page", 1)));
        return Json.ok(result);
    }

    /** Param messageId, one of the session user's messages: marks it read. */
    private Object read(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        for (JsonObject message : of(user)) {
            if (message.get("id").getAsString().equals(req.param("messageId"))) {
                message.addProperty("status", 1);
                return Json.ok(new JsonObject());
            }
        }
        return Json.fail("消息不存在");
    }

    /** {newTotal}: the session user's unread messages. */
    private Object total(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        int unread = 0;
        for (JsonObject message : of(user)) {
            if (message.get("status").getAsInt() == 0) {
                unread++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("newTotal", unread);
        return Json.ok(result);
    }

    private List<JsonObject> of(JsonObject user) {
        return messages.getOrDefault(user.get("id").getAsString(), List.of());
    }
}
