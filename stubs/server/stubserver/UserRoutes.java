// Server stand-in for the app's backend (not available): login, the user's own data, logout and account deletion.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class UserRoutes {
    private static final String[] USER_FIELDS =
            {"id", "name", "account", "hostName", "hostId", "telephone", "headimg", "invitationCode"};

    private final StubServer server;

    public UserRoutes(StubServer server) {
        this.server = server;
        server.route("/hotel/user/doLogin.action", this::login);
        server.route("/hotel/user/getBasicInfo.action", this::basicInfo);
        server.route("/hotel/user/outLogin.action", this::logout);
        server.route("/hotel/user/close.action", this::close);
        server.route("/hotel/user/editBasicInfo.action", this::edit);
    }

    /**
     * The password as utils/PwdUtil.getSecretPwd sends it ("c0*2^r_c1*2^r_..._r"), decoded; null if it is
     * not in that form.
     */
    private static String decodePassword(String secret) {
        if (secret == null) {
            return null;
        }
        String[] parts = secret.split("_", -1);
        try {
            long unit = 1L << Integer.parseInt(parts[parts.length - 1]);
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < parts.length - 1; i++) {
                password.append((char) (Long.parseLong(parts[i]) / unit));
            }
            return password.toString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object login(Request req) {
        JsonObject user = server.users().byAccount(req.param("account"));
        String password = decodePassword(req.param("password"));
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return Json.fail("用户名或密码错误");
        }
        req.session().login(user.get("id").getAsString());
        return Json.ok(userResult(user));
    }

    private Object basicInfo(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        return Json.ok(userResult(user));
    }

    private Object logout(Request req) {
        req.session().end();
        return Json.ok(new JsonObject());
    }

    private Object close(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        server.users().remove(user.get("id").getAsString());
        req.session().end();
        return Json.ok(new JsonObject());
    }

    /** Form headimg (an upload key) sets the head image; form oldPassword + newPassword change the password. */
    private Object edit(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Json.fail("未登录");
        }
        String headimg = req.param("headimg");
        String newSecret = req.param("newPassword");
        String newPassword = null;
        if (newSecret != null) {
            if (!user.get("password").getAsString().equals(decodePassword(req.param("oldPassword")))) {
                return Json.fail("原密码错误");
            }
            newPassword = decodePassword(newSecret);
            if (newPassword == null || newPassword.isEmpty()) {
                return Json.fail("新密码格式错误");
            }
        }
        if (headimg != null) {
            user.addProperty("headimg", headimg);
        }
        if (newPassword != null) {
            user.addProperty("password", newPassword);
        }
        return Json.ok(message("修改成功"));
    }

    /** The login answer's result: {alias, type, functions, user:[{id, name, account, ...}]}. */
    private JsonObject userResult(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : USER_FIELDS) {
            info.add(field, user.get(field));
        }
        // the head image is kept as its upload key and answered as its address
        info.addProperty("headimg", server.fileUrl(user.get("headimg").getAsString()));
        JsonArray list = new JsonArray();
        list.add(info);
        JsonObject result = new JsonObject();
        result.add("alias", user.get("alias"));
        result.add("type", user.get("type"));
        result.add("functions", user.get("functions").deepCopy());
        result.add("user", list);
        return result;
    }

    /** A UniversalBen result: {success: text}. */
    private static JsonObject message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("success", text);
        return result;
    }
}
