// Server stand-in for the app's backend (not available): uploads of images, videos and audio, and serving files.
package stubserver;

import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MediaRoutes {
    private static final Path FILES = Store.DIR.resolve("files").toAbsolutePath().normalize();

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public MediaRoutes(StubServer server) {
        server.route("/hotel/image/uploadImage.action", req -> upload(req, "jpg"));
        server.route("/hotel/image/uploadVideo.action", req -> upload(req, "mp4"));
        server.route("/hotel/image/uploadAudio.action", req -> upload(req, "mp3"));
        server.route("/files/", this::file);
    }

    /** Keeps the post's file under a new key "upload/<uuid>.<ext>" (ext from its name, else defaultExt). */
    private Object upload(Request req, String defaultExt) {
        if (req.user() == null) {
            return Json.fail("未登录");
        }
        List<Upload> files = req.files();
        if (files.isEmpty() || files.get(0).bytes().length == 0) {
            return Json.fail("没有上传文件");
        }
        Upload file = files.get(0);
        String name = file.filename();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!name.contains(".") || !ext.matches("[a-z0-9]{1,5}")) {
            ext = defaultExt;
        }
        String key = "upload/" + UUID.randomUUID() + "." + ext;
        uploads.put(key, file.bytes());
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        return Json.ok(result);
    }

    /** GET /files/<key>: an uploaded file, else one from stubs/server/data/files. */
    private Object file(Request req) throws FileNotFoundException {
        String key = req.path().substring("/files/".length());
        byte[] bytes = uploads.get(key);
        if (bytes != null) {
            return bytes;
        }
        Path file = FILES.resolve(key).normalize();
        if (key.isEmpty() || !file.startsWith(FILES) || !Files.isRegularFile(file)) {
            throw new FileNotFoundException("no such file: " + key);
        }
        return file.toFile();
    }
}
