// Server stand-in for the app's backend (not available): the repair orders and their moves.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RepairRoutes {
    private final StubServer server;
    /**
     * The repair orders, newest first, with the field names of the app's RepairBean and
     * RepairDetailsBean.OrderBean (ids as Strings, names resolved when stored: repairCategory is the
     * category's name beside repairCategoryId, preProcessHost the handler's name beside
     * preProcessHostId). Each also holds its "history" array and its "extra" object (null for
     * categories without a form), which the details answer puts beside the order.
     */
    final List<JsonObject> orders = new ArrayList<>();

    public RepairRoutes(StubServer server) {
        this.server = server;
        for (JsonElement order : Store.load("orders.json").getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject());
        }
        server.route("/hotel/outsource/listCombinedOutsource.action", this::outsourcers);
    }

    /** The outsourcers a hotel can pass an order to: companies (3), persons (4) and the bridanix team (8). */
    private Object outsourcers(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject user : server.users().all()) {
            int type = user.get("type").getAsInt();
            if (type == 3 || type == 4 || type == 8) {
                JsonObject outsourcer = new JsonObject();
                outsourcer.addProperty("id", user.get("id").getAsString());
                outsourcer.addProperty("name", user.get("name").getAsString());
                data.add(outsourcer);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Json.ok(result);
    }

    /** The order with that id, or null. */
    JsonObject order(String id) {
        for (JsonObject order : orders) {
            if (order.get("id").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }
}
