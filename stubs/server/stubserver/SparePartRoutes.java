// Server stand-in for the app's backend (not available): the spare parts and their records (/hotel/material/...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The hotel's spare-part stock, seeded from data/spareparts.json: types {typeId, typeName}, parts
 * {sparePartId, typeId, name, specification, totalInventory, image?} and use records, newest first.
 * A collect request adds a record in state 99 (未出库): the stock is taken when the storekeeper issues
 * the part, which no endpoint of the app does. Purchase requests are checked, not kept: the app reads none back.
 */
public class SparePartRoutes {
    private static final int HOT_SIZE = 10;
    /** The right to collect and to apply for parts (零件领用申请). */
    private static final String COLLECT_APPLY = "0202010000";

    private final StubServer server;
    private final Map<String, String> types = new LinkedHashMap<>();
    private final List<JsonObject> parts = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();

    public SparePartRoutes(StubServer server) {
        this.server = server;
        JsonObject data = Store.load("spareparts.json");
        for (JsonElement type : data.getAsJsonArray("types")) {
            types.put(type.getAsJsonObject().get("typeId").getAsString(),
                    type.getAsJsonObject().get("typeName").getAsString());
        }
        Store.addAll(parts, data.getAsJsonArray("parts"));
        Store.addAll(records, data.getAsJsonArray("records"));
        server.route("/hotel/material/getMaterialTypes.action", this::types);
        server.route("/hotel/material/getMaterialsNameByType.action", this::namesByType);
        server.route("/hotel/material/searchMaterialsByName.action", this::search);
        server.route("/hotel/material/getMaterialsByName.action", this::byName);
        server.route("/hotel/material/getHotMaterials.action", this::hot);
        server.route("/hotel/material/getMyUseRecords.action", this::myRecords);
        server.route("/hotel/material/insertWaitUseRecord.action", this::collect);
        server.route("/hotel/material/addPurchaseRecord.action", this::purchase);
        server.route("/hotel/repair/getMyRepairOrderT.action", this::myOpenOrders);
    }

    private Object types(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        JsonArray list = new JsonArray();
        types.forEach((id, name) -> {
            JsonObject type = new JsonObject();
            type.addProperty("typeId", id);
            type.addProperty("typeName", name);
            list.add(type);
        });
        JsonObject result = new JsonObject();
        result.add("types", list);
        return Json.ok(result);
    }

    /** One tile {name, imageUrl} a distinct part name of the type, paged. */
    private Object namesByType(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        String typeId = req.param("typeId");
        Map<String, JsonObject> tiles = new LinkedHashMap<>();
        for (JsonObject part : parts) {
            String name = part.get("name").getAsString();
            if (part.get("typeId").getAsString().equals(typeId) && !tiles.containsKey(name)) {
                JsonObject tile = new JsonObject();
                tile.addProperty("name", name);
                tile.addProperty("imageUrl", imageUrl(part));
                tiles.put(name, tile);
            }
        }
        JsonObject result = new JsonObject();
        result.add("materials", Json.page(new ArrayList<>(tiles.values()), req.intParam("page", 1)));
        return Json.ok(result);
    }

    /** The parts whose name holds materialName, paged. */
    private Object search(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        String word = req.param("materialName") == null ? "" : req.param("materialName").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject part : parts) {
            if (part.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                found.add(shown(part));
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", Json.page(found, req.intParam("page", 1)));
        return Json.ok(result);
    }

    /** Every part of exactly that name (its specifications), unpaged. */
    private Object byName(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        JsonArray found = new JsonArray();
        for (JsonObject part : parts) {
            if (part.get("name").getAsString().equals(req.param("name"))) {
                found.add(shown(part));
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", found);
        return Json.ok(result);
    }

    /** The parts asked for most often (by use records, then in stock order), at most HOT_SIZE. */
    private Object hot(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        Map<JsonObject, Integer> uses = new LinkedHashMap<>();
        for (JsonObject part : parts) {
            int count = 0;
            for (JsonObject record : records) {
                if (record.get("sparePartId").getAsString().equals(part.get("sparePartId").getAsString())) {
                    count++;
                }
            }
            if (count > 0) {
                uses.put(part, count);
            }
        }
        List<JsonObject> ranked = new ArrayList<>(uses.keySet());
        ranked.sort(Comparator.comparingInt((JsonObject part) -> uses.get(part)).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject part : ranked.subList(0, Math.min(HOT_SIZE, ranked.size()))) {
            list.add(shown(part));
        }
        JsonObject result = new JsonObject();
        result.add("materials", list);
        return Json.ok(result);
    }

    /** The session user's use records, newest first, paged, each with its part's name, specification and type. */
    private Object myRecords(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : records) {
            if (record.get("userId").getAsString().equals(user.get("id").getAsString())) {
                JsonObject row = record.deepCopy();
                JsonObject part = part(record.get("sparePartId").getAsString());
                row.addProperty("materialName", part.get("name").getAsString());
                row.addProperty("specification", part.get("specification").getAsString());
                row.addProperty("typeName", types.get(part.get("typeId").getAsString()));
                row.addProperty("imageUrl", imageUrl(part));
                mine.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", Json.page(mine, req.intParam("page", 1)));
        return Json.ok(result);
    }

    /** A request to collect useNum of a part, for a repair order (repairId) or another purpose (other). */
    private Object collect(Request req) {
        JsonObject user = req.user();
        String refused = refusal(user, req);
        if (refused != null) {
            return Json.fail(refused);
        }
        JsonObject part = part(req.param("sparePartId"));
        if (part == null) {
            return Json.fail("备件不存在");
        }
        int num = req.intParam("useNum", 0);
        if (num < 1) {
            return Json.fail("领用数量不正确");
        }
        if (num > part.get("totalInventory").getAsInt()) {
            return Json.fail("库存不足");
        }
        if (Json.blank(req.param("usePerson"))) {
            return Json.fail("请填写领用人");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("id").getAsString());
        record.addProperty("sparePartId", part.get("sparePartId").getAsString());
        record.addProperty("useNum", num);
        record.addProperty("applyTime", Json.now());
        record.addProperty("usePerson", req.param("usePerson"));
        record.addProperty("purpose", req.param("purpose"));
        record.addProperty("returnStatus", 99);
        record.addProperty("stockRemoval", "");
        record.addProperty("useTime", "");
        record.addProperty("rejectPerson", "");
        record.addProperty("rejectTime", "");
        record.add("put", new JsonArray());
        records.add(0, record);
        return Json.ok(new JsonObject());
    }

    /** A purchase request: of a part in stock (purchaseType 1) or of a new one named with its type (2). */
    private Object purchase(Request req) {
        String refused = refusal(req.user(), req);
        if (refused != null) {
            return Json.fail(refused);
        }
        if ("1".equals(req.param("purchaseType"))) {
            if (part(req.param("sparePartId")) == null) {
                return Json.fail("备件不存在");
            }
        } else if ("2".equals(req.param("purchaseType"))) {
            if (Json.blank(req.param("materialName")) || Json.blank(req.param("specification"))) {
                return Json.fail("请填写备件名称和型号");
            }
            if (!types.containsValue(req.param("typeName"))) {
                return Json.fail("类型不存在");
            }
        } else {
            return Json.fail("申购类型不正确");
        }
        int num = req.intParam("purchaseNum", 0);
        if (num < 1) {
            return Json.fail("申购数量不正确");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(String.valueOf(req.param("expectedTime")));
        } catch (ParseException e) {
            return Json.fail("期望时间不正确");
        }
        return Json.ok(new JsonObject());
    }

    /**
     * Why a collect or purchase request is refused, or null: no session, no right, or neither an open
     * repair order of the user's own (repairId) nor another purpose (other).
     */
    private String refusal(JsonObject user, Request req) {
        if (user == null) {
            return "未登录";
        }
        if (!RepairRoutes.has(user, COLLECT_APPLY)) {
            return "没有领用权限";
        }
        String repairId = req.param("repairId");
        if (repairId != null) {
            return openOrderIds(user).contains(repairId) ? null : "维修单不存在";
        }
        return Json.blank(req.param("other")) ? "请填写用途" : null;
    }

    /** The ids of the session user's open repair orders (sponsored or to repair), to tie a request to. */
    private Object myOpenOrders(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        JsonArray data = new JsonArray();
        for (String id : openOrderIds(user)) {
            data.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return Json.ok(result);
    }

    private List<String> openOrderIds(JsonObject user) {
        String me = user.get("id").getAsString();
        List<String> ids = new ArrayList<>();
        for (JsonObject order : server.repairRoutes.orders) {
            int status = order.get("orderStatus").getAsInt();
            boolean mine = me.equals(Json.text(order, "sponsorId")) || me.equals(Json.text(order, "repairerId"));
            if (mine && status != 4 && status != 10) {
                ids.add(order.get("id").getAsString());
            }
        }
        return ids;
    }

    private JsonObject part(String id) {
        for (JsonObject part : parts) {
            if (part.get("sparePartId").getAsString().equals(id)) {
                return part;
            }
        }
        return null;
    }

    /** The part as the app reads it: {sparePartId, name, specification, typeName, totalInventory, imageUrl}. */
    private JsonObject shown(JsonObject part) {
        JsonObject shown = new JsonObject();
        shown.addProperty("sparePartId", part.get("sparePartId").getAsString());
        shown.addProperty("name", part.get("name").getAsString());
        shown.addProperty("specification", part.get("specification").getAsString());
        shown.addProperty("typeName", types.get(part.get("typeId").getAsString()));
        shown.addProperty("totalInventory", part.get("totalInventory").getAsInt());
        shown.addProperty("imageUrl", imageUrl(part));
        return shown;
    }

    private String imageUrl(JsonObject part) {
        return server.fileUrl(Json.text(part, "image"));
    }

}
