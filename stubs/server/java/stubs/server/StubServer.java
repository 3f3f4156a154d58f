// Stand-in for the app's backend: a loopback HTTP server reached through the JVM's proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>). It takes the app's signed form posts (Key, Data,
// VerifyKey, VerifyCode, erpId), keeps them, and answers from its own Store in the envelope the app
// reads: {"Result": true|false, "MSG_CODE": code, "Data": payload}; a route returning byte[] answers a PNG picture.
// Adding routes: write a class with a static register() calling StubServer.route(...), and name it
// in MODULES below.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Route modules: each has a static register() that adds its routes. */
    private static final String[] MODULES = {
            "stubs.server.MomentsRoutes",
            "stubs.server.PersonRoutes",
            "stubs.server.PersonAccountRoutes",
            "stubs.server.CaseRoutes",
            "stubs.server.AccountRoutes",
            "stubs.server.RegisterRoutes",
            "stubs.server.PwmsBillRoutes",
            "stubs.server.PwmsRoutes",
            "stubs.server.PwmsSpotRoutes",
            "stubs.server.PwmsReportRoutes",
            "stubs.server.ServiceRoutes",
            "stubs.server.MarketRoutes",
            "stubs.server.HomeRoutes",
            "stubs.server.WebRoutes",
            "stubs.server.TsRoutes",
    };

    /** Who may call a route. */
    public enum Access {
        /** No signature (e.g. getSysTime.do). */
        OPEN,
        /** Signed: VerifyCode matches the current time. */
        SIGNED,
        /** Signed, and VerifyKey is a logged-in user's key. */
        LOGIN
    }

    /** A route's answer: the returned value becomes "Data"; throw Refused for Result=false. */
    public interface Route {
        Object answer(Call call) throws Refused;
    }

    /** An answer sent as it is, without the envelope (a service answering in its own shape). */
    public static final class Plain {
        final JsonObject body;

        public Plain(JsonObject body) {
            this.body = body;
        }
    }

    /** The server refuses: Result=false with this MSG_CODE. */
    public static class Refused extends Exception {
        public final String msgCode;

        public Refused(String msgCode) {
            super(msgCode);
            this.msgCode = msgCode;
        }
    }

    /** One request as a route sees it. */
    public static class Call {
        public final String host;
        public final String path;
        /** Form fields (url-encoded or multipart text parts; query for GET). */
        public final Map<String, String> form;
        /** Uploaded files of a multipart post: field name -> bytes (last one per name; earlier ones as name#n), in the order sent. */
        public final Map<String, byte[]> files;
        /** The "Data" field parsed (JsonNull when absent). */
        public final JsonElement data;
        /** The logged-in user for LOGIN routes (else the VerifyKey's user, or null). */
        public final JsonObject user;
        public final Store store;

        Call(String host, String path, Map<String, String> form, Map<String, byte[]> files, JsonElement data,
             JsonObject user, Store store) {
            this.host = host;
            this.path = path;
            this.form = form;
            this.files = files;
            this.data = data;
            this.user = user;
            this.store = store;
        }

        /** "Data" as an object (empty when it is not one). */
        public JsonObject dataObject() {
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        }

        /** A string member of "Data" (null when absent). */
        public String param(String name) {
            JsonElement value = dataObject().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static final class Entry {
        final Access access;
        final Route route;

        Entry(Access access, Route route) {
            this.access = access;
            this.route = route;
        }
    }

    private static final Map<String, Entry> ROUTES = new ConcurrentHashMap<>();
    /** Web pages (host + path -> HTML computed from the query's fields), sent as they are, without the envelope. */
    private static final Map<String, Route> PAGES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    private StubServer() {
    }

    /**
     * Adds a route. key is the URL path ("/server/userQuery.do"), or host + path
     * ("portal.example/apis/x") where two hosts share a path.
     */
    public static void route(String key, Access access, Route route) {
        ROUTES.put(key, new Entry(access, route));
    }

    /** Adds a web page under host + path ("www.app-host.example/docs/agreement.jsp"). */
    public static void page(String key, String html) {
        PAGES.put(key, call -> html);
    }

    /** Adds a web page computed per request from its query (call.form) and the store; Refused answers 404. */
    public static void page(String key, Route html) {
        PAGES.put(key, html);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the starting data of dataFile; returns the port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        stop();
        for (String module : MODULES) {
            try {
                Class.forName(module).getMethod("register").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route module " + module, e);
            }
        }
        store = Store.load(dataFile);
        Pictures.start(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The running server's store (what it holds now). */
    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        int bound = start(port, data);
        System.out.println("stub server on 127.0.0.1:" + bound + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + bound + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : hostHeader(exchange);
            String path = uri.getRawPath();
            Route page = PAGES.get(host + path);
            if (page != null) {
                Map<String, String> query = new LinkedHashMap<>();
                parseQuery(uri.getRawQuery(), query);
                try {
                    send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=UTF-8",
                            page.answer(new Call(host, path, query, Map.of(), JsonNull.INSTANCE, null, store)).toString());
                } catch (Refused refused) {
                    send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8", refused.msgCode + " " + path + "?" + uri.getRawQuery());
                }
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && Pictures.serve(exchange, path)) {
                return;
            }
            Entry entry = ROUTES.get(host + path);
            if (entry == null) {
                entry = ROUTES.get(path);
            }
            if (entry == null) {
                System.err.println("stub server: no route for " + exchange.getRequestMethod() + " " + host + path);
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8", "no route " + path);
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(uri.getRawQuery(), form);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, form, files);
            } else if (type != null && type.startsWith("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
                        form.put(member.getKey(), member.getValue().isJsonPrimitive()
                                ? member.getValue().getAsString() : member.getValue().toString());
                    }
                }
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), form);
            }
            Object out = answer(entry, host, path, form, files);
            if (out instanceof byte[]) {   // a picture the route drew (a captcha)
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", (byte[]) out);
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", out.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The answer's envelope, or the PNG bytes a route returns as a picture. */
    private static Object answer(Entry entry, String host, String path, Map<String, String> form,
                                     Map<String, byte[]> files) {
        JsonElement data;
        try {
            String text = form.get("Data");
            data = text == null ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return envelope(false, "ANNLYZE_ERROR", null);
        }
        JsonObject user = store.sessionUser(form.get("VerifyKey"));
        store.keepPost(path, form, files.keySet());
        try {
            if (entry.access != Access.OPEN) {
                if (!verifyCodeMatches(form.get("VerifyCode"))) {
                    throw new Refused("U_CHECK_VERIFYCODE_FAIL");
                }
                if (entry.access == Access.LOGIN && user == null) {
                    throw new Refused("U_NOT_LOGIN");
                }
            }
            Object result = entry.route.answer(new Call(host, path, form, files, data, user, store));
            if (result instanceof Plain) {
                return ((Plain) result).body;
            }
            if (result instanceof byte[]) {
                return result;
            }
            return envelope(true, "OK", result);
        } catch (Refused refused) {
            return envelope(false, refused.msgCode, null);
        }
    }

    private static JsonObject envelope(boolean result, String msgCode, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Result", result);
        envelope.addProperty("MSG_CODE", msgCode);
        JsonElement payload;
        if (data == null) {
            payload = new JsonPrimitive("");
        } else if (data instanceof JsonElement) {
            payload = (JsonElement) data;
        } else if (data instanceof String) {
            payload = new JsonPrimitive((String) data);
        } else {
            payload = GSON.toJsonTree(data);
        }
        envelope.add("Data", payload);
        return envelope;
    }

    /**
     * The app signs with md5(upper) of its server-time millis without the last 4 digits, chars 2-3
     * swapped with chars 6-7; accepted within a minute either way of this server's clock.
     */
    static boolean verifyCodeMatches(String verifyCode) {
        if (verifyCode == null) {
            return false;
        }
        long window = System.currentTimeMillis() / 10000;
        for (long w = window - 6; w <= window + 6; w++) {
            if (verifyCode.equals(verifyCode(w))) {
                return true;
            }
        }
        return false;
    }

    /** The VerifyCode for one 10-second window (millis / 10000). */
    public static String verifyCode(long window) {
        String md5 = md5(Long.toString(window)).toUpperCase();
        StringBuilder code = new StringBuilder(md5);
        code.replace(2, 4, md5.substring(6, 8));
        code.replace(6, 8, md5.substring(2, 4));
        return code.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hostHeader(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> form, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerParam(headers, "name");
                if (name != null) {
                    if (headerParam(headers, "filename") != null) {
                        if (files.containsKey(name)) files.put(name + "#" + files.size(), files.remove(name)); // several under one name, in the order sent
                        files.put(name, content);
                    } else {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        String marker = " " + param + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + param + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
