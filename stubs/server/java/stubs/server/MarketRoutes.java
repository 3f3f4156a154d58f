// Routes of the market, search and material selection. Tables: scStones (exhibited stones),
// scEnterprises, scCaseTypes, scCases, scCollections (followed enterprises: userId, enterpriseId),
// marketStock (one record: marketInfo, sliderImgs), stoneCollections (collected stones of a user),
// hzUsers (stone-owner directory), stockStones (the stock: a row a block or slab bundle; sizes length, width,
// height in mm, turnsNo for slabs, erpId the market it is held in: none, the first market), callSms (owners told of a call).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class MarketRoutes {
    private MarketRoutes() {
    }

    static String text(JsonObject record, String field) {
        JsonElement v = record.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** {"list": one page of rows}; pageNum 0 and 1 are both the first page. */
    static JsonObject page(JsonArray rows, String pageNum, String pageSize) {
        int size = Math.max(num(pageSize, 10), 1);
        int from = (Math.max(num(pageNum, 1), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        return out;
    }

    /** Who asks: the session's user id ("" when not logged in). */
    static String userId(StubServer.Call call) {
        return call.user == null ? "" : text(call.user, "id");
    }

    static JsonArray stones(Store store, String name, String type, String enterpriseId) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("scStones")) {
                JsonObject s = e.getAsJsonObject();
                if ((blank(name) || text(s, "stoneName").contains(name))
                        && (blank(type) || "-1".equals(type) || type.equals(text(s, "stoneType")))
                        && (blank(enterpriseId) || "0".equals(enterpriseId) || enterpriseId.equals(text(s, "enterpriseId")))) {
                    out.add(s.deepCopy());
                }
            }
        }
        return out;
    }

    /** Sums of vaqty of the stock rows matching field=value (and field2=value2), by the key field; in first-seen order. */
    static java.util.Map<String, java.math.BigDecimal> stockSums(Store store, String field, String value, String key, String... more) {
        java.util.Map<String, java.math.BigDecimal> sums = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : store.table("stockStones")) {
                JsonObject s = e.getAsJsonObject();
                if (!text(s, field).equals(value) || more.length == 2 && !text(s, more[0]).equals(more[1])) continue;
                java.math.BigDecimal q = new java.math.BigDecimal(blank(text(s, "vaqty")) ? "0" : text(s, "vaqty"));
                sums.merge(text(s, key), q, java.math.BigDecimal::add);
            }
        }
        return sums;
    }

    /** The market (marketStock's marketInfo erpId) a stock row is held in: its erpId, none the first market. */
    static String market(Store store, JsonObject r) {
        return !blank(text(r, "erpId")) ? text(r, "erpId")
                : text(store.table("marketStock").get(0).getAsJsonObject().getAsJsonArray("marketInfo").get(0).getAsJsonObject(), "erpId");
    }

    /** The data source the server's own stock goes by (the detail asks for dataSource + erpCode). */
    static final String DATA_SOURCE = "HXSC";

    static java.math.BigDecimal dec(JsonObject record, String field) {
        return new java.math.BigDecimal(blank(text(record, field)) ? "0" : text(record, field));
    }

    static String plain(java.math.BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    /**
     * Stock rows of the asked type (search_type huangliao / daban) within the size filters: for length, width,
     * height (mm) and volume (vaqty: m³ or m²) a code, 2 greater, 1 equal, 0 less than the value ("-1" or blank:
     * no filter); and passing the route's own test.
     */
    static java.util.List<JsonObject> found(StubServer.Call call, java.util.function.Predicate<JsonObject> also) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        String[][] sizes = {{"length", "length"}, {"width", "width"}, {"height", "height"}, {"volume", "vaqty"}};
        synchronized (call.store) {
            rows:
            for (JsonElement e : call.store.table("stockStones")) {
                JsonObject r = e.getAsJsonObject();
                if (!text(r, "stockType").equals(call.param("search_type")) || !also.test(r)) continue;
                for (String[] size : sizes) {
                    String code = call.param(size[0] + "_filter"), value = call.param(size[0]);
                    if (blank(code) || "-1".equals(code) || blank(value) || "-1".equals(value)) continue;
                    int c = dec(r, size[1]).compareTo(new java.math.BigDecimal(value));
                    if ("2".equals(code) ? c <= 0 : "1".equals(code) ? c != 0 : c >= 0) continue rows;
                }
                out.add(r);
            }
        }
        return out;
    }

    /** A stock row as a single stone reads (detailsearch.do, collectionsearch.do); stoneType 1 a block, 2 slabs. */
    static JsonObject item(JsonObject r) {
        JsonObject c = new JsonObject();
        c.addProperty("companyName", text(r, "companyName"));
        c.addProperty("stoneName", text(r, "stoneId"));
        c.addProperty("storerreaName", text(r, "storerreaName"));
        c.addProperty("stoneblno", text(r, "blockId"));
        c.addProperty("stoneturnsno", text(r, "turnsNo"));
        c.addProperty("stoneslno", "");
        c.addProperty("stoneVolume", text(r, "vaqty"));
        c.addProperty("stoneWeight", text(r, "weight"));
        c.addProperty("stoneId", text(r, "blockId"));
        c.addProperty("stoneMessage", blank(text(r, "length")) ? "" : text(r, "length") + "*" + text(r, "width") + "*" + text(r, "height"));
        c.addProperty("stoneType", "huangliao".equals(text(r, "stockType")) ? 1 : 2);
        c.addProperty("phone", text(r, "phone"));
        return c;
    }

    /** This user's collection of the stone with this block and turn number, or null. */
    static JsonObject collected(Store store, String userId, String blockNo, String turnsNo) {
        synchronized (store) {
            for (JsonElement e : store.table("stoneCollections")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "userId").equals(userId) && text(c, "stoneblno").equals(blockNo) && text(c, "stoneturnsno").equals(turnsNo)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The stock rows grouped by this field's value, most rows first (then by the value). */
    static java.util.List<java.util.List<JsonObject>> byMost(Store store, String key) {
        java.util.Map<String, java.util.List<JsonObject>> held = new java.util.TreeMap<>();
        synchronized (store) {
            for (JsonElement e : store.table("stockStones")) {
                held.computeIfAbsent(text(e.getAsJsonObject(), key), k -> new java.util.ArrayList<>()).add(e.getAsJsonObject());
            }
        }
        java.util.List<java.util.List<JsonObject>> out = new java.util.ArrayList<>(held.values());
        out.sort((a, b) -> b.size() - a.size());
        return out;
    }

    public static void register() {
        // ---- exhibited stones by name and type (type "" = all); by name also of one enterprise
        StubServer.route("/server/app/sc/exhibitionStone/query.do", Access.SIGNED, call ->
                page(stones(call.store, call.param("stoneName"), call.param("stoneType"), null),
                        call.param("pageNum"), call.param("pageSize")));
        StubServer.route("/server/app/sc/exhibitionStone/queryByStoneName.do", Access.SIGNED, call ->
                page(stones(call.store, call.param("stoneName"), call.param("stoneType"), call.param("selectedEnterpriseId")),
                        call.param("pageNum"), call.param("pageSize")));

        // ---- enterprises: list by name, one enterprise (with this user's follow state)
        StubServer.route("/server/app/sc/enterprise/query.do", Access.SIGNED, call -> {
            String name = call.param("nameCn");
            JsonArray out = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("scEnterprises")) {
                    if (blank(name) || text(e.getAsJsonObject(), "nameCn").contains(name)) {
                        out.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
            return page(out, call.param("pageNum"), call.param("pageSize"));
        });
        StubServer.route("/server/app/sc/enterprise/get.do", Access.SIGNED, call -> {
            JsonObject e = call.store.find("scEnterprises", "id", call.param("id"));
            if (e == null) {
                throw new Refused("NO_DATA");
            }
            JsonObject out = e.deepCopy();
            out.addProperty("collectionState", followed(call.store, userId(call), text(e, "id")) != null ? 1 : 0);
            return out;
        });
        StubServer.route("/server/app/sc/enterprise/stone/query.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : stones(call.store, null, null, call.param("enterpriseId"))) {
                JsonObject s = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("nameCn", text(s, "stoneName"));
                JsonObject att = new JsonObject();
                att.addProperty("url", text(s, "url"));
                row.add("attachment", att);
                out.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", out);
            return answer;
        });

        // ---- follow / unfollow an enterprise (collectionId = the enterprise id); the user's follows
        StubServer.route("/server/app/sc/collection/add.do", Access.LOGIN, call -> {
            String uid = userId(call);
            String enterpriseId = call.param("collectionId");
            if (call.store.find("scEnterprises", "id", enterpriseId) == null) {
                throw new Refused("NO_DATA");
            }
            if (followed(call.store, uid, enterpriseId) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", uid);
                c.addProperty("enterpriseId", enterpriseId);
                call.store.insert("scCollections", c);
            }
            return "";
        });
        StubServer.route("/server/app/sc/collection/cancel.do", Access.LOGIN, call -> {
            String uid = userId(call);
            String enterpriseId = call.param("collectionId");
            synchronized (call.store) {
                Iterator<JsonElement> it = call.store.table("scCollections").iterator();
                while (it.hasNext()) {
                    JsonObject c = it.next().getAsJsonObject();
                    if (uid.equals(text(c, "userId")) && enterpriseId != null && enterpriseId.equals(text(c, "enterpriseId"))) {
                        it.remove();
                    }
                }
            }
            return "";
        });
        StubServer.route("/server/app/sc/collection/i/all.do", Access.LOGIN, call -> {
            String uid = userId(call);
            JsonArray out = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("scCollections")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject ent = uid.equals(text(c, "userId")) ? call.store.find("scEnterprises", "id", text(c, "enterpriseId")) : null;
                    if (ent != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("collectionId", ent.get("id").getAsLong());
                        row.addProperty("logo", text(ent, "logoUrl"));
                        row.addProperty("name", text(ent, "nameCn"));
                        out.add(row);
                    }
                }
            }
            return page(out, call.param("pageNum"), call.param("pageSize"));
        });

        // ---- project cases: types, cases by enterprise / type / subject
        StubServer.route("/server/app/sc/case/type/query.do", Access.SIGNED, call -> call.store.table("scCaseTypes").deepCopy());
        StubServer.route("/server/app/sc/case/query.do", Access.SIGNED, call -> {
            String enterpriseId = call.param("enterpriseId");
            String subject = call.param("subject");
            String type = call.param("caseCategoryId");
            JsonArray out = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("scCases")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((blank(enterpriseId) || "0".equals(enterpriseId) || enterpriseId.equals(text(c, "enterpriseId")))
                            && (blank(subject) || text(c, "subject").contains(subject))
                            && (blank(type) || type.equals(text(c, "caseCategoryId")))) {
                        out.add(c.deepCopy());
                    }
                }
            }
            return page(out, call.param("pageNum"), call.param("pageSize"));
        });

        // ---- market stock totals (marketInfo per market, banner images): from the stock held (stockStones),
        // blocks' volume, slabs' area, the number of stone kinds
        StubServer.route("/server/marketStock.do", Access.SIGNED, call -> {
            JsonArray m = call.store.table("marketStock");
            JsonObject out = m.size() > 0 ? m.get(0).getAsJsonObject().deepCopy() : new JsonObject();
            java.math.BigDecimal blocks = java.math.BigDecimal.ZERO, slabs = java.math.BigDecimal.ZERO;
            java.util.Set<String> kinds = new java.util.HashSet<>();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stockStones")) {
                    JsonObject s = e.getAsJsonObject();
                    java.math.BigDecimal q = new java.math.BigDecimal(blank(text(s, "vaqty")) ? "0" : text(s, "vaqty"));
                    if ("huangliao".equals(text(s, "stockType"))) blocks = blocks.add(q);
                    else slabs = slabs.add(q);
                    kinds.add(text(s, "stoneId"));
                }
            }
            JsonObject info = out.has("marketInfo") && out.getAsJsonArray("marketInfo").size() > 0
                    ? out.getAsJsonArray("marketInfo").get(0).getAsJsonObject() : new JsonObject();
            info.addProperty("blockTotalMessage", blocks.stripTrailingZeros().toPlainString());
            info.addProperty("plateTotalMessage", slabs.stripTrailingZeros().toPlainString());
            info.addProperty("stoneTypeNum", String.valueOf(kinds.size()));
            JsonArray infos = new JsonArray();
            infos.add(info);
            out.add("marketInfo", infos);
            return out;
        });

        // ---- rankings (from the stock held, stockStones): stone kinds of one type by quantity, most first; with no
        // type, of every type (a row per kind and type)
        StubServer.route("/server/mtloutrank.do", Access.SIGNED, call -> {
            java.util.Set<String> types = new java.util.TreeSet<>();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stockStones")) types.add(text(e.getAsJsonObject(), "stockType"));
            }
            java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
            for (String type : blank(call.param("wltype")) ? types : java.util.Collections.singleton(call.param("wltype"))) {
                stockSums(call.store, "stockType", type, "stoneId").forEach((name, sum) -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("mtlCode", name);   // the stock names a stone by its stoneId
                    r.addProperty("mtlName", name);
                    r.addProperty("mtlType", type);
                    r.addProperty("VAQty", sum.stripTrailingZeros().toPlainString());
                    ranked.add(r);
                });
            }
            ranked.sort((a, b) -> b.get("VAQty").getAsBigDecimal().compareTo(a.get("VAQty").getAsBigDecimal()));
            JsonArray rows = new JsonArray();
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).addProperty("monthRank", String.valueOf(i + 1));
                rows.add(ranked.get(i));
            }
            return page(rows, call.param("page_num"), call.param("item_num")).get("list");
        });
        // ---- a stone's page (a ranking row opens it by its mtlCode): the stone's name and the stock held of it per type
        StubServer.page("market.shop.example/StoneType/stoneshow", call -> {
            java.util.Map<String, java.math.BigDecimal> sums = stockSums(call.store, "stoneId", call.form.get("id"), "stockType");
            if (sums.isEmpty()) throw new Refused("NO_DATA");
            StringBuilder held = new StringBuilder();
            sums.forEach((type, sum) -> held.append("<p>").append("huangliao".equals(type) ? "荒料 " : "大板 ")
                    .append(sum.stripTrailingZeros().toPlainString()).append("huangliao".equals(type) ? "m³</p>" : "㎡</p>"));
            return WebRoutes.page(call.form.get("id"), WebRoutes.ON_BACK + "document.write('" + held + "');");
        });
        // ---- a stone's ranking detail: its owners holding stock of one type, and its totals per type
        StubServer.route("/server/inventoryInfo.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            java.util.Map<String, java.math.BigDecimal> sums = stockSums(call.store, "stoneId", call.param("PRO_NAME"), "erpCode",
                    "stockType", call.param("STOCK_TYPE"));
            for (java.util.Map.Entry<String, java.math.BigDecimal> e : sums.entrySet()) {
                JsonObject owner = new JsonObject(), user = call.store.find("users", "userCode", e.getKey());
                for (JsonElement r : call.store.table("stockStones")) {
                    if (e.getKey().equals(text(r.getAsJsonObject(), "erpCode"))) {
                        owner.addProperty("name", text(r.getAsJsonObject(), "companyName"));
                        owner.addProperty("phone", text(r.getAsJsonObject(), "phone"));
                    }
                }
                owner.addProperty("id", user == null ? "" : text(user, "id"));
                owner.addProperty("usercode", e.getKey());
                owner.addProperty("num", e.getValue().stripTrailingZeros().toPlainString());
                owner.add("logo", new JsonArray());
                out.add(owner);
            }
            return out;
        });
        StubServer.route("/server/advertistings.do", Access.SIGNED, call -> {
            JsonObject out = new JsonObject();
            java.util.Map<String, java.math.BigDecimal> sums = stockSums(call.store, "stoneId", call.param("PRO_NAME"), "stockType");
            out.addProperty("BLOCKNUM", sums.getOrDefault("huangliao", java.math.BigDecimal.ZERO).stripTrailingZeros().toPlainString());
            out.addProperty("SLABNUM", sums.getOrDefault("daban", java.math.BigDecimal.ZERO).stripTrailingZeros().toPlainString());
            JsonArray photos = new JsonArray();
            for (JsonElement r : call.store.table("stockStones")) {
                if (text(r.getAsJsonObject(), "stoneId").equals(call.param("PRO_NAME")) && !blank(text(r.getAsJsonObject(), "imgUrl"))) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("img", text(r.getAsJsonObject(), "imgUrl"));
                    photos.add(photo);
                }
            }
            out.add("PATHLIST", photos);
            return out;
        });

        // ---- collected stones of a user; delete ("del") several by comma-joined collectionID
        StubServer.route("/server/collectionsearch.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stoneCollections")) {
                    JsonObject c = e.getAsJsonObject();
                    if (text(c, "userId").equals(call.param("userId"))) {
                        JsonObject row = c.deepCopy();
                        row.remove("userId");
                        out.add(row);
                    }
                }
            }
            return out;
        });
        StubServer.route("/server/stonecollection.do", Access.SIGNED, call -> {
            String uid = call.param("userId");
            String blockNo = String.valueOf(call.param("stoneblno")), turnsNo = blank(call.param("stoneturnsno")) ? "" : call.param("stoneturnsno");
            if (!"del".equals(call.param("operationType"))) {
                // the stone as the stock holds it (a block has no turn number), once per user
                JsonObject had = collected(call.store, uid, blockNo, turnsNo);
                for (int i = 0; had == null && i < call.store.table("stockStones").size(); i++) {
                    JsonObject r = call.store.table("stockStones").get(i).getAsJsonObject();
                    if (text(r, "blockId").equals(blockNo) && text(r, "turnsNo").equals(turnsNo)) {
                        JsonObject c = item(r);
                        c.addProperty("userId", uid);
                        c.addProperty("isCollect", "1");
                        had = call.store.insert("stoneCollections", c);
                        had.addProperty("collectionID", had.get("id").getAsString());
                    }
                }
                if (had == null) {
                    throw new Refused("NO_DATA");
                }
                JsonObject answer = had.deepCopy();
                answer.remove("userId");
                return answer;
            }
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(call.param("collectionID")).split(",")));
            int removed = 0;
            synchronized (call.store) {
                Iterator<JsonElement> it = call.store.table("stoneCollections").iterator();
                while (it.hasNext()) {
                    JsonObject c = it.next().getAsJsonObject();
                    if (text(c, "userId").equals(uid) && ids.contains(text(c, "collectionID"))) {
                        it.remove();
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                throw new Refused("NO_DATA");
            }
            JsonObject answer = new JsonObject();   // the stone's collection id now: none
            answer.addProperty("collectionID", "");
            return answer;
        });

        // ---- gathered search of the stock (table stockStones, one row a block/bundle): [stones by name
        //      (summed), blocks by number, rings: the newest 3 moments holding the text]; type huangliao (blocks) or daban (slabs)
        StubServer.route("/server/mutiSearch.do", Access.SIGNED, call -> {
            String text = call.param("text");
            String type = call.param("type");
            java.util.Map<String, JsonObject> byName = new java.util.LinkedHashMap<>();
            JsonArray blocks = new JsonArray();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stockStones")) {
                    JsonObject r = e.getAsJsonObject();
                    if (type != null && !type.equals(text(r, "stockType"))) {
                        continue;
                    }
                    if (!blank(text) && text(r, "stoneId").contains(text)) {
                        JsonObject sum = byName.get(text(r, "stoneId"));
                        if (sum == null) {
                            sum = r.deepCopy();
                            sum.remove("blockId");
                            sum.addProperty("type", 1);   // the row's group: 1 stones, 2 blocks, 3 rings
                            byName.put(text(r, "stoneId"), sum);
                        } else {
                            sum.addProperty("qty", sum.get("qty").getAsInt() + r.get("qty").getAsInt());
                            sum.addProperty("turnsQty", sum.get("turnsQty").getAsInt() + r.get("turnsQty").getAsInt());
                            sum.addProperty("vaqty", Math.round((sum.get("vaqty").getAsDouble() + r.get("vaqty").getAsDouble()) * 1000) / 1000.0);
                        }
                    }
                    if (!blank(text) && text(r, "blockId").contains(text)) {
                        JsonObject b = r.deepCopy();
                        b.addProperty("type", 2);
                        blocks.add(b);
                    }
                }
            }
            JsonArray stones = new JsonArray();
            for (JsonObject o : byName.values()) {
                stones.add(o);
            }
            JsonArray out = new JsonArray();
            out.add(stones);
            out.add(blocks);
            JsonArray rings = blank(text) ? new JsonArray() : MomentsRoutes.search(call.store, text, null, 1, 3);
            for (JsonElement e : rings) {
                e.getAsJsonObject().addProperty("type", 3);
            }
            out.add(rings);
            return out;
        });

        // ---- the stock by stone name and type within the size filters: a row per stone and owner (sums of its
        //      rows; totalNum: the stone's own sum), by stone name, then the sort show_type names (Qty, VAQTY or
        //      WEIGHT, asc or desc), of the market tab asked for (the form's erpId); the count of each market's own
        //      stock (erpId) for the result tabs
        StubServer.route("/server/groupsearch.do", Access.SIGNED, call -> {
            boolean blocks = "huangliao".equals(call.param("search_type"));
            String name = call.param("search_text"), erpId = call.form.get("erpId");   // the market tab asked for
            java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            java.util.Map<String, java.math.BigDecimal> totals = new java.util.HashMap<>();
            for (JsonObject r : found(call, r -> (blank(name) || text(r, "stoneId").contains(name))
                    && (blank(erpId) || erpId.equals(market(call.store, r))))) {
                JsonObject g = groups.computeIfAbsent(text(r, "stoneId") + "\n" + text(r, "erpCode"), k -> new JsonObject());
                for (String f : new String[]{"stoneId:stoneId", "stoneName:stoneId", "erpCode:erpCode", "companyId:erpCode",
                        "companyName:companyName", "phone:phone"}) {
                    g.addProperty(f.split(":")[0], text(r, f.split(":")[1]));
                }
                g.addProperty("dataSource", DATA_SOURCE);
                if (!g.has("imgUrl")) g.add("imgUrl", new JsonArray());
                g.getAsJsonArray("imgUrl").add(text(r, "imgUrl"));
                g.addProperty("stoneNum", plain(dec(g, "stoneNum").add(dec(r, blocks ? "qty" : "turnsQty"))));
                g.addProperty("stoneTotalMessage", plain(dec(g, "stoneTotalMessage").add(dec(r, "vaqty"))));
                g.addProperty("stoneWeight", plain(dec(g, "stoneWeight").add(dec(r, "weight"))));
                totals.merge(text(r, "stoneId"), dec(r, blocks ? "qty" : "turnsQty"), java.math.BigDecimal::add);
            }
            String sort = String.valueOf(call.param("show_type")).toUpperCase();
            String key = sort.contains("VAQTY") ? "stoneTotalMessage" : sort.contains("WEIGHT") ? "stoneWeight" : "stoneNum";
            java.util.Comparator<JsonObject> by = java.util.Comparator.comparing(g -> dec(g, key));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>(groups.values());
            rows.sort(java.util.Comparator.comparing((JsonObject g) -> text(g, "stoneName")).thenComparing(sort.contains("ASC") ? by : by.reversed()));
            JsonArray out = new JsonArray();
            for (JsonObject g : rows) {
                g.addProperty("totalNum", plain(totals.get(text(g, "stoneName"))));
                out.add(g);
            }
            return page(out, call.param("page_num"), call.param("item_num")).get("list");
        });
        StubServer.route("/server/groupsearchCount.do", Access.SIGNED, call -> {
            String name = call.param("search_text");
            JsonArray out = new JsonArray();
            JsonArray markets = call.store.table("marketStock").get(0).getAsJsonObject().getAsJsonArray("marketInfo");
            for (JsonElement m : markets) {
                java.math.BigDecimal n = java.math.BigDecimal.ZERO;
                for (JsonObject r : found(call, r -> (blank(name) || text(r, "stoneId").contains(name))
                        && text(m.getAsJsonObject(), "erpId").equals(market(call.store, r)))) {
                    n = n.add(dec(r, "huangliao".equals(call.param("search_type")) ? "qty" : "turnsQty"));
                }
                JsonObject count = new JsonObject();
                count.addProperty("erpId", text(m.getAsJsonObject(), "erpId"));
                count.addProperty("erpName", text(m.getAsJsonObject(), "erpName"));
                count.addProperty("stoneTotalMessage", plain(n));
                out.add(count);
            }
            return out;
        });
        // ---- one owner's single stones of a stone (companyName: data source + erpCode; blockId, when given, one
        //      block or stone), within the type and size filters, each with this user's collection of it
        StubServer.route("/server/detailsearch.do", Access.SIGNED, call -> {
            String owner = call.param("companyName"), blockId = call.param("blockId");
            JsonArray out = new JsonArray();
            for (JsonObject r : found(call, r -> (DATA_SOURCE + text(r, "erpCode")).equals(owner) && text(r, "stoneId").equals(call.param("stoneName"))
                    && (blank(blockId) || blockId.equals(text(r, "blockId")) || blockId.equals(text(r, "stoneId"))))) {
                JsonObject row = item(r), had = collected(call.store, String.valueOf(call.param("userId")), text(r, "blockId"), text(r, "turnsNo"));
                row.addProperty("collectionID", had == null ? "" : text(had, "collectionID"));
                row.addProperty("isCollect", had == null ? "0" : "1");
                out.add(row);
            }
            return out;
        });
        // ---- the spot-search page: hot stones (most held first, without those shown), brands (owners holding
        //      most first, a page), banner pictures of one type, name hints; the moment search's 猜你喜欢 (likeStone.do)
        //      as the hot stones
        StubServer.Route hotStones = call -> {
            java.util.List<String> shown = java.util.Arrays.asList(String.valueOf(call.param("excludeList")).split(","));
            JsonArray out = new JsonArray();
            for (java.util.List<JsonObject> rows : byMost(call.store, "stoneId")) {
                if (out.size() < num(call.param("size"), 4) && !shown.contains(text(rows.get(0), "stoneId"))) {
                    JsonObject stone = new JsonObject();
                    stone.addProperty("stoneName", text(rows.get(0), "stoneId"));
                    stone.addProperty("stoneImg", text(rows.get(0), "imgUrl"));
                    out.add(stone);
                }
            }
            return out;
        };
        StubServer.route("www.market-host.example/app/hotStone.do", Access.SIGNED, hotStones);
        StubServer.route("www.stone-trade.example/app/likeStone.do", Access.SIGNED, hotStones);
        StubServer.route("/server/brandEnterpriseList.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            for (java.util.List<JsonObject> rows : byMost(call.store, "erpCode")) {
                JsonObject user = call.store.find("users", "userCode", text(rows.get(0), "erpCode")), brand = new JsonObject();
                brand.addProperty("userName", text(rows.get(0), "companyName"));
                brand.addProperty("sysUserId", user == null ? 0 : user.get("id").getAsInt());
                brand.addProperty("logo", user == null || text(user, "userHead").isEmpty() ? "" : Pictures.HOST + text(user, "userHead"));
                brand.addProperty("dataSource", DATA_SOURCE);
                out.add(brand);
            }
            return page(out, call.param("pageNum"), call.param("pageSize")).get("list");
        });
        StubServer.route("/server/sliderimgs.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("stockStones")) {
                    String img = text(e.getAsJsonObject(), "imgUrl");
                    if (text(e.getAsJsonObject(), "stockType").equals(call.param("search_type")) && !blank(img) && seen.add(img)) {
                        JsonObject slide = new JsonObject();
                        slide.addProperty("img", img);
                        out.add(slide);
                    }
                }
            }
            return out;
        });
        StubServer.route("/server/bmfuzzysearch.do", Access.SIGNED, call -> {
            String text = call.param("search_text");
            JsonArray out = new JsonArray();
            for (java.util.List<JsonObject> rows : byMost(call.store, "stoneId")) {
                if (!blank(text) && text(rows.get(0), "stoneId").contains(text)) {
                    JsonObject hint = rows.get(0).deepCopy();
                    hint.addProperty("mtlname", text(rows.get(0), "stoneId"));
                    out.add(hint);
                }
            }
            return out;
        });
        // ---- a buyer calls an owner: the SMS telling the owner who called (kept as sent: callSms)
        StubServer.route("/server/app/common/sendCallPhoneSms.do", Access.SIGNED, call -> {
            if (blank(call.param("toTel"))) {
                throw new Refused("PARAM_ERROR");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("toTel", call.param("toTel"));
            sms.addProperty("fromTel", call.param("fromTel"));
            call.store.insert("callSms", sms);
            return "";
        });

        // ---- stone-owner directory (letter, userName, erpCode), by name
        StubServer.route("/server/getHzUserList.do", Access.SIGNED, call -> {
            String search = call.param("search_text");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("hzUsers")) {
                    if (blank(search) || text(e.getAsJsonObject(), "userName").contains(search)) {
                        rows.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
            // by letter, then name: the directory heads only each letter's first row
            rows.sort(java.util.Comparator.comparing((JsonObject o) -> text(o, "letter")).thenComparing(o -> text(o, "userName")));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });
    }

    static JsonObject followed(Store store, String userId, String enterpriseId) {
        synchronized (store) {
            for (JsonElement e : store.table("scCollections")) {
                JsonObject c = e.getAsJsonObject();
                if (userId.equals(text(c, "userId")) && enterpriseId.equals(text(c, "enterpriseId"))) {
                    return c;
                }
            }
        }
        return null;
    }
}
