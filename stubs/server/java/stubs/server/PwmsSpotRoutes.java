// Routes of the personal warehouse's spot show: publish stock rows to the public show or take
// them back (publicStock), and the pictures of a material on show (loadPicture, stockPicture).
// Also the bill list's filter (billMatches, used by PwmsBillRoutes.billList), and a stone owner's page
// pictures (www.media-host.example/api/backImage.do, upLogImage.do, and the profile's avatar at
// www.server.example/app/upLogImage.do: multipart, Data {mobilePhone}, the
// picture as "file"; the user's backgroundImg / userHead, answered plainly as {path, fileName}).
// Tables: pwmsPublic {stockType BL|SL, blockNo, mtlName, turnsNo} (rows on show),
// pwmsMtlImgs {id, mtlId, mtlName, path, fileName}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

public final class PwmsSpotRoutes {
    private static final String P = "/server/pwms/";

    private PwmsSpotRoutes() {
    }

    static final String PUBLIC = "pwmsPublic";
    static final String IMGS = "pwmsMtlImgs";

    public static void register() {
        StubServer.route("www.media-host.example/api/backImage.do", Access.SIGNED, call -> ownerImage(call, "backgroundImg"));
        StubServer.route("www.media-host.example/api/upLogImage.do", Access.SIGNED, call -> ownerImage(call, "userHead"));
        StubServer.route("www.server.example/app/upLogImage.do", Access.SIGNED, call -> ownerImage(call, "userHead"));
        StubServer.route(P + "publicStock.do", Access.SIGNED, PwmsSpotRoutes::publicStock);
        StubServer.route(P + "loadPicture.do", Access.SIGNED, call -> {
            JsonObject want = PwmsBillRoutes.obj(call.dataObject().get("pwmsMtlImgs"));
            JsonArray out = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table(IMGS)) {
                    if (sameStock(e.getAsJsonObject(), want)) {
                        out.add(e);
                    }
                }
            }
            return out;
        });
        // multipart: Data {type add|delete, pwmsMtlImgs: URL-encoded JSON}, the picture as "file"
        StubServer.route(P + "stockPicture.do", Access.SIGNED, call -> {
            String type = call.param("type");
            String text = call.param("pwmsMtlImgs");
            JsonObject img = PwmsBillRoutes.obj(JsonParser.parseString(
                    text == null ? "{}" : URLDecoder.decode(text, StandardCharsets.UTF_8)));
            synchronized (call.store) {
                if ("add".equals(type)) {
                    byte[] file = call.files.get("file");
                    if (file == null || file.length == 0) {
                        throw new Refused("FILE_NULL");
                    }
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"stockType", "mtlName", "blockNo", "turnsNo"}) {
                        row.addProperty(f, PwmsBillRoutes.str(img, f));
                    }
                    row = call.store.insert(IMGS, row);
                    row.addProperty("path", "/pwms/stock/");
                    row.addProperty("fileName", row.get("id").getAsInt() + ".jpg");
                    row.addProperty("size", file.length);
                    Pictures.keep("/pwms/stock/" + row.get("fileName").getAsString(), file);
                    return row;
                }
                if ("delete".equals(type)) {
                    JsonArray imgs = call.store.table(IMGS);
                    for (int i = 0; i < imgs.size(); i++) {
                        if (PwmsBillRoutes.num(img, "id").intValue() == imgs.get(i).getAsJsonObject().get("id").getAsInt()) {
                            return imgs.remove(i);
                        }
                    }
                    throw new Refused("IMG_NOT_EXIST");
                }
            }
            throw new Refused("TYPE_NULL");
        });
    }

    private static Object ownerImage(Call call, String field) throws Refused {
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new Refused("FILE_NULL");
        }
        synchronized (call.store) {
            JsonObject user = call.store.find("users", "userPhone", call.param("mobilePhone"));
            if (user == null) {
                throw new Refused("U_NOT_EXIST");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("path", "/owner/" + user.get("id").getAsString() + "/");
            answer.addProperty("fileName", field + "_" + call.store.table("ownerImages").size() + ".jpg");
            JsonObject kept = answer.deepCopy();
            kept.addProperty("userId", user.get("id").getAsString());
            kept.addProperty("size", file.length);
            call.store.table("ownerImages").add(kept);
            user.addProperty(field, Pictures.keep(answer.get("path").getAsString() + answer.get("fileName").getAsString(), file));
            return new StubServer.Plain(answer);
        }
    }

    /**
     * Publishes (status 1) or takes back (0) stock rows: "sel" the rows of selectedArr, "all" every row
     * now matching the filter on the other side of the show, but the blocks of exceptArr. Answers how many.
     */
    private static Object publicStock(Call call) throws Refused {
        JsonObject data = call.dataObject();
        String stockType = call.param("stockType");
        if (!"BL".equals(stockType) && !"SL".equals(stockType)) {
            throw new Refused("STOCK_TYPE_NULL");
        }
        boolean slab = stockType.equals("SL");
        int status = PwmsBillRoutes.num(data, "status").intValue();
        JsonArray chosen = new JsonArray();
        if ("all".equals(call.param("type"))) {
            JsonObject f = PwmsBillRoutes.obj(data.get("billViewFilter")).deepCopy();
            f.addProperty("isPublic", 1 - status);
            Set<String> except = new HashSet<>();
            for (JsonElement e : PwmsBillRoutes.arr(data.get("exceptArr"))) {
                except.add(PwmsBillRoutes.str(e.getAsJsonObject(), "blockNo"));
            }
            for (JsonObject s : PwmsBillRoutes.stock(call.store, slab, -1).values()) {
                if (PwmsBillRoutes.matches(s, f) && shown(call.store, s, slab, f) && !except.contains(PwmsBillRoutes.str(s, "blockNo"))) {
                    chosen.add(s);
                }
            }
        } else {
            chosen = PwmsBillRoutes.arr(data.get("selectedArr"));
        }
        int changed = 0;
        synchronized (call.store) {
            JsonArray rows = call.store.table(PUBLIC);
            for (JsonElement e : chosen) {
                JsonObject want = e.getAsJsonObject();
                JsonObject key = new JsonObject();
                key.addProperty("stockType", stockType);
                key.addProperty("blockNo", PwmsBillRoutes.str(want, "blockNo"));
                key.addProperty("turnsNo", slab ? PwmsBillRoutes.str(want, "turnsNo") : "");
                key.addProperty("mtlName", PwmsBillRoutes.str(want, "mtlName"));
                JsonObject held = held(rows, key);
                if (status == 1 && held == null) {
                    rows.add(key);
                    changed++;
                } else if (status == 0 && held != null) {
                    rows.remove(held);
                    changed++;
                }
            }
        }
        return String.valueOf(changed);
    }

    private static JsonObject held(JsonArray rows, JsonObject key) {
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (PwmsBillRoutes.str(r, "stockType").equals(PwmsBillRoutes.str(key, "stockType"))
                    && PwmsBillRoutes.str(r, "blockNo").equals(PwmsBillRoutes.str(key, "blockNo"))
                    && PwmsBillRoutes.str(r, "turnsNo").equals(PwmsBillRoutes.str(key, "turnsNo"))) {
                return r;
            }
        }
        return null;
    }

    /** A stock row against the filter's isPublic (absent: any row): is it on the show? */
    static boolean shown(Store store, JsonObject s, boolean slab, JsonObject f) {
        if (!PwmsBillRoutes.has(f, "isPublic")) {
            return true;
        }
        JsonObject key = new JsonObject();
        key.addProperty("stockType", slab ? "SL" : "BL");
        key.addProperty("blockNo", PwmsBillRoutes.str(s, "blockNo"));
        key.addProperty("turnsNo", slab ? PwmsBillRoutes.str(s, "turnsNo") : "");
        boolean on;
        synchronized (store) {
            on = held(store.table(PUBLIC), key) != null;
        }
        return on == (f.get("isPublic").getAsInt() == 1);
    }

    private static boolean sameStock(JsonObject a, JsonObject b) {
        for (String f : new String[]{"stockType", "mtlName", "blockNo", "turnsNo"}) {
            if (!PwmsBillRoutes.str(a, f).equals(PwmsBillRoutes.str(b, f))) {
                return false;
            }
        }
        return true;
    }

    /** A bill of the list against the filter: dates (not zero-padded), material name, block number (of any row). */
    static boolean billMatches(JsonObject bill, JsonObject f) {
        JsonObject head = PwmsBillRoutes.obj(bill.get("billHead"));
        if (!PwmsRoutes.inDates(PwmsBillRoutes.str(head, "billDate"), f)) {
            return false;
        }
        for (String field : new String[]{"mtlName", "blockNo"}) {
            String want = PwmsBillRoutes.str(f, field);
            if (want.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String key : new String[]{"billDtl", "billDtl2"}) {
                for (JsonElement r : PwmsBillRoutes.arr(bill.get(key))) {
                    found |= PwmsBillRoutes.str(r.getAsJsonObject(), field).contains(want);
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
