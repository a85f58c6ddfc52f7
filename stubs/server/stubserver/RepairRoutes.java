// Server stand-in for the app's backend (not available): the repair orders and their moves.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class RepairRoutes {
    private static final String REVIEW = "0201020000";
    private static final String REPAIR = "0201030000";
    private static final String OUT_GRABBING = "0301010100";
    private static final String OUT_DISTRIBUTE = "0301010200";
    private static final String LEG_GRABBING = "0801010100";
    private static final String LEG_DISTRIBUTE = "0801010200";
    private static final String STATE_CHANGED = "订单状态已改变，请刷新";
    private static final String NO_RIGHT = "无权操作此订单";

    private final StubServer server;
    /**
     * The repair orders, newest first, with the field names of the app's RepairBean and
     * RepairDetailsBean.OrderBean (ids as Strings, names resolved when stored: repairCategory is the
     * category's name beside repairCategoryId, preProcessHost the handler's name beside
     * preProcessHostId). Each also holds its "history" array and its "extra" object (null for
     * categories without a form), which the details answer puts beside the order. Once handled,
     * an order also holds repairerId (its repairer) and repairerHostId (the outsourcer it was
     * passed to).
     */
    final List<JsonObject> orders = new ArrayList<>();

    /** One action on an order by a user: null when done, else the error to answer. */
    private interface Action {
        String apply(Request req, JsonObject order, JsonObject user);
    }

    public RepairRoutes(StubServer server) {
        this.server = server;
        Store.addAll(orders, Store.load("orders.json").getAsJsonArray("orders"));
        server.route("/hotel/outsource/listCombinedOutsource.action", this::outsourcers);
        server.route("/hotel/repair/getRepairOrder.action", this::details);
        server.route("/hotel/repair/getTodayRepairer.action", this::hotelRepairers);
        server.route("/Outsourcing/repair/getRepairer.action", req -> colleagues(req, 4, req.param("hostId")));
        server.route("/hotel/bridanix/repair/getRepairer.action", req -> colleagues(req, 8, null));
        route("/hotel/repair/checkNotPass.action", "orderId", this::reject);
        route("/hotel/repair/checkPassOfRepair.action", "repairOrderId", this::pass);
        route("/hotel/repair/returnRepair.action", "orderId", this::giveBack);
        route("/hotel/repair/removeRepairOrder.action", "repairOrderId", this::transfer);
        route("/hotel/repair/beginRepair.action", "orderId", this::begin);
        route("/hotel/repair/finishRepair.action", "orderId", this::finish);
        route("/hotel/repair/affirmFinish.action", "repairOrderId", this::affirm);
        route("/Outsourcing/repair/grabASingle.action", "repairOrderId", this::grab);
        route("/hotel/waixie/acceptWaixie.action", "orderId", this::accept);
        route("/Outsourcing/repair/allocationOutOrder.action", "orderId",
                (req, order, user) -> distribute(order, user, 3, OUT_DISTRIBUTE, req.param("repairerId")));
        route("/hotel/bridanix/repair/allocationOrder.action", "orderId",
                (req, order, user) -> distribute(order, user, 8, LEG_DISTRIBUTE, req.param("repairerId")));
    }

    /** The outsourcers a hotel can pass an order to: companies (3), persons (4) and the bridanix team (8). */
    private Object outsourcers(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject user : server.users().all()) {
            if (isOutsourcer(user)) {
                data.add(person(user));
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

    /** The order with its media as addresses, its history and extra, and what the asking user may do. */
    private Object details(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        synchronized (orders) {
            JsonObject stored = order(req.param("orderId"));
            if (stored == null) {
                return Json.fail("订单不存在");
            }
            JsonObject order = stored.deepCopy();
            order.remove("history");
            order.remove("extra");
            order.add("imgUrl", fileUrls(Json.text(stored, "img")));
            order.add("videoUrl", fileUrls(Json.text(stored, "video")));
            order.addProperty("audioUrl", server.fileUrl(Json.text(stored, "audio")));
            JsonArray excelUrl = fileUrls(Json.text(stored, "excel"));
            JsonArray excelName = new JsonArray();
            for (String key : keys(Json.text(stored, "excel"))) {
                excelName.add(key.substring(key.lastIndexOf('/') + 1));
            }
            order.add("excelUrl", excelUrl);
            order.add("excelName", excelName);

            JsonObject result = new JsonObject();
            result.add("order", order);
            result.add("history", stored.has("history") ? stored.get("history").deepCopy() : new JsonArray());
            result.add("extra", stored.has("extra") ? stored.get("extra").deepCopy() : null);
            result.addProperty("hasEndChechAuthority", reviewer(stored, user));
            result.addProperty("theSponsor", is(user, Json.text(stored, "sponsorId")));
            result.addProperty("theRepairer", is(user, Json.text(stored, "repairerId")));
            return Json.ok(result);
        }
    }

    /** The repairers of the asking user's hotel: {users:[{id, name}]}. */
    private Object hotelRepairers(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        JsonArray users = new JsonArray();
        for (JsonObject other : server.users().all()) {
            if (hotelRepairer(other, Json.text(user, "hostId"))) {
                users.add(person(other));
            }
        }
        JsonObject result = new JsonObject();
        result.add("users", users);
        return Json.ok(result);
    }

    /** The users of this type under hostId (the asking user's own host if null): {data:[{id, name}]}. */
    private Object colleagues(Request req, int type, String hostId) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        String host = hostId == null ? Json.text(user, "hostId") : hostId;
        JsonArray data = new JsonArray();
        for (JsonObject other : server.users().all()) {
            if (type(other) == type && host.equals(Json.text(other, "hostId"))) {
                data.add(person(other));
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Json.ok(result);
    }

    /** Registers an action on the order named by the parameter idParam. */
    private void route(String path, String idParam, Action action) {
        server.route(path, req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Json.fail("未登录");
            }
            synchronized (orders) {
                JsonObject order = order(req.param(idParam));
                if (order == null) {
                    return Json.fail("订单不存在");
                }
                String error = action.apply(req, order, user);
                return error == null ? Json.ok(new JsonObject()) : Json.fail(error);
            }
        });
    }

    /** 销单: the reviewer cancels a new order. */
    private String reject(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 3) {
            return STATE_CHANGED;
        }
        if (!reviewer(order, user)) {
            return NO_RIGHT;
        }
        move(order, user, 4, "销单", req.param("reason"));
        return null;
    }

    /**
     * 通过: the reviewer gives a new order to a repairer of the hotel (maintainingUnit 4, 待处理) or to an
     * outsourcer (6): a company's pool (待抢单), the bridanix team or a person (待接单).
     */
    private String pass(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 3) {
            return STATE_CHANGED;
        }
        if (!reviewer(order, user)) {
            return NO_RIGHT;
        }
        String unit = req.param("maintainingUnit");
        JsonObject handler = req.param("repairerId") == null ? null : server.users().byId(req.param("repairerId"));
        if ("4".equals(unit)) {
            if (handler == null || !hotelRepairer(handler, Json.text(order, "hotelId"))) {
                return "维修人员不存在";
            }
            setRepairer(order, handler);
        } else if ("6".equals(unit)) {
            if (handler == null || !isOutsourcer(handler)) {
                return "外协单位不存在";
            }
            order.addProperty("repairerHostId", Json.text(handler, "id"));
        } else {
            return "处理方式不正确";
        }
        int next = "4".equals(unit) ? 7 : type(handler) == 3 ? 11 : type(handler) == 8 ? 15 : 16;
        move(order, user, next, "审核通过", "交由" + Json.text(handler, "name") + "处理");
        return null;
    }

    /** 收回 by the hotel's reviewer while the order is out, or 退回 by the outsourcer it waits for: back to 待审核. */
    private String giveBack(Request req, JsonObject order, JsonObject user) {
        int state = state(order);
        String operation;
        if (type(user) == 2 && (state == 6 || state == 7 || state == 8 || state == 11 || state == 15 || state == 16)) {
            if (!reviewer(order, user)) {
                return NO_RIGHT;
            }
            operation = "收回";
        } else if (state == 15 || state == 16) {
            if (!waitsFor(order, user)) {
                return NO_RIGHT;
            }
            operation = "退回";
        } else {
            return STATE_CHANGED;
        }
        order.remove("repairerId");
        order.remove("repairerHostId");
        move(order, user, 3, operation, req.param("reason"));
        return null;
    }

    /** 移交: the hotel's repairer hands the order to another repairer of the hotel, who starts it anew. */
    private String transfer(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 7 && state(order) != 8) {
            return STATE_CHANGED;
        }
        if (type(user) != 2 || !is(user, Json.text(order, "repairerId"))) {
            return NO_RIGHT;
        }
        JsonObject next = req.param("repairerId") == null ? null : server.users().byId(req.param("repairerId"));
        if (next == null || is(next, Json.text(user, "id")) || !hotelRepairer(next, Json.text(order, "hotelId"))) {
            return "接受人不存在";
        }
        setRepairer(order, next);
        move(order, user, 7, "移交", "移交给" + Json.text(next, "name") + "：" + req.param("reason"));
        return null;
    }

    /** 开始: the repairer starts (处理中). */
    private String begin(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 7) {
            return STATE_CHANGED;
        }
        if (!is(user, Json.text(order, "repairerId"))) {
            return NO_RIGHT;
        }
        order.addProperty("startRepairTime", Json.now());
        move(order, user, 8, "开始维修", "");
        return null;
    }

    /** 完成: the repairer has finished; the sponsor is to accept it (待确认). */
    private String finish(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 8) {
            return STATE_CHANGED;
        }
        if (!is(user, Json.text(order, "repairerId"))) {
            return NO_RIGHT;
        }
        order.addProperty("finishTime", Json.now());
        move(order, user, 9, "完成维修", "");
        return null;
    }

    /** 验收: the sponsor accepts the work with two grades (0..5 stars) and words (已完成). */
    private String affirm(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 9) {
            return STATE_CHANGED;
        }
        if (!is(user, Json.text(order, "sponsorId"))) {
            return NO_RIGHT;
        }
        order.addProperty("timeGrade", Integer.parseInt(req.param("timeGrade")));
        order.addProperty("conditionGrade", Integer.parseInt(req.param("conditionGrade")));
        move(order, user, 10, "验收", req.param("gradeContent"));
        return null;
    }

    /** 抢单 from a company's pool: the company takes it to assign (待分配), a worker of it to repair (待处理). */
    private String grab(Request req, JsonObject order, JsonObject user) {
        if (state(order) != 11) {
            return STATE_CHANGED;
        }
        String company = Json.text(order, "repairerHostId");
        if (type(user) == 3 && is(user, company) && has(user, OUT_GRABBING)) {
            move(order, user, 6, "抢单", "");
        } else if (type(user) == 4 && company.equals(Json.text(user, "hostId"))) {
            setRepairer(order, user);
            move(order, user, 7, "抢单", "");
        } else {
            return NO_RIGHT;
        }
        return null;
    }

    /** 接单: the bridanix team takes it to assign (待分配); a person takes it to repair (待处理). */
    private String accept(Request req, JsonObject order, JsonObject user) {
        int state = state(order);
        if (state != 15 && state != 16) {
            return STATE_CHANGED;
        }
        if (!waitsFor(order, user)) {
            return NO_RIGHT;
        }
        if (state == 16) {
            setRepairer(order, user);
        }
        move(order, user, state == 15 ? 6 : 7, "接单", "");
        return null;
    }

    /**
     * 分配: the outsourcer holding the order (a company, 3, or the bridanix team, 8, with the function)
     * gives it to one of its repairers (the company's persons, 4, or the team's members, 8).
     */
    private String distribute(JsonObject order, JsonObject user, int type, String function, String repairerId) {
        if (state(order) != 6) {
            return STATE_CHANGED;
        }
        JsonObject outsourcer = server.users().byId(Json.text(order, "repairerHostId"));
        if (type(user) != type || !has(user, function) || outsourcer == null
                || !Json.text(outsourcer, "hostId").equals(Json.text(user, "hostId"))) {
            return NO_RIGHT;
        }
        JsonObject repairer = repairerId == null ? null : server.users().byId(repairerId);
        if (repairer == null || type(repairer) != (type == 3 ? 4 : 8)
                || !Json.text(repairer, "hostId").equals(Json.text(user, "hostId"))) {
            return "维修人员不存在";
        }
        setRepairer(order, repairer);
        move(order, user, 7, "分配", "分配给" + Json.text(repairer, "name"));
        return null;
    }

    /** Whether the order, at 待接单, waits for this user: the bridanix team it was passed to (15), or that person (16). */
    private boolean waitsFor(JsonObject order, JsonObject user) {
        JsonObject outsourcer = server.users().byId(Json.text(order, "repairerHostId"));
        if (outsourcer == null) {
            return false;
        }
        if (state(order) == 15) {
            return type(user) == 8 && has(user, LEG_GRABBING)
                    && Json.text(outsourcer, "hostId").equals(Json.text(user, "hostId"));
        }
        return type(user) == 4 && is(user, Json.text(outsourcer, "id"));
    }

    /** The reviewer of the order's hotel. */
    private static boolean reviewer(JsonObject order, JsonObject user) {
        return type(user) == 2 && has(user, REVIEW) && Json.text(user, "hostId").equals(Json.text(order, "hotelId"));
    }

    private static boolean hotelRepairer(JsonObject user, String hotelId) {
        return type(user) == 2 && has(user, REPAIR) && Json.text(user, "hostId").equals(hotelId);
    }

    private static void setRepairer(JsonObject order, JsonObject repairer) {
        order.addProperty("repairerId", Json.text(repairer, "id"));
    }

    /** Moves the order to state and writes the history entry of the user's operation. */
    private static void move(JsonObject order, JsonObject user, int state, String operation, String content) {
        order.addProperty("orderStatus", state);
        JsonObject entry = new JsonObject();
        entry.addProperty("operation", operation);
        entry.addProperty("correlationPerson", Json.text(user, "name"));
        entry.addProperty("correlationDepartment", Json.text(user, "hostName"));
        entry.addProperty("telephone", Json.text(user, "telephone"));
        entry.addProperty("content", content == null ? "" : content);
        entry.addProperty("createTime", Json.now());
        if (!order.has("history")) {
            order.add("history", new JsonArray());
        }
        order.getAsJsonArray("history").add(entry);
    }

    private static JsonObject person(JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("id", Json.text(user, "id"));
        person.addProperty("name", Json.text(user, "name"));
        return person;
    }

    private JsonArray fileUrls(String keys) {
        JsonArray urls = new JsonArray();
        for (String key : keys(keys)) {
            urls.add(server.fileUrl(key));
        }
        return urls;
    }

    private static List<String> keys(String keys) {
        List<String> list = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (!key.trim().isEmpty()) {
                list.add(key.trim());
            }
        }
        return list;
    }

    private static boolean is(JsonObject user, String id) {
        return Json.text(user, "id").equals(id);
    }

    private static int state(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    private static int type(JsonObject user) {
        return user.get("type").getAsInt();
    }

    /** A company (3), a person (4) or the bridanix team (8). */
    static boolean isOutsourcer(JsonObject user) {
        int type = type(user);
        return type == 3 || type == 4 || type == 8;
    }

    static boolean has(JsonObject user, String function) {
        return user.getAsJsonArray("functions").contains(new JsonPrimitive(function));
    }

}
