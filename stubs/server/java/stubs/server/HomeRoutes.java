// Routes of the home shell (issue 4): the start advertisement, the home's counters (messages, new
// moments, followers/following) and the message centre. Tables: startAdvertisements, pushMessages
// (PushDetailModel records; messageUserId = the user's id, messageRead 0/1), moments (friendId),
// follows ({userId, followUserId}: userId follows followUserId), appVersions (releases, newest last).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    static String text(JsonObject record, String field) {
        JsonElement v = record.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The user's messages of a type ("center" or "all" = every type). */
    static JsonArray messages(Store store, String userId, String type) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("pushMessages")) {
                JsonObject m = e.getAsJsonObject();
                boolean typeOk = type == null || type.equals("center") || type.equals("all") || type.equals(text(m, "messageType"));
                if (text(m, "messageUserId").equals(userId) && typeOk) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    static int count(Store store, String table, String field, String value) {
        int n = 0;
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                if (value != null && value.equals(text(e.getAsJsonObject(), field))) n++;
            }
        }
        return n;
    }

    public static void register() {
        // the newest release of the app (UpdateManager compares VERSIONCODE with its own versionCode)
        StubServer.route("/server/getVersions.do", Access.SIGNED, call -> {
            JsonArray versions = call.store.table("appVersions");
            if (versions.size() == 0) {
                throw new Refused("NO_DATA");
            }
            return versions.get(versions.size() - 1);
        });
        // no parameters, unsigned; no advertisement held -> refused, and the app opens MainActivity
        StubServer.route("/server/getStartAdvertisement.do", Access.OPEN, call -> {
            JsonArray ads = call.store.table("startAdvertisements");
            if (ads.size() == 0) {
                throw new Refused("NO_DATA");
            }
            return ads.get(0);
        });
        // unread messages of the user
        StubServer.route("/server/findMsgSize.do", Access.SIGNED, call -> {
            int n = 0;
            for (JsonElement e : messages(call.store, call.param("userId"), null)) {
                if (num(text(e.getAsJsonObject(), "messageRead")) == 0) n++;
            }
            return n;
        });
        // a moment newer than the last one the user saw; unread follow notices
        StubServer.route("/server/findSqRedSize.do", Access.SIGNED, call -> {
            long seen = num(call.param("friendId") == null ? "" : call.param("friendId"));
            boolean red = false;
            synchronized (call.store) {
                for (JsonElement e : call.store.table("moments")) {
                    if (num(text(e.getAsJsonObject(), "friendId")) > seen) red = true;
                }
            }
            int att = 0;
            for (JsonElement e : messages(call.store, call.param("userId"), "shangquanattmsg")) {
                if (num(text(e.getAsJsonObject(), "messageRead")) == 0) att++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("friendRed", red);
            out.addProperty("attSize", String.valueOf(att));
            return out;
        });
        StubServer.route("/server/fansAndGzSize.do", Access.SIGNED, call -> {
            JsonObject out = new JsonObject();
            out.addProperty("fansSize", count(call.store, "follows", "followUserId", call.param("userId")));
            out.addProperty("gzSize", count(call.store, "follows", "userId", call.param("userId")));
            return out;
        });
        // the message centre: newest first, paged
        StubServer.route("/server/findMsgSimpleList.do", Access.SIGNED, call -> {
            JsonArray all = messages(call.store, call.param("userId"), call.param("msgType"));
            int page = (int) Math.max(1, num(String.valueOf(call.param("page"))));
            int size = (int) Math.max(1, num(String.valueOf(call.param("pageSize"))));
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && out.size() < size; i--) {
                out.add(all.get(i).deepCopy());
            }
            return out;
        });
        StubServer.route("/server/updateMsgRead.do", Access.SIGNED, call -> {
            int n = 0;
            synchronized (call.store) {
                for (JsonElement e : messages(call.store, call.param("userId"), call.param("msgType"))) {
                    e.getAsJsonObject().addProperty("messageRead", 1);
                    n++;
                }
            }
            return n;
        });
    }
}
