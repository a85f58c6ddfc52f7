// Server stand-in for the app's backend (not available): the HTTP server, its routes and sessions.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory, each instance with its own state loaded afresh from stubs/server/data. Requests are dispatched
 * by path whatever the Host header; one at a time, on the server's thread.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of(
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "wav", "audio/wav",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Users users = new Users(Store.load("users.json"));

    // The areas, each registering its own routes and holding its own state; these two are read by the others.
    final RepairRoutes repairRoutes;
    final RepairAddRoutes repairAddRoutes;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new UserRoutes(this);
        new AppRoutes(this);
        new MediaRoutes(this);
        new CouponRoutes(this);
        new MessageRoutes(this);
        repairRoutes = new RepairRoutes(this);
        repairAddRoutes = new RepairAddRoutes(this);
        new RepairListRoutes(this);
        new SparePartRoutes(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** E.g. "http://127.0.0.1:8090". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address the file key (as returned by the uploads) is served at; "" for no key. */
    public String fileUrl(String key) {
        return key == null || key.isEmpty() ? "" : url() + "/files/" + key;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the action at this exact path; a path ending in "/" takes every path under it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Users users() {
        return users;
    }

    /** The session with this id, or a new one if the id is null or unknown. */
    Session session(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session == null) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""), sessions);
            sessions.put(session.id(), session);
        }
        return session;
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        String prefix = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (prefix == null || key.length() > prefix.length())) {
                prefix = key;
            }
        }
        return prefix == null ? null : routes.get(prefix);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Handler handler = find(path);
            if (handler == null) {
                send(exchange, 404, Json.fail("no such action: " + path), path);
            } else {
                send(exchange, 200, handler.handle(new Request(exchange, this)), path);
            }
        } catch (Exception e) {
            if (exchange.getResponseCode() != -1) {
                return; // the answer was already under way
            }
            boolean missing = e instanceof FileNotFoundException;
            if (!missing) {
                e.printStackTrace();
            }
            send(exchange, missing ? 404 : 500, Json.fail(missing ? e.getMessage() : e.toString()), path);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, Object answer, String path) throws IOException {
        byte[] bytes;
        String type;
        if (answer instanceof byte[] raw) {
            bytes = raw;
            type = contentType(path);
        } else if (answer instanceof File file) {
            bytes = Files.readAllBytes(file.toPath());
            type = contentType(file.getName());
        } else {
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }
}
