// Routes of the service centre, outbound orders, drivers (consignees), cost statement and label printing
// (issue 7). Tables: csns (drivers), outbounds (orders with their "bolcks"), services, cancelLogs,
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
        // Edit a driver (the app posts the fields as a form, not as Data).
        StubServer.route("/apis/Library/AmendDriverInfo", Access.OPEN, call -> {
            JsonObject c = call.store.find("csns", "id", call.form.get("id"));
            if (c == null) {
                throw new Refused("NO_DATA");
            }
            for (String f : new String[]{"name:csnName", "phone:csnPhone", "idCard:idCard", "license:license"}) {
                String[] kv = f.split(":");
                if (call.form.get(kv[0]) != null) {
                    c.addProperty(kv[1], call.form.get(kv[0]));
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
        StubServer.route("/server/cancelLog.do", Access.SIGNED, call ->
                where(call.store, "cancelLogs", "outBoundNo", call.form.get("Data")));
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
            double qty = 0, volume = 0;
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
                    volume += Double.parseDouble(text(b, "blockNum"));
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
            call.store.insert("services", s);
            JsonObject o = call.store.find("outbounds", "outstoreId", call.param("outBoundNo"));
            if (o != null) {
                o.addProperty("serviceStatus", 1);
            }
            return text(s, "serviceId");
        });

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
                            && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to + "~") <= 0)) {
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
