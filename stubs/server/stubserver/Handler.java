// Server stand-in for the app's backend (not available): one action, answering a request.
package stubserver;

/**
 * The returned object is written as JSON (a JsonElement, a Map or any object), except a byte[] or a
 * java.io.File, whose bytes are served raw. Throwing java.io.FileNotFoundException answers 404, any
 * other exception 500, both as {"success":false,"result":{"error":message}}.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws Exception;
}
