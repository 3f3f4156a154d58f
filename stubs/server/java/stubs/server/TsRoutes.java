// Routes of the trading area (issue 10, /server/taoshi/*). Tables: tsBanners (TsBanner), tsLatest (TsLatest),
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

    public static void register() {
        StubServer.route(P + "getBanner.do", Access.SIGNED, call -> call.store.table("tsBanners"));
        StubServer.route(P + "getLatest.do", Access.SIGNED, call -> call.store.table("tsLatest"));
        StubServer.route(P + "getActivityList.do", Access.SIGNED, call -> page(items(call.store, s(call.param("stockType")),
                s(call.param("stoneName")), null, "activity", "1"), call));
        StubServer.route(P + "getUserLike.do", Access.SIGNED, call -> page(items(call.store, s(call.param("stockType")), "", null, "status", "1"), call));
        StubServer.route(P + "inventoryList.do", Access.SIGNED, call -> page(items(call.store, s(call.param("stockType")),
                s(call.param("stoneName")), call.param("tsUserId"), "status", "1"), call));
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
            JsonObject out = shop.deepCopy();
            JsonObject c = collection(call.store, userCode(call), "shop", text(shop, "id"));
            out.addProperty("collectionId", c == null ? 0 : c.get("id").getAsInt());
            return out;
        });
        // add -> the new collection's id as plain text; cancelCollection removes the record collectionId
        StubServer.route(P + "collectionOpt.do", Access.LOGIN, call -> {
            if ("cancelCollection".equals(call.param("optType"))) {
                JsonArray rows = call.store.table("tsCollections");
                for (int i = 0; i < rows.size(); i++) {
                    if (text(rows.get(i).getAsJsonObject(), "id").equals(call.param("collectionId"))) {
                        rows.remove(i);
                        return "";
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
                JsonObject row = "shop".equals(type) ? target.deepCopy() : withShop(call.store, target);
                row.addProperty("collectionId", c.get("id").getAsInt());
                out.add(row);
            }
            return out;
        });
        StubServer.route(P + "feedback.do", Access.LOGIN, call -> {
            JsonObject f = call.dataObject().deepCopy();
            f.addProperty("userCode", userCode(call));
            call.store.insert("tsFeedback", f);
            return "";
        });
        // seller side
        StubServer.route(P + "getTsUserInfo.do", Access.LOGIN, TsRoutes::myShop);
        StubServer.route(P + "applyShopTsUser.do", Access.LOGIN, call -> {
            JsonObject shop = call.store.find("tsUsers", "userCode", userCode(call));
            JsonObject posted = call.dataObject().getAsJsonObject("tsUser");
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("userCode", userCode(call));
                shop.addProperty("userType", "common");
                call.store.insert("tsUsers", shop);
            }
            for (String f : new String[]{"shopName", "phone", "address"}) shop.addProperty(f, text(posted, f));
            shop.addProperty("status", 0);
            return shop;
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
        StubServer.route(P + "deleteInventory.do", Access.LOGIN, call -> {
            String shopId = text(myShop(call), "id");
            JsonArray rows = call.store.table("tsInventories");
            for (JsonElement id : call.dataObject().getAsJsonArray("ids")) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject it = rows.get(i).getAsJsonObject();
                    if (text(it, "id").equals(id.getAsString()) && shopId.equals(text(it, "tsUserId"))) rows.remove(i);
                }
            }
            return "";
        });
    }
}
