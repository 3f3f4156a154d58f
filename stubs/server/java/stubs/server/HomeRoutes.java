// Routes of the home shell: the start advertisement, the home's counters (messages, new
// moments, followers/following) and the message centre. Tables: startAdvertisements, pushMessages
// (PushDetailModel records; messageUserId = the user's id, messageRead 0/1), moments (friendId),
// follows ({userId, followUserId}: userId follows followUserId), appVersions (releases, newest last);
// the old home's exhibition banners (stoneExhibitions: StoneExhibition records) and its right drawer's
// in/out summary (from the statement records stmtBlocks, see ServiceRoutes).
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

    static void add(JsonObject sums, String field, java.math.BigDecimal value) {
        sums.addProperty(field, sums.get(field).getAsBigDecimal().add(value));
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
        // the exhibition banners (the app posts no form: unsigned)
        StubServer.route("/server/getStoneExhibition.do", Access.OPEN, call -> call.store.table("stoneExhibitions"));
        // the market's in/out per day, newest first, paged (pi, ps): the "in" and "out" statement records;
        // blocks count their pieces and volume, slabs their turns (a record each) and area
        StubServer.route("/apis/IndexMarket/GetOutInDatas", Access.SIGNED, call -> {
            java.util.TreeMap<String, JsonObject> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stmtBlocks")) {
                    JsonObject r = e.getAsJsonObject();
                    String io = text(r, "io"), day = text(r, "billdate");
                    if (!io.equals("in") && !io.equals("out")) continue;
                    JsonObject sums = days.computeIfAbsent(day.length() > 10 ? day.substring(0, 10) : day, d -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("time", d);
                        for (String f : new String[]{"blockInstoreNum", "blockInstoreVolume", "blockOutstoreNum", "blockOutstoreVolume",
                                "plateInstoreNum", "plateInstoreArea", "plateOutstoreNum", "plateOutstoreArea"}) o.addProperty(f, 0);
                        return o;
                    });
                    boolean block = "BL".equals(text(r, "kind"));
                    String name = (block ? "block" : "plate") + (io.equals("in") ? "Instore" : "Outstore");
                    add(sums, name + "Num", block ? ServiceRoutes.num(r, "qty") : java.math.BigDecimal.ONE);
                    add(sums, name + (block ? "Volume" : "Area"), ServiceRoutes.num(r, block ? "volume" : "area"));
                }
            }
            java.util.List<JsonObject> all = new java.util.ArrayList<>(days.values());
            int size = (int) Math.max(1, num(String.valueOf(call.form.get("ps"))));
            int from = (int) (Math.max(1, num(String.valueOf(call.form.get("pi")))) - 1) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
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
