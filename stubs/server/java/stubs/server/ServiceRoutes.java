// Routes of the service centre, outbound orders, drivers (consignees), cost statement and label printing.
// Tables: csns (drivers), outbounds (orders with their "bolcks"), services, cancelLogs,
// approvals, hzbalances, erpStock, feeDetails.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Refused;

public final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String text(JsonObject record, String field) {
        JsonElement v = record.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Records of a table whose field equals value. */
    static JsonArray where(Store store, String table, String field, String value) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        return out;
    }

    static JsonObject outbound(Store store, String outBoundNo) throws Refused {
        JsonObject o = store.find("outbounds", "outstoreId", outBoundNo);
        if (o == null) {
            throw new Refused("NO_DATA");
        }
        return o;
    }

    public static void register() {
        // ---- drivers (consignees) of a user
        StubServer.route("/server/findcsn.do", Access.SIGNED, call -> {
            String search = nz(call.param("searchText"));
            JsonArray out = new JsonArray();
            for (JsonElement e : where(call.store, "csns", "userId", call.param("userId"))) {
                JsonObject c = e.getAsJsonObject();
                if (search.isEmpty() || text(c, "csnName").contains(search) || text(c, "csnPhone").contains(search)) {
                    out.add(c);
                }
            }
            return out;
        });
        StubServer.route("/server/addcsn.do", Access.SIGNED, call -> {
            JsonObject c = new JsonObject();
            c.addProperty("userId", call.param("userId"));
            c.addProperty("csnName", call.param("name"));
            c.addProperty("csnPhone", call.param("phone"));
            c.addProperty("idCard", "");
            c.addProperty("license", "");
            return call.store.insert("csns", c).get("id").getAsString();
        });
        StubServer.route("/server/delcsn.do", Access.SIGNED, call -> {
            JsonObject c = call.store.find("csns", "id", call.param("csnId"));
            if (c == null) {
                throw new Refused("NO_DATA");
            }
            synchronized (call.store) {
                call.store.table("csns").remove(c);
            }
            return "";
        });
        // Edit a driver: the app signs the fields into Data.
        StubServer.route("/apis/Library/AmendDriverInfo", Access.SIGNED, call -> {
            JsonObject c = call.store.find("csns", "id", call.param("id"));
            if (c == null) {
                throw new Refused("NO_DATA");
            }
            for (String f : new String[]{"name:csnName", "phone:csnPhone", "idCard:idCard", "license:license"}) {
                String[] kv = f.split(":");
                if (call.param(kv[0]) != null) {
                    c.addProperty(kv[1], call.param(kv[0]));
                }
            }
            return "";
        });
        // Change an order's consignee.
        StubServer.route("/server/updateUsrCsnMes.do", Access.SIGNED, call -> {
            JsonObject o = outbound(call.store, call.param("AppOutID"));
            o.addProperty("csnName", call.param("csnName"));
            o.addProperty("csnPhone", call.param("csnPhone"));
            return "";
        });

        // ---- outbound orders
        StubServer.route("/server/getOutBound.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(call.store, "outbounds", "userId", call.param("userId"))) {
                JsonObject o = e.getAsJsonObject();
                o.remove("bolcks");
                out.add(o);
            }
            return out;
        });
        StubServer.route("/server/getOutBoundDet.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            out.add(outbound(call.store, call.param("outBoundNo")).deepCopy());
            return out;
        });
        // Orders of a user that have no service yet.
        StubServer.route("/server/getServiceiableOutBoundList.do", Access.SIGNED, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(call.store, "outbounds", "userId", call.param("userId"))) {
                JsonObject o = e.getAsJsonObject();
                if (call.store.find("services", "outBoundNo", text(o, "outstoreId")) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("outboundNo", text(o, "outstoreId"));
                    row.addProperty("createTime", text(o, "outstoreDate"));
                    row.addProperty("status", text(o, "outstoreStatus"));
                    out.add(row);
                }
            }
            return out;
        });
        // Cancel log / apply for cancellation: Data is the bare outbound number.
        StubServer.route("/server/cancelLog.do", Access.SIGNED, call -> { // newest first: the screen reads entry 0 as the state
            JsonArray logs = where(call.store, "cancelLogs", "outBoundNo", call.form.get("Data"));
            JsonArray out = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--) {
                out.add(logs.get(i));
            }
            return out;
        });
        StubServer.route("/server/applyCancel.do", Access.SIGNED, call -> {
            JsonObject o = outbound(call.store, call.form.get("Data"));
            if ("1".equals(text(o, "cancelStatus"))) {
                throw new Refused("CANCEL_APPLIED");
            }
            o.addProperty("isCancel", 1);
            o.addProperty("cancelStatus", "1");
            JsonObject log = new JsonObject();
            log.addProperty("outBoundNo", text(o, "outstoreId"));
            log.addProperty("createTime", now());
            log.addProperty("createUserName", call.user == null ? text(o, "userName") : text(call.user, "userName"));
            log.addProperty("optType", "申请撤销");
            log.addProperty("optDescribe", "");
            call.store.insert("cancelLogs", log);
            return "";
        });
        StubServer.route("/server/getErpApprovalInfo.do", Access.SIGNED, call -> {
            JsonObject a = call.store.find("approvals", "outBoundNo", call.param("outBoundNo"));
            if (a == null) {
                throw new Refused("NO_DATA");
            }
            return a;
        });
        StubServer.route("/server/hzbalance.do", Access.SIGNED, call -> {
            JsonObject b = call.store.find("hzbalances", "userId", call.param("userId"));
            if (b == null) {
                throw new Refused("NO_DATA");
            }
            return b;
        });
        // A scanned code: an outbound order's QR code (the print screen then loads its slip).
        StubServer.route("/server/isQrCodeExists.do", Access.SIGNED, call -> {
            if (call.store.find("outbounds", "qrCode", call.param("qrCode")) == null) {
                throw new Refused("NO_DATA");
            }
            return "";
        });
        StubServer.route("/server/getPrintOutBound.do", Access.SIGNED, call -> {
            JsonObject o = call.store.find("outbounds", "qrCode", call.param("qrCode"));
            if (o == null) {
                throw new Refused("NO_DATA");
            }
            JsonObject p = new JsonObject();
            p.addProperty("ownerName", text(o, "userName"));
            p.addProperty("outbountNo", text(o, "outstoreId"));
            p.addProperty("outDate", text(o, "outstoreDate"));
            p.addProperty("erpOutboundNo", text(o, "outstoreId"));
            p.addProperty("pageNum", 1);
            p.addProperty("outType", "huangliao".equals(text(o, "OUT_TYPE")) ? "BL" : "SL"); // block / slab sheet
            double qty = 0;
            java.math.BigDecimal volume = java.math.BigDecimal.ZERO;
            JsonArray blocks = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("bolcks")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject pb = new JsonObject();
                pb.addProperty("blockNo", text(b, "blockNo"));
                pb.addProperty("blockName", text(b, "blockName"));
                pb.addProperty("csid", text(b, "blockNo"));
                pb.addProperty("turnsNo", text(b, "turnsNo"));
                pb.addProperty("blockNum", text(b, "blockNum"));
                pb.addProperty("locationName", text(b, "locationName"));
                qty += 1;
                try {
                    volume = volume.add(num(b, "blockNum"));
                } catch (NumberFormatException ignored) {
                    // not a number: left out of the total
                }
                blocks.add(pb);
            }
            p.add("blocks", blocks);
            p.addProperty("totalQty", qty);
            p.addProperty("sumVaqty", volume);
            JsonArray out = new JsonArray();
            out.add(p);
            return out;
        });

        // ---- stock to pick for an outbound request, and the request itself (trade hub)
        StubServer.route("/server/erpstockdtlsearch.do", Access.SIGNED, call -> {
            String blockNo = nz(call.param("blockno"));
            JsonArray out = new JsonArray();
            for (JsonElement e : where(call.store, "erpStock", "userId", call.param("userId"))) {
                JsonObject s = e.getAsJsonObject();
                if (text(s, "type").equals(nz(call.param("type"))) && text(s, "blockID").contains(blockNo)) {
                    out.add(s);
                }
            }
            return out;
        });
        StubServer.route("/hub/checkoutnotice.do", Access.SIGNED, call -> {
            for (String did : nz(call.param("erpDids")).split(",")) {
                if (call.store.find("erpStock", "DID", did) == null && !pieceExists(call.store, did)) {
                    throw new Refused("STOCK_NOT_ENOUGH");
                }
            }
            return "";
        });
        StubServer.route("/hub/saveoutnoticenew.do", Access.SIGNED, call -> {
            JsonObject code = call.store.find("smsCodes", "mobilePhone", call.param("mobilePhone"));
            if (code == null || !text(code, "code").equals(call.param("phoneCode"))) {
                throw new Refused("U_CHECK_SMS_FAIL");
            }
            JsonObject o = new JsonObject();
            String no = "CK" + System.currentTimeMillis();
            o.addProperty("outstoreId", no);
            o.addProperty("userId", call.param("userId"));
            o.addProperty("outstoreStatus", 2);
            o.addProperty("outstoreDate", now());
            o.addProperty("OUT_TYPE", call.param("type"));
            o.addProperty("csnName", call.param("name"));
            o.addProperty("csnPhone", call.param("phone"));
            o.addProperty("isCancel", 0);
            o.addProperty("cancelStatus", "0");
            o.addProperty("serviceStatus", 0);
            o.addProperty("erpDids", call.param("erpDids"));
            JsonArray blocks = new JsonArray();
            for (String did : nz(call.param("erpDids")).split(",")) {
                JsonObject s = call.store.find("erpStock", "DID", did);
                if (s != null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("blockNo", text(s, "blockID"));
                    b.addProperty("blockName", text(s, "blockName"));
                    b.addProperty("blockNum", text(s, "blockVolume"));
                    blocks.add(b);
                }
            }
            o.add("bolcks", blocks);
            call.store.insert("outbounds", o);
            return no;
        });

        // ---- services
        // addService.do: an outbound service (outBoundNo) or a market service (serviceThing...); keeps every field.
        StubServer.route("/server/addService.do", Access.SIGNED, call -> {
            JsonObject s = call.dataObject().deepCopy();
            s.addProperty("serviceId", "S" + (call.store.table("services").size() + 1));
            s.addProperty("status", "0");
            s.addProperty("createTime", now());
            JsonArray imgs = new JsonArray(); // a market request's photos, posted as files
            int n = 0;
            for (byte[] file : call.files.values()) {
                JsonObject img = new JsonObject();
                img.addProperty("imgId", text(s, "serviceId") + "-" + ++n);
                img.addProperty("imgUrl", Pictures.keep(Pictures.HOST + "/service/" + text(s, "serviceId") + "-" + n + ".jpg", file));
                imgs.add(img);
            }
            s.add("img", imgs);
            call.store.insert("services", s);
            JsonObject o = call.store.find("outbounds", "outstoreId", call.param("outBoundNo"));
            if (o != null) {
                o.addProperty("serviceStatus", 1);
            }
            return text(s, "serviceId");
        });

        registerStatements();
        registerServices();
        // ---- cost statement rows by business type and dates, paged
        StubServer.route("/server/getFeeDtl.do", Access.SIGNED, call -> {
            String type = nz(call.param("businesstype"));
            String from = nz(call.param("datefrom"));
            String to = nz(call.param("dateto"));
            int page = Integer.parseInt(call.param("nowpage") == null ? "1" : call.param("nowpage"));
            int size = Integer.parseInt(call.param("pagesize") == null ? "20" : call.param("pagesize"));
            JsonArray rows = new JsonArray();
            int n = 0;
            synchronized (call.store) {
                for (JsonElement e : call.store.table("feeDetails")) {
                    JsonObject f = e.getAsJsonObject();
                    String date = text(f, "billdate");
                    if ((type.isEmpty() || type.equals(text(f, "businesstype")))
                            && (day(from) == null || day(date) != null && !day(date).isBefore(day(from)))
                            && (day(to) == null || day(date) != null && !day(date).isAfter(day(to)))) {
                        n++;
                        if (n > (page - 1) * size && n <= page * size) {
                            JsonObject row = f.deepCopy();
                            row.addProperty("n", String.valueOf(n));
                            rows.add(row);
                        }
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", rows);
            return out;
        });
    }

    // ---- statements: stock, out and in of blocks (BL) and slabs (SL), from table stmtBlocks
    /** Paths of the list (grouped) and detail (rows) calls: path, kind, io. */
    static final String[][] STATEMENTS = {
            {"/server/getMtlBMBalance.do", "BL", "stock"}, {"/server/getBMOut.do", "BL", "out"},
            {"/server/getBMIn.do", "BL", "in"}, {"/server/getBlockSLBalance.do", "SL", "stock"},
            {"/server/getSLOutSum.do", "SL", "out"}, {"/server/getSLInSum.do", "SL", "in"}};
    static final String[][] STATEMENT_DETAILS = {
            {"/api/getBMBalanceDtl.do", "BL", "stock"}, {"/api/getBMOutDtl.do", "BL", "out"}, {"/api/getBMInDtl.do", "BL", "in"},
            {"/app/getBMBalanceDtl.do", "BL", "stock"}, {"/app/getBMOutDtl.do", "BL", "out"}, {"/app/getBMInDtl.do", "BL", "in"},
            {"/app/getMtlSLBalance.do", "SL", "stock"}, {"/app/getSLOut.do", "SL", "out"}, {"/app/getSLIn.do", "SL", "in"},
            {"/report/getMtlSLBalance.do", "SL", "stock"}, {"/report/getSLOut.do", "SL", "out"}, {"/report/getSLIn.do", "SL", "in"}};

    static java.time.LocalDate day(String text) {
        try {
            String[] p = text.trim().split("[-/ ]");
            return java.time.LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static java.math.BigDecimal num(JsonObject record, String field) {
        String t = text(record, field);
        return t.isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(t);
    }

    /** 1 greater, 2 equal, 3 less than the value; any other type: no filter. */
    static boolean sizeMatches(String type, String value, java.math.BigDecimal size) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        int c = size.compareTo(new java.math.BigDecimal(value));
        return "1".equals(type) ? c > 0 : "2".equals(type) ? c == 0 : "3".equals(type) ? c < 0 : true;
    }

    static boolean listed(String list, String value) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (String v : list.split(",")) {
            if (v.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in user's rows of one kind and io that pass the posted filter. */
    static java.util.List<JsonObject> statementRows(StubServer.Call call, String kind, String io) {
        String userId = call.user == null ? "" : text(call.user, "id");
        java.time.LocalDate from = "stock".equals(io) ? null : day(nz(call.param("datefrom")));
        java.time.LocalDate to = "stock".equals(io) ? null : day(nz(call.param("dateto")));
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : where(call.store, "stmtBlocks", "userId", userId)) {
            JsonObject r = e.getAsJsonObject();
            java.time.LocalDate billed = day(text(r, "billdate"));
            if (kind.equals(text(r, "kind")) && io.equals(text(r, "io"))
                    && text(r, "msid").contains(nz(call.param("blockno"))) && text(r, "mtlname").contains(nz(call.param("mtlname")))
                    && text(r, "turnsno").contains(nz(call.param("turnsno"))) && text(r, "whsname").contains(nz(call.param("whsName")))
                    && text(r, "storeareaname").contains(nz(call.param("storeareaName")))
                    && text(r, "locationname").contains(nz(call.param("locationName")))
                    && sizeMatches(call.param("lengthType"), call.param("length"), num(r, "lenght"))
                    && sizeMatches(call.param("widthType"), call.param("width"), num(r, "width"))
                    && listed(call.param("mtlnames"), text(r, "mtlname")) && listed(call.param("blocknos"), text(r, "msid"))
                    && (from == null || billed != null && !billed.isBefore(from)) && (to == null || billed != null && !billed.isAfter(to))) {
                r.remove("userId");
                out.add(r);
            }
        }
        return out;
    }

    static JsonArray page(StubServer.Call call, java.util.List<JsonObject> rows) {
        int page = Integer.parseInt(call.param("nowpage") == null ? "1" : call.param("nowpage"));
        int size = Integer.parseInt(call.param("pagesize") == null ? "20" : call.param("pagesize"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A block counts one with its volume and weight; a slab block counts its turns, pieces and their area. */
    static JsonObject statement(java.util.List<JsonObject> rows, boolean grouped, String kind, StubServer.Call call) {
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        java.math.BigDecimal qty = java.math.BigDecimal.ZERO, volume = qty, weight = qty, area = qty;
        java.util.Set<String> turns = new java.util.HashSet<>();
        for (JsonObject r : rows) {
            boolean slab = "SL".equals(kind);
            JsonArray pieces = r.has("pieces") ? r.getAsJsonArray("pieces") : new JsonArray();
            java.math.BigDecimal rowArea = java.math.BigDecimal.ZERO;
            for (JsonElement p : pieces) {
                rowArea = rowArea.add(num(p.getAsJsonObject(), "area"));
            }
            java.math.BigDecimal rowQty = slab ? java.math.BigDecimal.valueOf(pieces.size()) : java.math.BigDecimal.ONE;
            qty = qty.add(rowQty);
            volume = volume.add(num(r, "volume"));
            weight = weight.add(num(r, "weight"));
            area = area.add(rowArea);
            turns.add(text(r, "msid") + "/" + text(r, "csid") + "/" + text(r, "turnsno"));
            String key = slab ? text(r, "msid") + "/" + text(r, "csid") : text(r, "mtlname");
            JsonObject g = groups.get(key);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("n", String.valueOf(groups.size() + 1));
                g.addProperty("mtlname", text(r, "mtlname"));
                g.addProperty("msid", text(r, "msid"));
                g.addProperty("csid", text(r, "csid"));
                g.addProperty("qty", "0");
                g.addProperty("volume", "0");
                g.addProperty("weight", "0");
                g.addProperty("area", "0");
                g.addProperty("turnsqty", "0");
                g.addProperty("selectedKey", "");
                groups.put(key, g);
            } else if (!slab && !("," + text(g, "msid") + ",").contains("," + text(r, "msid") + ",")) {
                g.addProperty("msid", text(g, "msid") + "," + text(r, "msid"));
            }
            g.addProperty("qty", num(g, "qty").add(rowQty).toPlainString());
            g.addProperty("volume", num(g, "volume").add(num(r, "volume")).toPlainString());
            g.addProperty("weight", num(g, "weight").add(num(r, "weight")).toPlainString());
            g.addProperty("area", num(g, "area").add(rowArea).toPlainString());
            g.addProperty("turnsqty", num(g, "turnsqty").add(java.math.BigDecimal.ONE).toPlainString());
            g.addProperty("selectedKey", (text(g, "selectedKey").isEmpty() ? "" : text(g, "selectedKey") + ",") + text(r, "did"));
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("datasize", String.valueOf(grouped ? groups.size() : rows.size()));
        sum.addProperty("totalqty", qty.toPlainString());
        sum.addProperty("totalvolume", volume.toPlainString());
        sum.addProperty("totalweight", weight.toPlainString());
        sum.addProperty("totalarea", area.toPlainString());
        sum.addProperty("totalturnsqty", String.valueOf(turns.size()));
        JsonObject out = new JsonObject();
        out.add("list", page(call, grouped ? new java.util.ArrayList<>(groups.values()) : rows));
        out.add("sumlist", sum);
        return out;
    }

    static void registerStatements() {
        for (String[] s : STATEMENTS) {
            StubServer.route(s[0], Access.LOGIN, call -> statement(statementRows(call, s[1], s[2]), true, s[1], call));
        }
        for (String[] s : STATEMENT_DETAILS) {
            StubServer.route(s[0], Access.LOGIN, call -> {
                JsonObject out = statement(statementRows(call, s[1], s[2]), false, s[1], call);
                if (s[0].startsWith("/app/")) { // StatementDetailActivity's 码单 reads these rows under "data"
                    out.add("data", out.remove("list"));
                }
                return out;
            });
        }
    }

    // ---- services of a user (requester) and of server staff; status 0 未受理, 1 已受理, 2 派遣中, 3 进行中, 4 已取消, 5 已完成
    static final String[] SERVICE_STATUS = {"未受理", "已受理", "派遣中", "进行中", "已取消", "已完成"};

    static JsonObject service(StubServer.Call call) throws Refused {
        JsonObject s = call.store.find("services", "serviceId", call.param("serviceId"));
        if (s == null) { // the dispatch centre names a service by its record id
            s = call.store.find("services", "id", call.param("serviceId"));
        }
        if (s == null) {
            throw new Refused("NO_DATA");
        }
        return s;
    }

    /** A time as the app shows and posts it back less its seconds ("yyyy-MM-dd HH:mm"; it appends ":00"). */
    static String minutes(String time) {
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    static String kind(JsonObject s) {
        return s.has("serviceKind") ? text(s, "serviceKind") : text(s, "serviceKing");
    }

    static JsonArray array(JsonObject s, String field) {
        if (!s.has(field) || !s.get(field).isJsonArray()) {
            s.add(field, new JsonArray());
        }
        return s.getAsJsonArray(field);
    }

    /** A row of "my services" (ServiceMyModel). */
    static JsonObject serviceRow(Store store, JsonObject s) {
        JsonObject sender = store.find("users", "id", text(s, "sendUserId"));
        JsonObject row = new JsonObject();
        row.addProperty("serviceId", text(s, "serviceId"));
        row.addProperty("serviceType", text(s, "outBoundNo").isEmpty() ? "市场服务" : "出库服务");
        row.addProperty("serviceKind", kind(s));
        row.addProperty("serviceThing", text(s, "serviceThing"));
        row.addProperty("outBoundNo", text(s, "outBoundNo"));
        row.addProperty("orgName", sender == null ? "" : text(sender, "orgName"));
        row.addProperty("appointTime", minutes(text(s, "appointTime")));
        row.addProperty("status", SERVICE_STATUS[Integer.parseInt(text(s, "status"))]);
        row.addProperty("evalStatus", s.has("eval") ? "已评价" : "未评价");
        row.addProperty("userId", text(s, "sendUserId"));
        return row;
    }

    /** Rows whose status is in the given codes, of the user who sent them or of a staff member. */
    static JsonArray services(Store store, String field, String userId, String codes) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("services")) {
                JsonObject s = e.getAsJsonObject();
                boolean mine = "staff".equals(field) ? array(s, "staff").contains(new com.google.gson.JsonPrimitive(nz(userId)))
                        : nz(userId).equals(text(s, field));
                if (mine && codes.contains(text(s, "status"))) {
                    JsonObject row = serviceRow(store, s);
                    if ("staff".equals(field) && "2".equals(text(s, "status"))
                            && !array(s, "taken").contains(new com.google.gson.JsonPrimitive(nz(userId)))) {
                        row.addProperty("status", SERVICE_STATUS[1]); // sent to this staff member, not yet taken by them
                    }
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** Moves a service from one status to the next; refused from any other. */
    static String step(JsonObject s, String from, String to) throws Refused {
        if (!from.equals(text(s, "status"))) {
            throw new Refused("STATUS_ERROR");
        }
        s.addProperty("status", to);
        return "";
    }

    static void registerServices() {
        // The requester's side: list (no search), detail (0), staff (1), cancel (2).
        StubServer.route("/server/serviceSearch.do", Access.SIGNED, call -> {
            String search = nz(call.param("search"));
            if (search.isEmpty()) {
                return services(call.store, "sendUserId", call.param("userId"), "5".equals(call.param("status")) ? "45" : "0123");
            }
            JsonObject s = service(call);
            if ("0".equals(search)) {
                JsonObject d = new JsonObject();
                for (String f : new String[]{"serviceId", "address", "phone", "serviceThing", "outBoundNo"}) {
                    d.addProperty(f, text(s, f));
                }
                d.addProperty("appointTime", minutes(text(s, "appointTime")));
                d.addProperty("serviceKind", kind(s));
                d.addProperty("sendTime", text(s, "createTime"));
                d.addProperty("orgName", serviceRow(call.store, s).get("orgName").getAsString());
                d.add("img", array(s, "img").deepCopy());
                JsonArray out = new JsonArray();
                out.add(d);
                return out;
            }
            if ("1".equals(search)) {
                JsonArray out = new JsonArray();
                for (JsonElement id : array(s, "staff")) {
                    JsonObject u = call.store.find("users", "id", id.getAsString());
                    JsonObject p = new JsonObject();
                    p.addProperty("userName", u == null ? "" : text(u, "userName"));
                    p.addProperty("phone", u == null ? "" : text(u, "userPhone"));
                    p.addProperty("img", u == null ? "" : text(u, "userHead"));
                    out.add(p);
                }
                return out;
            }
            if ("2".equals(search)) {
                return step(s, "0", "4");
            }
            throw new Refused("PARAM_ERROR");
        });
        StubServer.route("/server/updateServiceForUser.do", Access.SIGNED, call -> {
            JsonObject s = service(call);
            if (!text(s, "sendUserId").equals(call.param("userId")) || !"0".equals(text(s, "status"))) {
                throw new Refused("STATUS_ERROR");
            }
            for (String f : new String[]{"serviceKind", "address", "appointTime", "serviceThing", "phone"}) {
                s.addProperty(f, nz(call.param(f)));
            }
            return "";
        });
        // A market request's pictures (img: {imgId, imgUrl}): optType 1 adds the posted "file" and answers it; optType 2 deletes
        // one by imgId; its last one stays (the app asks for one at least).
        StubServer.route("/server/serviceImgsOpt.do", Access.SIGNED, call -> {
            JsonArray imgs = array(service(call), "img");
            if ("1".equals(call.param("optType")) && call.files.containsKey("file")) {
                JsonObject img = new JsonObject();
                img.addProperty("imgId", text(service(call), "serviceId") + "-" + System.nanoTime());
                img.addProperty("imgUrl", Pictures.keep(Pictures.HOST + "/service/" + text(img, "imgId") + ".jpg", call.files.get("file")));
                imgs.add(img);
                return img;
            }
            if (!"2".equals(call.param("optType"))) {
                throw new Refused("PARAM_ERROR");
            }
            for (int i = 0; i < imgs.size(); i++) {
                if (text(imgs.get(i).getAsJsonObject(), "imgId").equals(call.param("imgId"))) {
                    if (imgs.size() == 1) {
                        throw new Refused("IMG_LEAST");
                    }
                    imgs.remove(i);
                    return "";
                }
            }
            throw new Refused("NO_DATA");
        });
        // Dispatch centre: every service of one status created in the date range (sender's name or company filter), paged.
        StubServer.route("/server/findServiceItem.do", Access.SIGNED, call -> {
            java.time.LocalDate from = day(nz(call.param("startdate")));
            java.time.LocalDate to = day(nz(call.param("enddate")));
            String name = nz(call.param("userName"));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            synchronized (call.store) {
                for (JsonElement e : call.store.table("services")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject sender = call.store.find("users", "id", text(s, "sendUserId"));
                    java.time.LocalDate created = day(text(s, "createTime"));
                    if (text(s, "status").equals(nz(call.param("serviceStatus"))) && created != null
                            && (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))
                            && (name.isEmpty() || sender != null && (text(sender, "userName").contains(name) || text(sender, "orgName").contains(name)))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", text(s, "id"));
                        row.addProperty("serviceId", text(s, "serviceId"));
                        row.addProperty("servicetype", text(s, "outBoundNo").isEmpty() ? "市场服务" : "出库服务");
                        row.addProperty("servicekind", kind(s));
                        row.addProperty("outBoundNo", text(s, "outBoundNo"));
                        row.addProperty("user_name", sender == null ? "" : text(sender, "userName"));
                        row.addProperty("appointtime", minutes(text(s, "appointTime")));
                        row.addProperty("status", text(s, "status"));
                        rows.add(row);
                    }
                }
            }
            int size = Integer.parseInt(call.param("itemNum") == null ? "20" : call.param("itemNum"));
            int page = Integer.parseInt(call.param("pageNum") == null ? "1" : call.param("pageNum"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                out.add(rows.get(i));
            }
            return out;
        });
        // Staff who can be sent (the users whose type serves: ckfw, scfw, erpadmin), marked when already on the service.
        StubServer.route("/server/getFreeServiceUser.do", Access.SIGNED, call -> {
            JsonArray staff = array(service(call), "staff");
            JsonArray out = new JsonArray();
            for (JsonElement e : call.store.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!java.util.Arrays.asList("ckfw", "scfw", "erpadmin").contains(text(u, "userType"))) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.addProperty("ID", u.get("id").getAsInt());
                p.addProperty("USER_NAME", text(u, "userName"));
                p.addProperty("user_phone", text(u, "userPhone"));
                p.addProperty("isChose", staff.contains(new com.google.gson.JsonPrimitive(text(u, "id"))) ? 1 : 0);
                out.add(p);
            }
            return out;
        });
        // serviceUsers: a list of "ID,serviceId,phone,name,remark" records; the service is then accepted (已受理).
        StubServer.route("/server/shareService.do", Access.SIGNED, call -> {
            JsonObject s = service(call);
            JsonArray staff = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(nz(call.param("serviceUsers"))).getAsJsonArray()) {
                staff.add(e.getAsString().split(",")[0].trim());
            }
            if (staff.size() == 0) {
                throw new Refused("NO_STAFF");
            }
            s.add("staff", staff);
            if ("0".equals(text(s, "status"))) {
                s.addProperty("status", "1");
            }
            return "";
        });
        // Rating of a finished service: the stored rating, or its staff to rate (starLevel empty).
        StubServer.route("/server/showServiceEval.do", Access.SIGNED, call -> {
            JsonObject s = service(call);
            if (s.has("eval")) {
                JsonArray out = new JsonArray();
                out.add(s.getAsJsonObject("eval").deepCopy());
                return out;
            }
            JsonObject g = new JsonObject();
            g.addProperty("serviceId", text(s, "serviceId"));
            g.addProperty("serviceEvalLevel", "");
            g.addProperty("serviceComment", "");
            JsonArray people = new JsonArray();
            for (JsonElement id : array(s, "staff")) {
                JsonObject u = call.store.find("users", "id", id.getAsString());
                JsonObject p = new JsonObject();
                p.addProperty("serviceUserId", id.getAsString());
                p.addProperty("name", u == null ? "" : text(u, "userName"));
                p.addProperty("userHead", u == null ? "" : text(u, "userHead"));
                p.addProperty("starLevel", "");
                people.add(p);
            }
            g.add("serviceUserEvalList", people);
            JsonArray out = new JsonArray();
            out.add(g);
            return out;
        });
        // Rate once, a finished service of the user, with an overall level.
        StubServer.route("/server/starService.do", Access.SIGNED, call -> {
            JsonObject s = service(call);
            if (!"5".equals(text(s, "status")) || s.has("eval") || !text(s, "sendUserId").equals(call.param("userId"))) {
                throw new Refused("STATUS_ERROR");
            }
            if (nz(call.param("serviceEvalLevel")).isEmpty()) {
                throw new Refused("PARAM_ERROR");
            }
            JsonObject eval = new JsonObject();
            eval.addProperty("serviceId", text(s, "serviceId"));
            eval.addProperty("userId", call.param("userId"));
            eval.addProperty("serviceEvalLevel", call.param("serviceEvalLevel"));
            eval.addProperty("serviceComment", nz(call.param("serviceComment")));
            JsonArray people = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(nz(call.param("serviceUserEvalList"))).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject q = new JsonObject();
                for (String f : new String[]{"serviceUserId", "name", "userHead", "starLevel"}) {
                    q.addProperty(f, text(p, f));
                }
                people.add(q);
            }
            eval.add("serviceUserEvalList", people);
            s.add("eval", eval);
            return "";
        });
        // The staff's side: list (0), receive (2, by each staff member sent), start (3), finish (6); work photos: upload (1), list (4), delete (5).
        StubServer.route("/server/searchServiceForWaiter.do", Access.SIGNED, call -> {
            String search = call.param("search");
            if (search == null) {
                search = nz(call.form.get("search"));
            }
            if ("0".equals(search)) {
                return services(call.store, "staff", call.param("userId"), "5".equals(call.param("status")) ? "5" : "123");
            }
            JsonObject s = call.store.find("services", "serviceId",
                    call.param("serviceId") != null ? call.param("serviceId") : call.form.get("serviceId"));
            if (s == null) {
                throw new Refused("NO_DATA");
            }
            switch (search) {
                case "2": // each staff member sent takes it once (taken); the service is then 派遣中
                    com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(nz(call.param("userId")));
                    if (!array(s, "staff").contains(me) || array(s, "taken").contains(me)
                            || !"1".equals(text(s, "status")) && !"2".equals(text(s, "status"))) {
                        throw new Refused("STATUS_ERROR");
                    }
                    array(s, "taken").add(me);
                    s.addProperty("status", "2");
                    return "";
                case "3":
                    return step(s, "2", "3");
                case "6":
                    return step(s, "3", "5");
                case "4":
                    return array(s, "workImgs").size() == 0 ? "0" : array(s, "workImgs").deepCopy();
                case "5":
                    JsonArray imgs = array(s, "workImgs");
                    for (int i = 0; i < imgs.size(); i++) {
                        if (text(imgs.get(i).getAsJsonObject(), "id").equals(call.param("imgId"))) {
                            imgs.remove(i);
                            return "";
                        }
                    }
                    throw new Refused("NO_DATA");
                case "1":
                    if (call.files.isEmpty()) {
                        throw new Refused("NO_FILE");
                    }
                    if (array(s, "workImgs").size() >= 3) {
                        throw new Refused("IMG_LIMIT");
                    }
                    JsonObject img = new JsonObject();
                    String id = text(s, "serviceId") + "-" + System.nanoTime();
                    img.addProperty("id", id);
                    img.addProperty("img", Pictures.keep(Pictures.HOST + "/service/" + id + ".jpg", call.files.values().iterator().next()));
                    img.addProperty("size", call.files.values().iterator().next().length);
                    array(s, "workImgs").add(img);
                    return img;
                default:
                    throw new Refused("PARAM_ERROR");
            }
        });
    }

    static boolean pieceExists(Store store, String pieceId) {
        synchronized (store) {
            for (JsonElement e : store.table("erpStock")) {
                JsonElement turns = e.getAsJsonObject().get("turns");
                if (turns == null || !turns.isJsonArray()) {
                    continue;
                }
                for (JsonElement t : turns.getAsJsonArray()) {
                    JsonElement pieces = t.getAsJsonObject().get("pieces");
                    if (pieces != null && pieces.isJsonArray()) {
                        for (JsonElement p : pieces.getAsJsonArray()) {
                            if (pieceId.equals(text(p.getAsJsonObject(), "pieceID"))) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
