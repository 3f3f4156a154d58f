// The stand-in backend's store: tables of JSON records (starting data from a JSON file), the posts
// received, the signing Keys seen and the login sessions (VerifyKey -> user code).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** One post as received. */
    public static final class Post {
        public final String path;
        public final Map<String, String> form;
        public final Set<String> fileFields;

        Post(String path, Map<String, String> form, Collection<String> fileFields) {
            this.path = path;
            this.form = new LinkedHashMap<>(form);
            this.fileFields = new HashSet<>(fileFields);
        }
    }

    private final JsonObject tables;
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();

    private Store(JsonObject tables) {
        this.tables = tables;
    }

    /** Reads the starting data: {"table": [record, ...], ...}. */
    public static Store load(Path dataFile) throws IOException {
        if (dataFile == null || !Files.exists(dataFile)) {
            return new Store(new JsonObject());
        }
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A table's records (created empty when missing). */
    public synchronized JsonArray table(String name) {
        JsonElement table = tables.get(name);
        if (table == null || !table.isJsonArray()) {
            table = new JsonArray();
            tables.add(name, table);
        }
        return table.getAsJsonArray();
    }

    /** The first record of a table whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : table(table)) {
            JsonObject record = element.getAsJsonObject();
            JsonElement v = record.get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return record;
            }
        }
        return null;
    }

    /** Adds a record; gives it the next "id" when it has none. Returns it. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        JsonArray rows = table(table);
        if (!record.has("id")) {
            long max = 0;
            for (JsonElement element : rows) {
                JsonElement id = element.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsLong());
                }
            }
            record.addProperty("id", max + 1);
        }
        rows.add(record);
        return record;
    }

    /** Opens a session for a user code; returns its VerifyKey. */
    public synchronized String login(String userCode) {
        String verifyKey = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(verifyKey, userCode);
        return verifyKey;
    }

    /** The user whose session this VerifyKey is, or null. */
    public synchronized JsonObject sessionUser(String verifyKey) {
        String userCode = verifyKey == null ? null : sessions.get(verifyKey);
        return userCode == null ? null : find("users", "userCode", userCode);
    }

    synchronized void keepPost(String path, Map<String, String> form, Collection<String> fileFields) {
        posts.add(new Post(path, form, fileFields));
    }

    /** The posts received for a path (ending with it), oldest first. */
    public synchronized List<Post> posts(String pathSuffix) {
        List<Post> found = new ArrayList<>();
        for (Post post : posts) {
            if (post.path.endsWith(pathSuffix)) {
                found.add(post);
            }
        }
        return found;
    }
}
