// Server stand-in for the app's backend (not available): one HTTP request, with its parameters, body and session.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    private static final Pattern HEADER_PARAM =
            Pattern.compile(";\\s*([\\w*-]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;]*))");
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] BLANK_LINE = {'\r', '\n', '\r', '\n'};

    private final HttpExchange exchange;
    private final StubServer server;
    private final String contentType;
    private final String mime;
    private final byte[] body;
    private final Map<String, List<String>> params = new HashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private Session session;

    Request(HttpExchange exchange, StubServer server) throws IOException {
        this.exchange = exchange;
        this.server = server;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
        this.mime = contentType.toLowerCase(Locale.ROOT);
        this.body = exchange.getRequestBody().readAllBytes();
        addUrlEncoded(exchange.getRequestURI().getRawQuery());
        if (mime.startsWith("application/x-www-form-urlencoded")) {
            addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (mime.startsWith("multipart/form-data")) {
            parseMultipart(headerParam(contentType, "boundary"));
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** The first value of the query string or form (urlencoded or multipart) parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    public int intParam(String name, int def) {
        String value = param(name);
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The body parsed as JSON for application/json posts, else null. */
    public JsonObject json() {
        if (!mime.startsWith("application/json") || body.length == 0) {
            return null;
        }
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The file parts of a multipart/form-data post. */
    public List<Upload> files() {
        return files;
    }

    /** The session named by the JSESSIONID cookie; a new one (and its Set-Cookie) if there is none or it is unknown. */
    public Session session() {
        if (session == null) {
            session = server.session(cookie("JSESSIONID"));
            if (!session.id().equals(cookie("JSESSIONID"))) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session.id() + "; Path=/");
            }
        }
        return session;
    }

    /** The session's logged-in user, or null. */
    public JsonObject user() {
        String id = session().userId();
        return id == null ? null : server.users().byId(id);
    }

    private String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private void addUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            addParam(decode(name), decode(value));
        }
    }

    private void addParam(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** URL-decodes as UTF-8: '+' is a space, %XX a byte; a '%' not followed by two hex digits stays as it is. */
    static String decode(String text) {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '+') {
                out.write(' ');
            } else if (in[i] == '%' && i + 2 < in.length && isHex(in[i + 1]) && isHex(in[i + 2])) {
                out.write(Integer.parseInt(new String(in, i + 1, 2, StandardCharsets.ISO_8859_1), 16));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(byte b) {
        return Character.digit((char) (b & 0xff), 16) >= 0;
    }

    /** The value of parameter name in a header value like: form-data; name="file"; filename="a.png". */
    private static String headerParam(String header, String name) {
        Matcher m = HEADER_PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3).trim();
            }
        }
        return null;
    }

    private void parseMultipart(String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may open the body without the CRLF before it.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < data.length && data[pos] == '-' && data[pos + 1] == '-') {
                return;
            }
            int lineEnd = indexOf(data, CRLF, pos);
            int headersEnd = lineEnd < 0 ? -1 : indexOf(data, BLANK_LINE, lineEnd);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                return;
            }
            int headersStart = lineEnd + 2;
            int headersLength = Math.max(0, headersEnd - headersStart);
            addPart(new String(data, headersStart, headersLength, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(data, headersEnd + 4, next));
            pos = next;
        }
    }

    private void addPart(String headers, byte[] bytes) {
        String disposition = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon >= 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                disposition = line.substring(colon + 1).trim();
            }
        }
        if (disposition == null) {
            return;
        }
        String name = headerParam(disposition, "name");
        String filename = headerParam(disposition, "filename");
        if (filename != null) {
            files.add(new Upload(filename, bytes));
        } else if (name != null) {
            addParam(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
