// Server stand-in for the app's backend (not available): the lists of repair orders (a hotel's, filtered or searched, and an outsourcer's) and marking an order read.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairListRoutes {
    private final StubServer server;

    public RepairListRoutes(StubServer server) {
        this.server = server;
        server.route("/hotel/repair/getRepairOrderMore.action", req -> list(req, (order, user) ->
                ofHotel(order, user) && inDates(req, order) && inCategory(req.param("repairCategory"), order)
                        && inStates(req.param("orderStatus"), order)));
        server.route("/hotel/repair/getRepairOrderByAnything.action", req -> list(req, (order, user) ->
                ofHotel(order, user) && matches(req.param("anything"), order)));
        // state 16 is the outsourcers' one to-accept list: it holds the orders waiting to be grabbed (11) or taken (15) too
        server.route("/hotel/waixie/getMyOutOrderForApp.action", req -> list(req, (order, user) -> outsourced(order, user)
                && inStates("16".equals(req.param("orderStatus")) ? "11,15,16" : req.param("orderStatus"), order)
                && inDates(req, order) && matches(req.param("anything"), order)));
        server.route("/hotel/repair/changeMessageStatus.action", this::read);
    }

    private interface Filter {
        boolean keeps(JsonObject order, JsonObject user);
    }

    /** Page param page of the orders the filter keeps for the session user, newest first: {records:{tp, beanList}}. */
    private Object list(Request req, Filter filter) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server.repairRoutes.orders) {
            for (JsonObject order : server.repairRoutes.orders) {
                if (filter.keeps(order, user)) {
                    JsonObject row = order.deepCopy();
                    row.remove("history");
                    row.remove("extra");
                    rows.add(row);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", Json.page(rows, req.intParam("page", 1)));
        return Json.ok(result);
    }

    /** Param repairId: the order is read (msgStatus 1). */
    private Object read(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        synchronized (server.repairRoutes.orders) {
            JsonObject order = server.repairRoutes.order(req.param("repairId"));
            if (order == null) {
                return Json.fail("订单不存在");
            }
            order.addProperty("msgStatus", 1);
        }
        return Json.ok(new JsonObject());
    }

    private static boolean ofHotel(JsonObject order, JsonObject user) {
        return Json.text(order, "hotelId").equals(Json.text(user, "hostId"));
    }

    /**
     * An outsourcer's orders: a company's (3) those passed to it and the grab pool (待抢单) of its
     * company; a person's (4) those it repairs or that wait for it; the bridanix team's (8) those
     * passed to a member of the team.
     */
    private boolean outsourced(JsonObject order, JsonObject user) {
        String host = Json.text(order, "repairerHostId");
        switch (user.get("type").getAsInt()) {
            case 3:
                return host.equals(Json.text(user, "id"))
                        || order.get("orderStatus").getAsInt() == 11 && host.equals(Json.text(user, "hostId"));
            case 4:
                return Json.text(order, "repairerId").equals(Json.text(user, "id")) || host.equals(Json.text(user, "id"));
            case 8:
                JsonObject team = server.users().byId(host);
                return team != null && team.get("type").getAsInt() == 8
                        && Json.text(team, "hostId").equals(Json.text(user, "hostId"));
            default:
                return false;
        }
    }

    /** createTime within params startDate and endDate ("yyyy-MM-dd HH:mm:ss"), each when given. */
    private static boolean inDates(Request req, JsonObject order) {
        String time = Json.text(order, "createTime");
        String start = req.param("startDate");
        String end = req.param("endDate");
        return (Json.blank(start) || time.compareTo(start) >= 0) && (Json.blank(end) || time.compareTo(end) <= 0);
    }

    /** The order's category is that one, or one under it. */
    private boolean inCategory(String categoryId, JsonObject order) {
        if (Json.blank(categoryId)) {
            return true;
        }
        String own = Json.text(order, "repairCategoryId");
        JsonObject category = server.repairAddRoutes.category(own);
        return categoryId.equals(own) || category != null && categoryId.equals(Json.text(category, "parent"));
    }

    /** The order's state is one of the comma list. */
    private static boolean inStates(String states, JsonObject order) {
        return Json.blank(states) || Arrays.asList(states.replace(" ", "").split(","))
                .contains(order.get("orderStatus").getAsString());
    }

    /** The word is part of the order's number or of its sponsor's name. */
    private static boolean matches(String word, JsonObject order) {
        return Json.blank(word) || Json.text(order, "id").contains(word.trim()) || Json.text(order, "sponsor").contains(word.trim());
    }

}
