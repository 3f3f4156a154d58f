// Routes of the trading area (/server/taoshi/*). Tables: tsBanners (TsBanner), tsLatest (TsLatest),
// tsUsers (TsUser + userCode of the owner), tsInventories (TsInventory; status 1 = on the shelf, activity 1 = on
// the discount list), tsCollections ({id, userCode, type stone|shop, collId}), tsFeedback (posted complaints).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class TsRoutes {
    private TsRoutes() {
    }

    private static final String P = "/server/taoshi/";

    static String text(JsonObject o, String f) {
        JsonElement v = o.get(f);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int num(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String userCode(StubServer.Call call) {
        return call.user == null ? "" : text(call.user, "userCode");
    }

    /** {"list": page of rows, "count": all rows}. */
    static JsonObject page(JsonArray rows, StubServer.Call call) {
        int size = Math.max(1, num(String.valueOf(call.param("pageSize")), 10));
        int from = (Math.max(1, num(String.valueOf(call.param("pageNum")), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) list.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("count", rows.size());
        return out;
    }

    /** A shop with its totals: of its items on the shelf, blocks by volume and weight, slabs by area. */
    static JsonObject withTotals(Store store, JsonObject shop) {
        JsonObject out = shop.deepCopy();
        java.math.BigDecimal volume = java.math.BigDecimal.ZERO, weight = volume, area = volume;
        for (JsonElement e : items(store, "", "", text(shop, "id"), "status", "1")) {
            JsonObject it = e.getAsJsonObject();
            if ("huangliao".equals(text(it, "stockType"))) {
                volume = volume.add(java.math.BigDecimal.valueOf(dbl(it, "inventory")));
                weight = weight.add(java.math.BigDecimal.valueOf(dbl(it, "weight")));
            } else {
                area = area.add(java.math.BigDecimal.valueOf(dbl(it, "inventory")));
            }
        }
        out.addProperty("volume", plain(volume));
        out.addProperty("weight", plain(weight));
        out.addProperty("area", plain(area));
        return out;
    }

    /** The number without trailing zeros (30, not 30.0). */
    static java.math.BigDecimal plain(java.math.BigDecimal n) {
        return new java.math.BigDecimal(n.stripTrailingZeros().toPlainString());
    }

    /** An item as the lists show it: with its shop's name. */
    static JsonObject withShop(Store store, JsonObject item) {
        JsonObject copy = item.deepCopy();
        JsonObject shop = store.find("tsUsers", "id", text(item, "tsUserId"));
        if (shop != null) copy.addProperty("shopName", text(shop, "shopName"));
        return copy;
    }

    static JsonArray items(Store store, String stockType, String name, String shopId, String field, String value) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("tsInventories")) {
                JsonObject it = e.getAsJsonObject();
                if (!stockType.isEmpty() && !stockType.equals(text(it, "stockType"))) continue;
                if (!name.isEmpty() && !text(it, "stoneName").contains(name)) continue;
                if (shopId != null && num(shopId, -1) > 0 && !shopId.equals(text(it, "tsUserId"))) continue;
                if (field != null && !value.equals(text(it, field))) continue;
                out.add(withShop(store, it));
            }
        }
        return out;
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static JsonObject collection(Store store, String user, String type, String collId) {
        for (JsonElement e : store.table("tsCollections")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "userCode").equals(user) && text(c, "type").equals(type) && text(c, "collId").equals(collId)) return c;
        }
        return null;
    }

    static JsonObject myShop(StubServer.Call call) throws Refused {
        JsonObject shop = call.store.find("tsUsers", "userCode", userCode(call));
        if (shop == null) throw new Refused("NO_DATA");
        return shop;
    }

    static double dbl(JsonObject o, String f) {
        try {
            return Double.parseDouble(text(o, f));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Compare mode 1 (>), 2 (=), 3 (<) of the posted value; 0 = no condition. */
    static boolean holds(double have, int mode, String posted) {
        double want = parse(posted);
        return mode == 1 ? have > want : mode == 2 ? have == want : mode != 3 || have < want;
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Items with a row (block / slab bundle) meeting every size condition; the last box is volume for blocks, area for slabs. */
    static JsonArray filtered(JsonArray rows, StubServer.Call call) {
        String[] dims = {"length", "width", "height"};
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject it = e.getAsJsonObject();
            boolean block = "huangliao".equals(text(it, "stockType"));
            String last = block ? "volume" : "area";
            int lastMode = num(s(call.param(last + "Type")), 0) > 0 ? num(s(call.param(last + "Type")), 0) : num(s(call.param("volumeType")), 0);
            boolean any = lastMode == 0;
            for (String d : dims) any &= num(s(call.param(d + "Type")), 0) == 0;
            JsonArray dets = it.has("stoneDtlList") ? it.getAsJsonArray("stoneDtlList") : new JsonArray();
            for (int i = 0; i < dets.size() && !any; i++) {
                JsonObject row = dets.get(i).getAsJsonObject();
                boolean ok = holds(dbl(row, last), lastMode, call.param(last));
                for (String d : dims) ok &= holds(dbl(row, d), num(s(call.param(d + "Type")), 0), call.param(d));
                any = ok;
            }
            if (any) out.add(it);
        }
        return out;
    }

    /** Ordered by orderField (qty, inventory, weight), orderMode asc|desc. */
    static JsonArray sorted(JsonArray rows, StubServer.Call call) {
        String field = s(call.param("orderField"));
        if (field.isEmpty()) return rows;
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : rows) list.add(e.getAsJsonObject());
        java.util.Comparator<JsonObject> by = java.util.Comparator.comparingDouble(o -> dbl(o, field));
        list.sort("desc".equals(call.param("orderMode")) ? by.reversed() : by);
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    static JsonObject ownItem(StubServer.Call call, String id) throws Refused {
        JsonObject it = call.store.find("tsInventories", "id", id);
        if (it == null || !text(it, "tsUserId").equals(text(myShop(call), "id"))) throw new Refused("NO_DATA");
        return it;
    }

    static JsonObject ownAlbum(StubServer.Call call) throws Refused {
        JsonObject it = call.store.find("tsInventories", "identityId", call.param("identityId"));
        if (it == null || !text(it, "tsUserId").equals(text(myShop(call), "id"))) throw new Refused("NO_DATA");
        return it;
    }

    public static void register() {
        StubServer.route(P + "getBanner.do", Access.SIGNED, call -> call.store.table("tsBanners"));
        StubServer.route(P + "getLatest.do", Access.SIGNED, call -> call.store.table("tsLatest"));
        StubServer.route(P + "getActivityList.do", Access.SIGNED, call -> page(items(call.store, s(call.param("stockType")),
                s(call.param("stoneName")), null, "activity", "1"), call));
        StubServer.route(P + "getUserLike.do", Access.SIGNED, call -> page(items(call.store, s(call.param("stockType")), "", null, "status", "1"), call));
        StubServer.route(P + "inventoryList.do", Access.SIGNED, call -> page(sorted(filtered(items(call.store, s(call.param("stockType")),
                s(call.param("stoneName")), call.param("tsUserId"), "status", "1"), call), call), call));
        StubServer.route(P + "inventory.do", Access.SIGNED, call -> {
            JsonObject it = call.store.find("tsInventories", "id", call.param("id"));
            if (it == null) throw new Refused("NO_DATA");
            JsonObject out = withShop(call.store, it);
            JsonObject shop = call.store.find("tsUsers", "id", text(it, "tsUserId"));
            if (shop != null) out.add("tsUser", shop);
            JsonObject c = collection(call.store, userCode(call), "stone", text(it, "id"));
            out.addProperty("collectionId", c == null ? 0 : c.get("id").getAsInt());
            return out;
        });
        StubServer.route(P + "getShopInfo.do", Access.SIGNED, call -> {
            JsonObject shop = call.store.find("tsUsers", "id", call.param("shopId"));
            if (shop == null) throw new Refused("NO_DATA");
            JsonObject out = withTotals(call.store, shop);
            JsonObject c = collection(call.store, userCode(call), "shop", text(shop, "id"));
            out.addProperty("collectionId", c == null ? 0 : c.get("id").getAsInt());
            return out;
        });
        // add -> the new collection's id as plain text; cancelCollection removes the record collectionId and answers the
        // message the app toasts
        StubServer.route(P + "collectionOpt.do", Access.LOGIN, call -> {
            if ("cancelCollection".equals(call.param("optType"))) {
                JsonArray rows = call.store.table("tsCollections");
                for (int i = 0; i < rows.size(); i++) {
                    if (text(rows.get(i).getAsJsonObject(), "id").equals(call.param("collectionId"))) {
                        return "shop".equals(text(rows.remove(i).getAsJsonObject(), "type")) ? "取消关注成功" : "取消收藏成功";
                    }
                }
                throw new Refused("NO_DATA");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userCode", userCode(call));
            c.addProperty("type", call.param("type"));
            c.addProperty("collId", num(call.param("collId"), 0));
            return String.valueOf(call.store.insert("tsCollections", c).get("id").getAsInt());
        });
        StubServer.route(P + "collectionList.do", Access.LOGIN, call -> {
            JsonArray out = new JsonArray();
            String type = s(call.param("type"));
            for (JsonElement e : call.store.table("tsCollections")) {
                JsonObject c = e.getAsJsonObject();
                if (!text(c, "userCode").equals(userCode(call)) || !text(c, "type").equals(type)) continue;
                JsonObject target = call.store.find("shop".equals(type) ? "tsUsers" : "tsInventories", "id", text(c, "collId"));
                if (target == null) continue;
                if (!"shop".equals(type) && !s(call.param("stockType")).isEmpty() && !s(call.param("stockType")).equals(text(target, "stockType"))) continue;
                JsonObject row = "shop".equals(type) ? withTotals(call.store, target) : withShop(call.store, target);
                row.addProperty("collectionId", c.get("id").getAsInt());
                out.add(row);
            }
            return page(out, call).get("list");
        });
        StubServer.route(P + "feedback.do", Access.LOGIN, call -> {
            JsonObject f = call.dataObject().deepCopy();
            f.addProperty("userCode", userCode(call));
            call.store.insert("tsFeedback", f);
            return "";
        });
        // seller side
        // a user who never applied is a common (status 1) trading user
        StubServer.route(P + "getTsUserInfo.do", Access.LOGIN, call -> {
            JsonObject shop = call.store.find("tsUsers", "userCode", userCode(call));
            if (shop != null) return shop;
            JsonObject common = new JsonObject();
            common.addProperty("userCode", userCode(call));
            common.addProperty("userType", "common");
            common.addProperty("status", 1);
            return common;
        });
        // the shop logo (multipart "file"), kept on the caller's trading record
        for (String key : new String[]{P + "setLogo.do", "/app/taoshi/setLogo.do"}) {
            StubServer.route(key, Access.LOGIN, call -> {
                byte[] file = call.files.get("file");
                if (file == null || file.length == 0) throw new Refused("FILE_NULL");
                synchronized (call.store) {
                    JsonObject shop = call.store.find("tsUsers", "userCode", userCode(call));
                    if (shop == null) {
                        shop = new JsonObject();
                        shop.addProperty("userCode", userCode(call));
                        shop.addProperty("userType", "common");
                        shop.addProperty("status", 1);
                        call.store.insert("tsUsers", shop);
                    }
                    shop.addProperty("shopLogo", Pictures.keep(Pictures.HOST + "/ts/logo-" + shop.get("id").getAsInt() + "-" + file.length + ".png", file));
                    return shop.get("shopLogo").getAsString();
                }
            });
        }
        StubServer.route(P + "applyShopTsUser.do", Access.LOGIN, call -> {
            JsonObject posted = call.dataObject().getAsJsonObject("tsUser");
            synchronized (call.store) {
            JsonObject shop = call.store.find("tsUsers", "userCode", userCode(call));
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("userCode", userCode(call));
                shop.addProperty("userType", "common");
                call.store.insert("tsUsers", shop);
            }
            for (String f : new String[]{"shopName", "phone", "address"}) shop.addProperty(f, text(posted, f));
            shop.addProperty("status", 0);
            return shop;
            }
        });
        StubServer.route(P + "updateShopTsUser.do", Access.LOGIN, call -> {
            JsonObject shop = myShop(call);
            JsonObject posted = call.dataObject().getAsJsonObject("tsUser");
            for (String f : new String[]{"shopName", "phone", "address"}) shop.addProperty(f, text(posted, f));
            return "";
        });
        StubServer.route(P + "getInventoryList.do", Access.LOGIN, call -> page(items(call.store, s(call.param("stockType")),
                s(call.param("stoneName")), text(myShop(call), "id"), "status", s(call.param("status"))), call));
        StubServer.route(P + "updateInventorySt.do", Access.LOGIN, call -> {
            String shopId = text(myShop(call), "id");
            for (JsonElement id : call.dataObject().getAsJsonArray("ids")) {
                JsonObject it = call.store.find("tsInventories", "id", id.getAsString());
                if (it != null && shopId.equals(text(it, "tsUserId"))) it.addProperty("status", num(call.param("status"), 0));
            }
            return "";
        });
        // a draft item of the caller's shop, off the shelf
        StubServer.route(P + "addInventory.do", Access.LOGIN, call -> {
            JsonObject it = new JsonObject();
            it.addProperty("tsUserId", myShop(call).get("id").getAsInt());
            it.addProperty("stockType", s(call.param("stockType")));
            it.addProperty("stoneName", "");
            it.addProperty("unit", "huangliao".equals(call.param("stockType")) ? "立方米" : "平方米");
            for (String f : new String[]{"price", "originalPrice", "inventory", "weight", "qty", "status", "isComplete", "activity"}) it.addProperty(f, 0);
            it.add("imageList", new JsonArray());
            JsonObject video = new JsonObject();
            video.addProperty("videoId", 0);
            it.add("video", video);
            it.add("stoneDtlList", new JsonArray());
            call.store.insert("tsInventories", it);
            it.addProperty("identityId", "inv-" + it.get("id").getAsInt());
            return it;
        });
        StubServer.route(P + "getInventory.do", Access.LOGIN, call -> ownItem(call, call.param("id")));
        // complete = named, priced and with rows
        StubServer.route(P + "updateInventory.do", Access.LOGIN, call -> {
            JsonObject it = ownItem(call, call.param("id"));
            JsonObject posted = call.dataObject();
            for (String f : new String[]{"stoneName", "unit", "inventory", "weight", "originalPrice", "price", "status"}) {
                if (posted.has(f)) it.add(f, posted.get(f));
            }
            JsonArray rows = posted.has("stoneDtlList") && posted.get("stoneDtlList").isJsonArray() ? posted.getAsJsonArray("stoneDtlList") : new JsonArray();
            it.add("stoneDtlList", rows);
            it.addProperty("qty", rows.size());
            it.addProperty("isComplete", !text(it, "stoneName").isEmpty() && dbl(it, "price") > 0 && rows.size() > 0 ? 1 : 0);
            return "";
        });
        // album of an item (identityId): a picture ("file"), or a video's cover and .mp4 (the last "file"); the upload
        // service answers in its own shape, the new file under "data"
        StubServer.route("/service/taoshi/uploadInventoryFiles.do", Access.LOGIN, call -> {
            JsonObject it = ownAlbum(call);
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) throw new Refused("FILE_NULL");
            JsonObject vo = new JsonObject();
            synchronized (call.store) {
                int next = 1;
                for (JsonElement e : call.store.table("tsInventories")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("imageList")) for (JsonElement img : o.getAsJsonArray("imageList")) next = Math.max(next, num(text(img.getAsJsonObject(), "imageId"), 0) + 1);
                    if (o.has("video")) next = Math.max(next, num(text(o.getAsJsonObject("video"), "videoId"), 0) + 1);
                }
                if ("uploadVideo".equals(call.param("optType"))) {
                    if (call.files.size() < 2) throw new Refused("FILE_NULL");
                    vo.addProperty("videoId", next);
                    byte[] cover = null;
                    for (byte[] f : call.files.values()) if (f != file) cover = f;
                    vo.addProperty("imageUrl", Pictures.keep(Pictures.HOST + "/ts/video-" + next + ".jpg", cover));
                    vo.addProperty("videoUrl", Pictures.keep(Pictures.HOST + "/ts/video-" + next + "-" + file.length + ".mp4", file));
                    it.add("video", vo);
                } else {
                    if (!it.has("imageList")) it.add("imageList", new JsonArray());
                    if (it.getAsJsonArray("imageList").size() >= 5) throw new Refused("IMAGE_MAX");
                    vo.addProperty("imageId", next);
                    vo.addProperty("imageUrl", Pictures.keep(Pictures.HOST + "/ts/img-" + next + "-" + file.length + ".jpg", file));
                    it.getAsJsonArray("imageList").add(vo);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("result", true);
            body.add("data", vo);
            return new StubServer.Plain(body);
        });
        StubServer.route(P + "deleteInventoryFiles.do", Access.LOGIN, call -> {
            JsonObject it = ownAlbum(call);
            boolean held = false;
            synchronized (call.store) {
                JsonArray images = it.has("imageList") ? it.getAsJsonArray("imageList") : new JsonArray();
                for (int i = images.size() - 1; i >= 0; i--) {
                    if (text(images.get(i).getAsJsonObject(), "imageId").equals(s(call.param("imageId")))) {
                        images.remove(i);
                        held = true;
                    }
                }
                if (num(s(call.param("videoId")), 0) > 0 && it.has("video") && text(it.getAsJsonObject("video"), "videoId").equals(call.param("videoId"))) {
                    JsonObject none = new JsonObject();
                    none.addProperty("videoId", 0);
                    it.add("video", none);
                    held = true;
                }
            }
            // an id the item doesn't hold (none, or one already gone) is refused
            if (!held) throw new Refused("NO_DATA");
            return "";
        });
        StubServer.route(P + "deleteInventory.do", Access.LOGIN, call -> {
            String shopId = text(myShop(call), "id");
            JsonArray rows = call.store.table("tsInventories");
            for (JsonElement id : call.dataObject().getAsJsonArray("ids")) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject it = rows.get(i).getAsJsonObject();
                    if (text(it, "id").equals(id.getAsString()) && shopId.equals(text(it, "tsUserId"))) rows.remove(i);
                }
            }
            return "删除成功";
        });
    }
}
