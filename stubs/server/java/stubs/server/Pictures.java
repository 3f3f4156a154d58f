// The stand-in server's pictures: each file posted to it is kept under the URL a route hands out for it, and
// each picture URL of the starting data shows one plain placeholder (placeholder.png beside the data file).
// A GET is answered on any host by its path, or by the end of its path where the app puts a host and folder
// before a path it was handed; "x_mini.jpg" (the app's thumbnail of x) is x.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Pictures {
    /** Where the server's pictures are shown from, for callers that show a URL as it is handed out. */
    public static final String HOST = "http://images.example:8099";

    private static final Map<String, byte[]> KEPT = new ConcurrentHashMap<>();
    private static final Set<String> STARTING = ConcurrentHashMap.newKeySet();
    private static byte[] placeholder;

    private Pictures() {
    }

    /** Keeps a posted file under this URL (absolute, or a path the app puts behind its own host); returns the URL. */
    public static String keep(String url, byte[] file) {
        if (file != null) {
            KEPT.put(path(url), file);
        }
        return url;
    }

    /** At a server's start: no file kept, the starting data's picture URLs and the placeholder read. */
    static void start(Path dataFile) throws IOException {
        KEPT.clear();
        STARTING.clear();
        if (dataFile != null && Files.exists(dataFile)) {
            collect(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
            Path file = dataFile.resolveSibling("placeholder.png");
            placeholder = Files.exists(file) ? Files.readAllBytes(file) : null;
        }
    }

    /** Sends the picture at this request path; false when the server holds none there. */
    static boolean serve(HttpExchange exchange, String requestPath) throws IOException {
        byte[] picture = find(requestPath);
        if (picture == null && requestPath.endsWith("_mini.jpg")) {
            String base = requestPath.substring(0, requestPath.length() - "_mini.jpg".length());
            byte[] jpg = find(base + ".jpg");
            picture = jpg != null ? jpg : find(base + ".png");
        }
        if (picture == null) {
            return false;
        }
        boolean png = picture.length > 3 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
        StubServer.send(exchange, HttpURLConnection.HTTP_OK, png ? "image/png" : "image/jpeg", picture);
        return true;
    }

    private static byte[] find(String path) {
        for (String p = path; p != null; p = p.indexOf('/', 1) < 0 ? null : p.substring(p.indexOf('/', 1))) {
            byte[] kept = KEPT.get(p);
            if (kept != null) {
                return kept;
            }
            if (STARTING.contains(p)) {
                return placeholder;
            }
        }
        return null;
    }

    private static void collect(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(member -> collect(member.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(Pictures::collect);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("\\S*\\.(jpg|jpeg|png|gif)")) {
            STARTING.add(path(e.getAsString()));
        }
    }

    /** The path of a URL ("http://host:port/a/b.jpg" -> "/a/b.jpg"); a path stays as it is. */
    private static String path(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int slash = url.indexOf('/', scheme + 3);
        return slash < 0 ? "/" : url.substring(slash);
    }
}
