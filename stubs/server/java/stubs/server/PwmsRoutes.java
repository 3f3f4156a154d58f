// Routes of the personal warehouse's base data and accounts: the dictionaries (warehouses,
// factories, materials, material types, colours: dicLoad/dicAdd/dicUpdate), the sub-users (userList,
// phoneCheck, sendText, checkText, addPwmsUser, updateUser, deleteUser), the roles and their permission
// trees (roleList, roleAccess, addRole, updateRole, deleteRole) and the home page's counts (indexData: stock held and
// taken in / sent out, computed from the confirmed bills of PwmsBillRoutes; the same counts head 业务办理: hzhomepage) and notices, the applications for a warehouse
// (applyPersonalWms, applyList, updateApply), switching the user's warehouse account (switchAccount), the code-list templates (addModel,
// updateModel, deleteModel) and the in/out detail report (blStorageDetail, slStorageDetail).
// Tables: pwmsDics {id, dicKey, name, code, whstype, typeId, type, colorId, color, status},
// pwmsUsers {id, parentId, roleId, roleName, userName, userPhone, userType, companyName, password},
// pwmsRoles {id, roleName, accessTree}, pwmsApplies {id, sysUserId, userName, companyName, contactPhone,
// signingMode, status, createTime}, pwmsSmsCodes {userPhone, code}, pwmsNotices {noticeId, title, url,
// createTime, createUserName}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

public final class PwmsRoutes {
    static final String DICS = "pwmsDics";
    static final String USERS = "pwmsUsers";
    static final String ROLES = "pwmsRoles";
    static final String APPLIES = "pwmsApplies";
    private static final String P = "/server/pwms/";
    private static final String MODEL_URL = "www.server.example/api/pwms/";
    static final String TEMPLATES = "pwmsTableModels";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PwmsRoutes() {
    }

    public static void register() {
        StubServer.route(P + "dicLoad.do", Access.SIGNED, PwmsRoutes::dicLoad);
        StubServer.route(P + "dicAdd.do", Access.SIGNED, PwmsRoutes::dicAdd);
        StubServer.route(P + "dicUpdate.do", Access.SIGNED, PwmsRoutes::dicUpdate);

        // The users of the warehouse the signed-in user works in (its current account's parentId).
        StubServer.route(P + "userList.do", Access.SIGNED, call -> {
            JsonArray list = new JsonArray();
            int warehouse = warehouse(call);
            for (JsonElement e : call.store.table(USERS)) {
                if (e.getAsJsonObject().get("parentId").getAsInt() != warehouse) {
                    continue;
                }
                JsonObject u = e.getAsJsonObject().deepCopy();
                u.remove("password");
                list.add(u);
            }
            return list;
        });
        // 0: a new phone (a password is needed), 1: an app account not in this warehouse, 2: in it already
        StubServer.route(P + "phoneCheck.do", Access.SIGNED, call -> {
            String phone = call.param("userPhone");
            if (call.store.find(USERS, "userPhone", phone) != null) {
                return 2;
            }
            return call.store.find("users", "userPhone", phone) != null ? 1 : 0;
        });
        StubServer.route(P + "sendText.do", Access.SIGNED, call -> {
            String phone = call.param("userPhone");
            if (phone == null || phone.length() != 11) {
                throw new Refused("PHONE_ERROR");
            }
            synchronized (call.store) {
                JsonObject sms = call.store.find("pwmsSmsCodes", "userPhone", phone);
                if (sms == null) {
                    sms = new JsonObject();
                    sms.addProperty("userPhone", phone);
                    call.store.insert("pwmsSmsCodes", sms);
                }
                sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            }
            return "";
        });
        StubServer.route(P + "checkText.do", Access.SIGNED, call -> {
            JsonObject sms = call.store.find("pwmsSmsCodes", "userPhone", call.param("userPhone"));
            if (sms == null || !sms.get("code").getAsString().equals(call.param("code"))) {
                throw new Refused("CODE_ERROR");
            }
            return "";
        });
        StubServer.route(P + "addPwmsUser.do", Access.SIGNED, call -> {
            String phone = call.param("userPhone");
            if (call.store.find(USERS, "userPhone", phone) != null) {
                throw new Refused("USER_EXIST");
            }
            JsonObject role = role(call, intParam(call, "roleId"));
            JsonObject u = new JsonObject();
            synchronized (call.store) {
                u.addProperty("id", nextId(call.store.table(USERS), "id"));
                u.addProperty("parentId", warehouse(call));
                u.addProperty("roleId", role.get("id").getAsInt());
                u.addProperty("roleName", role.get("roleName").getAsString());
                u.addProperty("userName", call.param("userName"));
                u.addProperty("userPhone", phone);
                u.addProperty("userType", "2");
                u.addProperty("password", call.param("password"));
                call.store.insert(USERS, u);
            }
            return "";
        });
        StubServer.route(P + "updateUser.do", Access.SIGNED, call -> {
            JsonObject u = user(call);
            JsonObject role = role(call, intParam(call, "roleId"));
            synchronized (call.store) {
                u.addProperty("roleId", role.get("id").getAsInt());
                u.addProperty("roleName", role.get("roleName").getAsString());
            }
            return "";
        });
        StubServer.route(P + "deleteUser.do", Access.SIGNED, call -> {
            JsonObject u = user(call);
            synchronized (call.store) {
                call.store.table(USERS).remove(u);
            }
            return "";
        });

        StubServer.route(P + "roleList.do", Access.SIGNED, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store.table(ROLES)) {
                JsonObject r = new JsonObject();
                r.add("id", e.getAsJsonObject().get("id"));
                r.add("roleName", e.getAsJsonObject().get("roleName"));
                list.add(r);
            }
            return list;
        });
        StubServer.route(P + "roleAccess.do", Access.SIGNED, call -> {
            JsonObject role = role(call, intParam(call, "roleId"));
            return role.has("accessTree") ? role.get("accessTree") : new JsonObject();
        });
        StubServer.route(P + "addRole.do", Access.SIGNED, call -> saveRole(call, true));
        StubServer.route(P + "updateRole.do", Access.SIGNED, call -> saveRole(call, false));
        StubServer.route(P + "deleteRole.do", Access.SIGNED, call -> {
            JsonObject role = role(call, intParam(call, "roleId"));
            if (call.store.find(USERS, "roleId", role.get("id").getAsString()) != null) {
                throw new Refused("ROLE_IN_USE");
            }
            synchronized (call.store) {
                call.store.table(ROLES).remove(role);
            }
            return "";
        });

        // Applications for a personal warehouse: status 0 in review, 3 refused; revoking removes one.
        StubServer.route(P + "applyPersonalWms.do", Access.SIGNED, call -> {
            JsonObject a = new JsonObject();
            synchronized (call.store) {
                a.addProperty("id", nextId(call.store.table(APPLIES), "id"));
                a.addProperty("sysUserId", call.user == null ? 0 : call.user.get("id").getAsInt());
                a.addProperty("userName", call.user == null ? "" : PwmsBillRoutes.str(call.user, "userName"));
                a.addProperty("status", 0);
                a.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                fillApply(call, a);
                call.store.insert(APPLIES, a);
            }
            return "";
        });
        StubServer.route(P + "applyList.do", Access.SIGNED, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store.table(APPLIES)) {
                JsonObject a = e.getAsJsonObject();
                if (call.user == null || a.get("sysUserId").getAsInt() == call.user.get("id").getAsInt()) {
                    list.add(a);
                }
            }
            return list;
        });
        StubServer.route(P + "updateApply.do", Access.SIGNED, call -> {
            JsonObject a = null;
            for (JsonElement e : call.store.table(APPLIES)) {
                if (e.getAsJsonObject().get("id").getAsInt() == intParam(call, "pwmsUserId")) {
                    a = e.getAsJsonObject();
                }
            }
            if (a == null) {
                throw new Refused("APPLY_NOT_EXIST");
            }
            synchronized (call.store) {
                if ("true".equals(call.param("cancel"))) {
                    call.store.table(APPLIES).remove(a);
                } else {
                    fillApply(call, a);
                    a.addProperty("status", 0);
                }
            }
            return "";
        });

        // Switch the logged-in user's current warehouse account to another of the accounts under its phone.
        StubServer.route(P + "switchAccount.do", Access.LOGIN, call -> {
            JsonObject account = user(call);
            if (!PwmsBillRoutes.str(account, "userPhone").equals(PwmsBillRoutes.str(call.user, "userPhone"))) {
                throw new Refused("HAVE_NO_RIGHT");
            }
            synchronized (call.store) {
                useAccount(call.store, call.user, account);
            }
            return "";
        });

        // Code-list templates (listed by PwmsBillRoutes' modelList): added/changed as a multipart post (Data
        // {tableModel: URL-encoded JSON}, the picture as "file"); a new or re-pictured template waits for review.
        StubServer.route(MODEL_URL + "addModel.do", Access.LOGIN, call -> saveModel(call, true));
        StubServer.route(MODEL_URL + "updateModel.do", Access.LOGIN, call -> saveModel(call, false));
        StubServer.route(P + "deleteModel.do", Access.SIGNED, call -> {
            JsonObject model = model(call, PwmsBillRoutes.obj(call.dataObject().get("tableModel")));
            synchronized (call.store) {
                call.store.table(TEMPLATES).remove(model);
            }
            return "";
        });

        // In/out detail report: the rows of the confirmed in (searchType 1) or out (2) bills, filtered and paged.
        StubServer.route(P + "blStorageDetail.do", Access.SIGNED, call -> storageDetail(call, false));
        StubServer.route(P + "slStorageDetail.do", Access.SIGNED, call -> storageDetail(call, true));

        StubServer.route(P + "indexData.do", Access.SIGNED, call -> {
            JsonObject answer = new JsonObject();
            answer.add("stockCountVo", stockCounts(call));
            answer.add("noticeVos", call.store.table("pwmsNotices").deepCopy());
            return answer;
        });
        // 业务办理's header (HaiXiPersonalActivity) for a user {userId}: the counts of indexData under the header's names
        StubServer.route("/server/hzhomepage.do", Access.SIGNED, call -> {
            if (call.store.find("users", "id", call.param("userId")) == null) {
                throw new Refused("USER_NOT_EXIST");
            }
            JsonObject counts = stockCounts(call);
            JsonObject answer = new JsonObject();
            for (String[] name : new String[][]{{"blockNum", "qty"}, {"blockVolume", "volume"}, {"plateNum", "turns"},
                    {"plateArea", "area"}, {"blockInstoreVolume", "volumeIn"}, {"plateInstoreArea", "areaIn"},
                    {"blockOutstoreVolume", "volumeOut"}, {"plateOutstoreArea", "areaOut"}}) {
                answer.add(name[0], counts.get(name[1]));
            }
            return answer;
        });
    }

    private static Object storageDetail(Call call, boolean slab) {
        JsonObject f = PwmsBillRoutes.obj(call.dataObject().get("billViewFilter"));
        String kind = intParam(call, "searchType") == 2 ? "OUT" : "IN";
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        synchronized (call.store) {
            for (JsonElement e : call.store.table(PwmsBillRoutes.BILLS)) {
                JsonObject bill = e.getAsJsonObject();
                String type = PwmsBillRoutes.str(bill, "billType");
                if (bill.get("status").getAsInt() != 1 || type.startsWith("BILL_SL_") != slab || !PwmsBillRoutes.kind(type).equals(kind)) {
                    continue;
                }
                JsonObject head = PwmsBillRoutes.obj(bill.get("billHead"));
                for (JsonElement r : PwmsBillRoutes.arr(bill.get("billDtl"))) {
                    JsonObject row = r.getAsJsonObject().deepCopy();
                    row.addProperty("whsId", PwmsBillRoutes.num(head, "whsId").intValue());
                    row.addProperty("whsName", PwmsBillRoutes.str(head, "whsName"));
                    row.addProperty("billDate", PwmsBillRoutes.str(head, "billDate"));
                    row.addProperty("receiptDate", PwmsBillRoutes.str(head, "billDate"));
                    row.addProperty("billType", type);
                    row.addProperty("qty", Math.max(1, PwmsBillRoutes.num(row, "qty").intValue()));
                    if (PwmsBillRoutes.num(row, "did").intValue() <= 0) { // an in row: its block's did in the stock
                        row.add("did", row.get("billdtlid"));
                    }
                    if (!matches(row, f)) {
                        continue;
                    }
                    rows.add(row);
                }
            }
        }
        // a row per material (per warehouse, WHSDETAIL) or per block, slabs by turn, as the balance reads
        return PwmsBillRoutes.answer(rows, slab, call.param("type"), f);
    }

    private static boolean matches(JsonObject row, JsonObject f) {
        if (PwmsBillRoutes.num(f, "whsId").intValue() > 0 && PwmsBillRoutes.num(f, "whsId").intValue() != row.get("whsId").getAsInt()) {
            return false;
        }
        for (String field : new String[]{"mtlName", "blockNo", "turnsNo", "slNo"}) {
            if (!PwmsBillRoutes.str(f, field).isEmpty() && !PwmsBillRoutes.str(row, field).contains(PwmsBillRoutes.str(f, field))) {
                return false;
            }
        }
        // 入库类型 (CGRK, JGRK, PYRK) as the balance reads it: the row's storageType, else its bill's type (an in row)
        String type = PwmsBillRoutes.str(row, "storageType").isEmpty() ? PwmsBillRoutes.str(row, "billType") : PwmsBillRoutes.str(row, "storageType");
        return type.endsWith(PwmsBillRoutes.str(f, "storageType")) && inDates(PwmsBillRoutes.str(row, "billDate"), f);
    }

    /** The date within the filter's dateFrom and dateTo (either may be blank). */
    static boolean inDates(String billDate, JsonObject f) {
        String date = day(billDate);
        return (PwmsBillRoutes.str(f, "dateFrom").isEmpty() || date.compareTo(day(PwmsBillRoutes.str(f, "dateFrom"))) >= 0)
                && (PwmsBillRoutes.str(f, "dateTo").isEmpty() || date.compareTo(day(PwmsBillRoutes.str(f, "dateTo"))) <= 0);
    }

    /** "2026-12-1" and "2026-12-01 09:00" both as "2026-12-01" (the filter's dates are not zero-padded). */
    private static String day(String date) {
        String[] p = date.trim().split("[ T]")[0].split("-");
        if (p.length != 3) {
            return date;
        }
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Stock held (count) and taken in / sent out (flows), from the confirmed bills. */
    private static JsonObject stockCounts(Call call) {
        JsonObject counts = new JsonObject();
        count(counts, PwmsBillRoutes.stock(call.store, false, -1), "qty", "volume", "weight");
        count(counts, PwmsBillRoutes.stock(call.store, true, -1), "turns", "area", null);
        flows(call, counts);
        return counts;
    }

    /** Taken in / sent out: volume, weight (blocks) and area (slabs) of the confirmed in and out bills' rows. */
    private static void flows(Call call, JsonObject counts) {
        for (String kind : new String[]{"IN", "OUT"}) {
            String suffix = kind.equals("IN") ? "In" : "Out";
            BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            synchronized (call.store) {
                for (JsonElement e : call.store.table(PwmsBillRoutes.BILLS)) {
                    JsonObject bill = e.getAsJsonObject();
                    String type = PwmsBillRoutes.str(bill, "billType");
                    if (bill.get("status").getAsInt() != 1 || !PwmsBillRoutes.kind(type).equals(kind)) {
                        continue;
                    }
                    for (JsonElement r : PwmsBillRoutes.arr(bill.get("billDtl"))) {
                        JsonObject row = r.getAsJsonObject();
                        if (type.startsWith("BILL_SL_")) {
                            sum[2] = sum[2].add(PwmsBillRoutes.num(row, "area"));
                        } else {
                            sum[0] = sum[0].add(PwmsBillRoutes.num(row, "volume"));
                            sum[1] = sum[1].add(PwmsBillRoutes.num(row, "weight"));
                        }
                    }
                }
            }
            counts.addProperty("volume" + suffix, sum[0]);
            counts.addProperty("weight" + suffix, sum[1]);
            counts.addProperty("area" + suffix, sum[2]);
        }
    }

    /** Stock now held: blocks count as qty (volume, weight); slabs as turns (distinct block+turns no.) and area. */
    private static void count(JsonObject counts, Map<Integer, JsonObject> stock, String qty, String size, String weight) {
        BigDecimal s = BigDecimal.ZERO;
        BigDecimal w = BigDecimal.ZERO;
        java.util.Set<String> turns = new java.util.HashSet<>();
        for (JsonObject row : stock.values()) {
            s = s.add(PwmsBillRoutes.num(row, size));
            turns.add(PwmsBillRoutes.str(row, "blockNo") + "/" + PwmsBillRoutes.str(row, "turnsNo"));
            if (weight != null) {
                w = w.add(PwmsBillRoutes.num(row, weight));
            }
        }
        counts.addProperty(qty, weight != null ? stock.size() : turns.size());
        counts.addProperty(size, s);
        if (weight != null) {
            counts.addProperty(weight, w);
        }
    }

    private static Object dicLoad(Call call) {
        String key = call.param("dicKey");
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.table(DICS)) {
            JsonObject d = e.getAsJsonObject();
            if (key == null || key.equals(PwmsBillRoutes.str(d, "dicKey"))) {
                list.add(d);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", list.size());
        return answer;
    }

    private static Object dicAdd(Call call) throws Refused {
        String key = call.param("dicKey");
        String name = call.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw new Refused("NAME_EMPTY");
        }
        for (JsonElement e : call.store.table(DICS)) {
            JsonObject d = e.getAsJsonObject();
            if (name.equals(PwmsBillRoutes.str(d, "name")) && key != null && key.equals(PwmsBillRoutes.str(d, "dicKey"))) {
                throw new Refused("NAME_EXIST");
            }
        }
        JsonObject d = new JsonObject();
        synchronized (call.store) {
            d.addProperty("id", nextId(call.store.table(DICS), "id"));
            d.addProperty("dicKey", key);
            d.addProperty("status", 0);
            fill(call, d);
            call.store.insert(DICS, d);
        }
        return d;
    }

    /** actKey "update" renames (and retypes) a record, "delete" removes it. */
    private static Object dicUpdate(Call call) throws Refused {
        JsonObject d = null;
        for (JsonElement e : call.store.table(DICS)) {
            if (e.getAsJsonObject().get("id").getAsInt() == intParam(call, "id")) {
                d = e.getAsJsonObject();
            }
        }
        if (d == null) {
            throw new Refused("DIC_NOT_EXIST");
        }
        synchronized (call.store) {
            if ("delete".equals(call.param("actKey"))) {
                call.store.table(DICS).remove(d);
            } else {
                fill(call, d);
            }
        }
        return "";
    }

    private static void fill(Call call, JsonObject d) {
        d.addProperty("name", call.param("name"));
        if (call.param("whsType") != null) {
            d.addProperty("whstype", call.param("whsType"));
        }
        if ("Material".equals(d.get("dicKey").getAsString())) {
            link(call, d, "typeId", "type", "MtlType");
            link(call, d, "colorId", "color", "Color");
        }
    }

    /** A material's type/colour: the id posted and the name of that dictionary record. */
    private static void link(Call call, JsonObject d, String idField, String nameField, String dicKey) {
        int id = intParam(call, idField);
        d.addProperty(idField, id);
        for (JsonElement e : call.store.table(DICS)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id && dicKey.equals(PwmsBillRoutes.str(o, "dicKey"))) {
                d.addProperty(nameField, PwmsBillRoutes.str(o, "name"));
            }
        }
    }

    private static Object saveRole(Call call, boolean add) throws Refused {
        String name = call.param("roleName");
        if (name == null || name.trim().isEmpty()) {
            throw new Refused("NAME_EMPTY");
        }
        JsonElement tree = call.dataObject().get("accessTree");
        if (tree != null && tree.isJsonPrimitive()) {
            tree = JsonParser.parseString(tree.getAsString());
        }
        synchronized (call.store) {
            JsonObject role;
            if (add) {
                role = new JsonObject();
                role.addProperty("id", nextId(call.store.table(ROLES), "id"));
                call.store.insert(ROLES, role);
            } else {
                role = role(call, intParam(call, "roleId"));
            }
            role.addProperty("roleName", name);
            role.add("accessTree", tree == null ? new JsonObject() : tree);
            for (JsonElement e : call.store.table(USERS)) {
                if (e.getAsJsonObject().get("roleId").getAsInt() == role.get("id").getAsInt()) {
                    e.getAsJsonObject().addProperty("roleName", name);
                }
            }
        }
        return "";
    }

    private static Object saveModel(Call call, boolean add) throws Refused {
        String text = call.param("tableModel");
        JsonObject posted = PwmsBillRoutes.obj(JsonParser.parseString(text == null ? "{}" : URLDecoder.decode(text, StandardCharsets.UTF_8)));
        byte[] file = call.files.get("file");
        if (PwmsBillRoutes.str(posted, "modelName").trim().isEmpty()) {
            throw new Refused("NAME_EMPTY");
        }
        if (add && (file == null || file.length == 0)) {
            throw new Refused("FILE_NULL");
        }
        synchronized (call.store) {
            JsonObject model = add ? call.store.insert(TEMPLATES, new JsonObject()) : model(call, posted);
            model.addProperty("modelName", PwmsBillRoutes.str(posted, "modelName"));
            model.addProperty("modelType", "SL".equals(PwmsBillRoutes.str(posted, "modelType")) ? "SL" : "BL");
            if (file != null && file.length > 0) {
                model.addProperty("status", 0);
                model.addProperty("image", Pictures.keep("/pwms/model/" + model.get("id").getAsInt() + "_" + file.length + ".jpg", file));
                model.addProperty("size", file.length);
            }
            return model;
        }
    }

    private static JsonObject model(Call call, JsonObject posted) throws Refused {
        JsonObject model = call.store.find(TEMPLATES, "id", PwmsBillRoutes.str(posted, "id"));
        if (model == null) {
            throw new Refused("MODEL_NOT_EXIST");
        }
        return model;
    }

    /** The app user's pwmsUserId, pwmsUser (with its role's access tree) and pwmsuserList (all accounts of its phone). */
    public static void useAccount(Store store, JsonObject user, JsonObject account) {
        JsonObject current = account.deepCopy();
        current.remove("password");
        for (JsonElement e : store.table(ROLES)) {
            if (e.getAsJsonObject().get("id").getAsInt() == account.get("roleId").getAsInt()) {
                current.add("access", e.getAsJsonObject().get("accessTree").deepCopy());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table(USERS)) {
            JsonObject u = e.getAsJsonObject();
            if (PwmsBillRoutes.str(u, "userPhone").equals(PwmsBillRoutes.str(account, "userPhone"))) {
                JsonObject vo = new JsonObject();
                vo.add("id", u.get("id"));
                vo.add("userName", u.get("userName"));
                vo.add("companyName", u.get("companyName"));
                vo.add("contactPhone", u.get("userPhone"));
                list.add(vo);
            }
        }
        user.addProperty("pwmsUserId", account.get("id").getAsInt());
        user.add("pwmsUser", current);
        user.add("pwmsuserList", list);
    }

    private static void fillApply(Call call, JsonObject a) {
        a.addProperty("companyName", call.param("companyName"));
        a.addProperty("contactPhone", call.param("contactPhone"));
        a.addProperty("signingMode", call.param("signingMode"));
    }

    /** The owner id (parentId) of the signed-in user's current warehouse account; 0 with none. */
    private static int warehouse(Call call) {
        JsonObject account = call.user == null ? null : call.store.find(USERS, "id", PwmsBillRoutes.str(call.user, "pwmsUserId"));
        return account == null ? 0 : account.get("parentId").getAsInt();
    }

    private static JsonObject role(Call call, int id) throws Refused {
        for (JsonElement e : call.store.table(ROLES)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("ROLE_NOT_EXIST");
    }

    private static JsonObject user(Call call) throws Refused {
        int id = intParam(call, "userId");
        for (JsonElement e : call.store.table(USERS)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("USER_NOT_EXIST");
    }

    private static int intParam(Call call, String name) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }

    private static int nextId(JsonArray table, String field) {
        int max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }
}
