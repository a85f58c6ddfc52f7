// Server stand-in for the app's backend (not available): the repair orders and their moves.
package stubserver;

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
