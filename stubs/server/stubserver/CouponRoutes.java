// Server stand-in for the app's backend (not available): the coupon list (/hotel/coupon/list.action).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponRoutes {
    /** A coupon in use whose validity ends within this many days counts as expiring soon. */
    static final int EXPIRE_SOON_DAYS = 7;

    /**
     * The coupons per user id, as in data/coupons.json, each given its endTime (yyyy-MM-dd) from validDays
     * counted from the server's start.
     */
    final Map<String, List<JsonObject>> coupons = new HashMap<>();

    public CouponRoutes(StubServer server) {
        LocalDate today = LocalDate.now();
        JsonObject seed = Store.load("coupons.json").getAsJsonObject("coupons");
        for (String userId : seed.keySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(userId)) {
                JsonObject coupon = e.getAsJsonObject();
                coupon.addProperty("endTime", today.plusDays(coupon.get("validDays").getAsInt()).toString());
                list.add(coupon);
            }
            coupons.put(userId, list);
        }
        server.route("/hotel/coupon/list.action", this::list);
    }

    /**
     * Param history=true: the used and expired coupons, latest end first; otherwise those still to use,
     * soonest end first. Result: {expireSoonCount, pageBean:{tp, beanList:[{name, amount, condition,
     * endTime, status (0 to use, 1 used, 2 expired)}]}}.
     */
    private Object list(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        boolean history = "true".equals(req.param("history"));
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        int expireSoon = 0;
        for (JsonObject coupon : coupons.getOrDefault(user.get("id").getAsString(), List.of())) {
            LocalDate end = LocalDate.parse(coupon.get("endTime").getAsString());
            boolean used = coupon.has("used") && coupon.get("used").getAsBoolean();
            int status = used ? 1 : end.isBefore(today) ? 2 : 0;
            if (status == 0 && !end.isAfter(today.plusDays(EXPIRE_SOON_DAYS))) {
                expireSoon++;
            }
            if ((status != 0) == history) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"name", "amount", "condition", "endTime"}) {
                    row.add(field, coupon.get(field));
                }
                row.addProperty("status", status);
                rows.add(row);
            }
        }
        Comparator<JsonObject> byEnd = Comparator.comparing(row -> row.get("endTime").getAsString());
        rows.sort(history ? byEnd.reversed() : byEnd);
        JsonObject result = new JsonObject();
        result.addProperty("expireSoonCount", expireSoon);
        result.add("pageBean", Json.page(rows, req.intParam("page", 1)));
        return Json.ok(result);
    }
}
