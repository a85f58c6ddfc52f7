// Server stand-in for the app's backend (not available): reporting a repair: categories, departments, places, the new order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class RepairAddRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * The top-level categories that have a form: the category id, the body's key for the form, then
     * pairs of (a user id field of the form, the field that gets that user's name).
     */
    private static final String[][] FORMS = {
            {"WXGL_INIT_CATEGORY_DELIVERY_TIME", "deliveryTimeInfo"},
            {"WXGL_INIT_CATEGORY_QUALITY", "qualityInfo", "inspectorId", "inspectorInfo"},
            {"WXGL_INIT_CATEGORY_MOULD", "mouldInfo", "manufacturerId", "manufacturerInfo", "senderId", "senderInfo"},
    };

    private final StubServer server;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> departments = new ArrayList<>();
    private final List<JsonObject> locations = new ArrayList<>();
    private int sequence;

    public RepairAddRoutes(StubServer server) {
        this.server = server;
        Store.addAll(categories, Store.load("categories.json").getAsJsonArray("categories"));
        Store.addAll(departments, Store.load("departments.json").getAsJsonArray("departments"));
        Store.addAll(locations, Store.load("locations.json").getAsJsonArray("locations"));
        server.route("/hotel/repair/getRepairCategorys.action", this::categories);
        server.route("/hotel/outsource/listDeptUsers.action", this::departments);
        server.route("/hotel/repair/build_structure/search.action", this::searchLocations);
        server.route("/hotel/repair/addRepairOrder.action", this::addOrder);
    }

    /** The categories under parent ("-1": the top-level ones). */
    private Object categories(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        JsonArray records = new JsonArray();
        for (JsonObject category : categories) {
            if (category.get("parent").getAsString().equals(req.param("parent"))) {
                records.add(category);
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        return Json.ok(result);
    }

    /** The departments of the user's hotel, each with its people {userId, realName}. */
    private Object departments(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject department : departments) {
            if (!department.get("hostId").getAsString().equals(user.get("hostId").getAsString())) {
                continue;
            }
            JsonArray people = new JsonArray();
            for (JsonElement id : department.getAsJsonArray("users")) {
                JsonObject person = server.users().byId(id.getAsString());
                if (person != null) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("userId", id.getAsString());
                    entry.addProperty("realName", person.get("name").getAsString());
                    people.add(entry);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("deptName", department.get("deptName").getAsString());
            entry.add("users", people);
            data.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Json.ok(result);
    }

    /** At most max places whose name holds the keywords. */
    private Object searchLocations(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        String keywords = req.param("keywords");
        int max = Integer.parseInt(req.param("max"));
        JsonArray data = new JsonArray();
        for (JsonObject location : locations) {
            if (data.size() < max && location.get("name").getAsString().contains(keywords)) {
                data.add(location);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Json.ok(result);
    }

    /**
     * A new order from the report form's JSON, first in the repair store, waiting for review (3), with
     * the category's and the handler's names beside their ids and the form under "extra".
     */
    private Object addOrder(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        JsonObject body = req.json();
        if (body == null) {
            return Json.fail("没有报修内容");
        }
        JsonObject category = category(Json.text(body, "repairCategory"));
        if (category == null) {
            return Json.fail("请选择类别");
        }
        int level;
        try {
            level = Integer.parseInt(Json.text(body, "emergencyLevel"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        if (level < 1 || level > 4) {
            return Json.fail("请选择紧急程度");
        }
        String processType = Json.text(body, "preProcessType");
        JsonObject host = server.users().byId(Json.text(body, "preProcessHostId"));
        if ("0".equals(processType)) {
            if (host == null || !RepairRoutes.isOutsourcer(host)) {
                return Json.fail("请选择外协商");
            }
        } else if ("1".equals(processType)) {
            if (host == null || !inDepartment(host.get("id").getAsString(), user)) {
                return Json.fail("请选择内部处理人员");
            }
        } else {
            return Json.fail("请选择处理方式");
        }
        String topId = "-1".equals(category.get("parent").getAsString())
                ? category.get("repairCategoryId").getAsString() : category.get("parent").getAsString();
        JsonObject extra = null;
        for (String[] form : FORMS) {
            if (!form[0].equals(topId)) {
                continue;
            }
            if (!body.has(form[1]) || !body.get(form[1]).isJsonObject()) {
                return Json.fail("请填写" + category.get("category").getAsString() + "信息");
            }
            JsonObject info = body.getAsJsonObject(form[1]).deepCopy();
            for (int i = 2; i < form.length; i += 2) {
                JsonObject named = server.users().byId(Json.text(info, form[i]));
                info.addProperty(form[i + 1], named == null ? "" : named.get("name").getAsString());
            }
            extra = new JsonObject();
            extra.addProperty("indicateCategoryId", topId);
            extra.add("info", info);
        }

        String createTime = Json.now();
        String probDescribe = Json.text(body, "probDescribe");
        JsonObject order = new JsonObject();
        order.addProperty("id", newId());
        order.addProperty("orderStatus", 3);
        order.addProperty("emergencyLevel", level);
        order.addProperty("probDescribe", probDescribe);
        order.addProperty("repairCategory", category.get("category").getAsString());
        order.addProperty("repairCategoryId", category.get("repairCategoryId").getAsString());
        order.addProperty("preProcessType", processType);
        order.addProperty("preProcessHostId", host.get("id").getAsString());
        order.addProperty("preProcessHost", host.get("name").getAsString());
        order.addProperty("sponsor", Json.text(body, "sponsor"));
        order.addProperty("sponsorId", user.get("id").getAsString());
        order.addProperty("hotelId", user.get("hostId").getAsString());
        order.addProperty("hotelName", user.get("hostName").getAsString());
        order.addProperty("createTime", createTime);
        order.addProperty("estimateTime", Json.text(body, "estimateTime"));
        order.addProperty("msgStatus", 0);
        if (body.has("title")) {
            order.addProperty("title", Json.text(body, "title"));
        }
        order.addProperty("img", Json.text(body, "image"));
        order.addProperty("video", Json.text(body, "video"));
        order.addProperty("audio", Json.text(body, "audio"));

        JsonObject entry = new JsonObject();
        entry.addProperty("operation", "提交报修");
        entry.addProperty("correlationPerson", user.get("name").getAsString());
        entry.addProperty("correlationDepartment", "");
        entry.addProperty("telephone", user.get("telephone").getAsString());
        entry.addProperty("content", probDescribe);
        entry.addProperty("createTime", createTime);
        JsonArray history = new JsonArray();
        history.add(entry);
        order.add("history", history);
        order.add("extra", extra);

        server.repairRoutes.orders.add(0, order);
        return Json.ok(new JsonObject());
    }

    /** The category with that id, or null. */
    JsonObject category(String id) {
        for (JsonObject category : categories) {
            if (category.get("repairCategoryId").getAsString().equals(id)) {
                return category;
            }
        }
        return null;
    }

    /** Whether the user with that id is in a department of the hotel of user. */
    private boolean inDepartment(String id, JsonObject user) {
        for (JsonObject department : departments) {
            if (department.get("hostId").getAsString().equals(user.get("hostId").getAsString())) {
                for (JsonElement member : department.getAsJsonArray("users")) {
                    if (member.getAsString().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** "WX" + the day + a 3-digit number that no order in the store has yet. */
    private String newId() {
        String day = LocalDate.now().format(DAY);
        String id;
        do {
            id = String.format("WX%s%03d", day, ++sequence);
        } while (server.repairRoutes.order(id) != null);
        return id;
    }
}
