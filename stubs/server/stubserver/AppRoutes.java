// Server stand-in for the app's backend (not available): the app version, splash ad and banner images, the feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AppRoutes {
    private final StubServer server;
    private final JsonObject data = Store.load("app.json");

    public AppRoutes(StubServer server) {
        this.server = server;
        server.route("/hotel/image/getAppAdvert.action", this::advert);
        server.route("/hotel/app-version/last.action", this::version);
        server.route("/hotel/image/getModuleSlideshow.action", this::slideshow);
        server.route("/hotel/suggest/submit.action", this::suggest);
    }

    /** Form content: taken from a logged-in user; nothing reads it back. */
    private Object suggest(Request req) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        return Json.ok(new JsonObject());
    }

    private Object advert(Request req) {
        JsonObject image = new JsonObject();
        image.addProperty("url", server.fileUrl(data.get("advert").getAsString()));
        JsonObject result = new JsonObject();
        result.add("image", image);
        return Json.ok(result);
    }

    /** The last version for the param type (e.g. ANDROID) under result.data; no data for an unknown type. */
    private Object version(Request req) {
        JsonObject versions = data.getAsJsonObject("versions");
        String type = req.param("type");
        JsonObject result = new JsonObject();
        if (type != null && versions.has(type)) {
            result.add("data", versions.get(type).deepCopy());
        }
        return Json.ok(result);
    }

    /** The banner images of the param module, as {images:[{url}]}. */
    private Object slideshow(Request req) {
        JsonArray images = new JsonArray();
        String module = req.param("module");
        JsonObject slideshows = data.getAsJsonObject("slideshows");
        if (module != null && slideshows.has(module)) {
            for (JsonElement key : slideshows.getAsJsonArray(module)) {
                JsonObject image = new JsonObject();
                image.addProperty("url", server.fileUrl(key.getAsString()));
                images.add(image);
            }
        }
        JsonObject result = new JsonObject();
        result.add("images", images);
        return Json.ok(result);
    }
}
