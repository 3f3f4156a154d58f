// Routes of the personal warehouse's reports that follow the confirmed bills of PwmsBillRoutes: the
// flow account (blFlowAccount, slFlowAccount: per block, or per block turn and slab, the bills that moved it in the
// dates, and each of those bills), the processing follow-up of the blocks sent out for processing
// (getProcessBlockList, getProcessDetail, add/update/deleteProcessDetail: their processes, fees and pictures, a
// picture posted with its file to the files host, which keeps the file where the album shows it from) and
// the output rate (outputRate: the slab area taken in from processing per block processed, over its volume).
// Table: pwmsProcessDetails {id, type: process|processFee|processPic, billdtlid, ...the posted detail}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

import static stubs.server.PwmsBillRoutes.arr;
import static stubs.server.PwmsBillRoutes.kind;
import static stubs.server.PwmsBillRoutes.num;
import static stubs.server.PwmsBillRoutes.obj;
import static stubs.server.PwmsBillRoutes.str;

public final class PwmsReportRoutes {
    private static final String P = "/server/pwms/";
    private static final String ALBUM = "files.example/app/pwms/";
    static final String DETAILS = "pwmsProcessDetails";

    private PwmsReportRoutes() {
    }

    public static void register() {
        StubServer.route(P + "blFlowAccount.do", Access.SIGNED, call -> flowAccount(call, false));
        StubServer.route(P + "slFlowAccount.do", Access.SIGNED, call -> flowAccount(call, true));
        StubServer.route(P + "getProcessBlockList.do", Access.SIGNED, PwmsReportRoutes::processBlocks);
        StubServer.route(P + "getProcessDetail.do", Access.SIGNED, call -> {
            JsonObject answer = new JsonObject();
            for (String type : new String[]{"process", "processFee", "processPic"}) {
                if ("true".equals(call.param(type + "List"))) {
                    answer.add(type + "List", details(call.store, type, intParam(call, "billdtlid")));
                }
            }
            return answer;
        });
        StubServer.route(P + "addProcessDetail.do", Access.SIGNED, PwmsReportRoutes::addDetail);
        StubServer.route(P + "updateProcessDetail.do", Access.SIGNED, PwmsReportRoutes::updateDetail);
        // the album's pictures are posted with their file to the files host (PwmsAlbumFragment.uploadPic)
        StubServer.route(ALBUM + "addProcessDetail.do", Access.SIGNED, PwmsReportRoutes::addDetail);
        StubServer.route(ALBUM + "updateProcessDetail.do", Access.SIGNED, PwmsReportRoutes::updateDetail);
        StubServer.route(P + "deleteProcessDetail.do", Access.SIGNED, call -> {
            synchronized (call.store) {
                call.store.table(DETAILS).remove(held(call, intParam(call, "id")));
            }
            return "";
        });
        StubServer.route(P + "outputRate.do", Access.SIGNED, PwmsReportRoutes::outputRate);
    }

    // ---------------------------------------------------------------- flow account

    /** One row of a confirmed bill, under the stock it moved (the did of the row it took, or its own id when it made one). */
    private static final class Flow {
        final int stock;
        final JsonObject bill;
        final JsonObject row;

        Flow(int stock, JsonObject bill, JsonObject row) {
            this.stock = stock;
            this.bill = bill;
            this.row = row;
        }

        JsonObject head() {
            return obj(bill.get("billHead"));
        }
    }

    /** Every flow of the confirmed block (or slab) bills, in the order they were confirmed. */
    private static List<Flow> flows(Store store, boolean slab) {
        List<JsonObject> bills = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table(PwmsBillRoutes.BILLS)) {
                JsonObject bill = e.getAsJsonObject();
                if (bill.get("status").getAsInt() == 1 && str(bill, "billType").startsWith("BILL_SL_") == slab) {
                    bills.add(bill.deepCopy());
                }
            }
        }
        bills.sort((a, b) -> a.get("confirmSeq").getAsInt() - b.get("confirmSeq").getAsInt());
        List<Flow> flows = new ArrayList<>();
        for (JsonObject bill : bills) {
            boolean in = kind(str(bill, "billType")).equals("IN");
            for (JsonElement e : arr(bill.get("billDtl"))) {
                JsonObject row = e.getAsJsonObject();
                flows.add(new Flow(num(row, in ? "billdtlid" : "did").intValue(), bill, row));
            }
            // the pieces a block was broken into are new stock
            for (JsonElement e : arr(bill.get("billDtl2"))) {
                flows.add(new Flow(num(e.getAsJsonObject(), "billdtlid").intValue(), bill, e.getAsJsonObject()));
            }
        }
        return flows;
    }

    /** The row that brought each stock in (its material, numbers and sizes). */
    private static Map<Integer, JsonObject> origins(List<Flow> flows) {
        Map<Integer, JsonObject> origins = new LinkedHashMap<>();
        for (Flow f : flows) {
            if (num(f.row, "billdtlid").intValue() == f.stock) {
                origins.putIfAbsent(f.stock, f.row);
            }
        }
        return origins;
    }

    /**
     * type SUM: the stocks (blocks; for slabs their block turns) that bills moved in the dates, with how many bills;
     * PIECE: the slabs of a turn so; DETAIL: the bills that moved the stock did (FlowAccount rows).
     */
    private static Object flowAccount(Call call, boolean slab) {
        String type = call.param("type");
        JsonObject f = obj(call.dataObject().get("billViewFilter"));
        List<Flow> flows = flows(call.store, slab);
        Map<Integer, JsonObject> origins = origins(flows);
        if ("DETAIL".equals(type)) {
            JsonArray list = new JsonArray();
            for (Flow flow : flows) {
                if (flow.stock == num(f, "did").intValue()) {
                    list.add(account(flow, origins.get(flow.stock), flows));
                }
            }
            if (slab) {
                return list;
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("count", list.size());
            return answer;
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Flow flow : flows) {
            JsonObject origin = origins.getOrDefault(flow.stock, flow.row);
            JsonObject head = flow.head();
            if (!PwmsRoutes.inDates(str(head, "billDate"), f) || !matches(origin, f)
                    || num(f, "whsId").intValue() > 0 && num(f, "whsId").intValue() != num(head, "whsId").intValue()
                    && num(f, "whsId").intValue() != num(head, "whsInId").intValue()) {
                continue;
            }
            String key = slab && !"PIECE".equals(type) ? str(origin, "blockNo") + "/" + str(origin, "turnsNo") : String.valueOf(flow.stock);
            JsonObject g = groups.get(key);
            if (g == null) {
                g = new JsonObject();
                for (String field : new String[]{"blockNo", "turnsNo", "slNo", "mtlName", "mtltypeName"}) {
                    g.addProperty(field, str(origin, field));
                }
                for (String field : new String[]{"length", "width", "height", "volume", "weight", "area"}) {
                    g.addProperty(field, num(origin, field));
                }
                g.addProperty("did", flow.stock);
                g.addProperty("mtlId", num(origin, "mtlId").intValue());
                g.addProperty("mtltypeId", num(origin, "mtltypeId").intValue());
                g.addProperty("qty", Math.max(1, num(origin, "qty").intValue()));
                g.addProperty("whsId", num(head, "whsId").intValue());
                g.addProperty("whsName", str(head, "whsName"));
                g.addProperty("billDate", str(head, "billDate"));
                g.addProperty("billCount", 0);
                g.add("stocks", new JsonArray());
                groups.put(key, g);
            }
            g.addProperty("billCount", g.get("billCount").getAsInt() + 1);
            if (!g.getAsJsonArray("stocks").contains(new JsonPrimitive(flow.stock))) {
                g.getAsJsonArray("stocks").add(flow.stock);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            g.addProperty("turnsQty", 1);
            g.addProperty("totalQty", g.getAsJsonArray("stocks").size());
            g.remove("stocks");
            rows.add(g);
        }
        return paged(rows, f);
    }

    /** The material, numbers and sizes asked for. */
    private static boolean matches(JsonObject origin, JsonObject f) {
        for (String field : new String[]{"mtlName", "blockNo", "turnsNo", "slNo"}) {
            if (!str(f, field).isEmpty() && !str(origin, field).contains(str(f, field))) {
                return false;
            }
        }
        if (!str(f, "storageType").isEmpty() && !str(origin, "storageType").isEmpty() && !str(origin, "storageType").endsWith(str(f, "storageType"))) {
            return false;
        }
        return size(origin, f, "length") && size(origin, f, "width");
    }

    /** The filter's <field>Type 1: greater than its <field>, 2: equal to it, 3: less than it; no value or other type: no check. */
    private static boolean size(JsonObject origin, JsonObject f, String field) {
        int type = num(f, field + "Type").intValue();
        int c = num(origin, field).compareTo(num(f, field));
        return !PwmsBillRoutes.has(f, field) || (type == 1 ? c > 0 : type == 2 ? c == 0 : type != 3 || c < 0);
    }

    private static final String[][] BILL_NAMES = {{"CGRK", "采购入库"}, {"JGRK", "加工入库"}, {"PYRK", "盘盈入库"},
            {"XSCK", "销售出库"}, {"JGCK", "加工出库"}, {"PKCK", "盘亏出库"}, {"DB", "调拨"}, {"YCCL", "异常处理"}};

    /** One bill as it moved the stock: the bill's head, the row's numbers (the In ones for a change), the pieces of a break. */
    private static JsonObject account(Flow flow, JsonObject origin, List<Flow> flows) {
        JsonObject a = flow.row.deepCopy();
        JsonObject head = flow.head();
        for (String field : new String[]{"blockNo", "turnsNo", "slNo", "mtlName", "mtltypeName"}) {
            if (str(a, field).isEmpty() && origin != null) {
                a.addProperty(field, str(origin, field));
            }
        }
        for (String field : new String[]{"length", "width", "height", "volume", "weight", "area", "preArea", "dedArea"}) {
            if (!a.has(field) && origin != null) {
                a.add(field, origin.get(field));
            }
            a.addProperty(field, num(a, field));
            a.addProperty(field + "In", num(a, field + "In"));
        }
        String type = str(flow.bill, "billType");
        a.addProperty("billid", flow.bill.get("billid").getAsInt());
        a.addProperty("billType", type);
        a.addProperty("billNo", str(head, "billNo"));
        a.addProperty("billDate", str(head, "billDate"));
        a.addProperty("receiptDate", str(head, "billDate"));
        a.addProperty("abType", str(head, "abType"));
        a.addProperty("storageType", type);
        a.addProperty("whsName", str(head, "whsName"));
        a.addProperty("whsInName", str(head, "whsInName"));
        for (String[] n : BILL_NAMES) {
            if (type.endsWith("_" + n[0])) {
                a.addProperty("billName", n[1]);
            }
        }
        JsonArray pieces = new JsonArray();
        if ("dlcl".equals(str(head, "abType")) && num(flow.row, "billdtlid").intValue() != flow.stock) {
            for (Flow other : flows) {
                if (other.bill == flow.bill && num(other.row, "did").intValue() == flow.stock && other.stock != flow.stock) {
                    pieces.add(account(other, other.row, flows));
                }
            }
        }
        a.add("billDetailVos", pieces);
        return a;
    }

    // ---------------------------------------------------------------- processing

    /** The row of a confirmed block processing-out bill (BILL_BL_JGCK) with this billdtlid, with the bill's head; or null. */
    private static JsonObject[] processOut(Store store, int billdtlid) {
        for (JsonObject[] out : processedBlocks(store)) {
            if (num(out[1], "billdtlid").intValue() == billdtlid) {
                return out;
            }
        }
        return null;
    }

    /** {head, row} of each block row of the confirmed processing-out bills, the block's own numbers filled in. */
    private static List<JsonObject[]> processedBlocks(Store store) {
        List<Flow> flows = flows(store, false);
        Map<Integer, JsonObject> origins = origins(flows);
        List<JsonObject[]> out = new ArrayList<>();
        for (Flow flow : flows) {
            if (str(flow.bill, "billType").equals("BILL_BL_JGCK")) {
                JsonObject row = origins.getOrDefault(flow.stock, new JsonObject()).deepCopy();
                for (Map.Entry<String, JsonElement> e : flow.row.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                out.add(new JsonObject[]{flow.head(), row});
            }
        }
        return out;
    }

    /** The blocks out for processing (ProcessBlockVo): the factory, the block, its latest process. */
    private static Object processBlocks(Call call) {
        JsonObject f = obj(call.dataObject().get("billViewFilter"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] out : processedBlocks(call.store)) {
            JsonObject head = out[0];
            JsonObject vo = out[1];
            if (!PwmsRoutes.inDates(str(head, "billDate"), f) || !matches(vo, f)
                    || num(f, "factoryId").intValue() > 0 && num(f, "factoryId").intValue() != num(head, "factoryId").intValue()) {
                continue;
            }
            vo.addProperty("factoryId", num(head, "factoryId").intValue());
            vo.addProperty("factoryName", str(head, "factoryName"));
            vo.addProperty("billDate", str(head, "billDate"));
            for (String field : new String[]{"length", "width", "height", "volume", "weight"}) {
                vo.addProperty(field, num(vo, field));
            }
            JsonArray processes = details(call.store, "process", num(vo, "billdtlid").intValue());
            JsonObject last = processes.size() == 0 ? new JsonObject() : processes.get(processes.size() - 1).getAsJsonObject();
            vo.addProperty("processName", str(last, "processName"));
            vo.addProperty("processStatus", num(last, "processStatus").intValue());
            rows.add(vo);
        }
        return paged(rows, f);
    }

    /** The details of one type kept for a processed block row, processes by their time. */
    private static JsonArray details(Store store, String type, int billdtlid) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table(DETAILS)) {
                JsonObject d = e.getAsJsonObject();
                if (type.equals(str(d, "type")) && num(d, "billdtlid").intValue() == billdtlid) {
                    found.add(d.deepCopy());
                }
            }
        }
        found.sort((a, b) -> str(a, "processTime").equals(str(b, "processTime")) ? num(a, "id").compareTo(num(b, "id"))
                : str(a, "processTime").compareTo(str(b, "processTime")));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    private static Object addDetail(Call call) throws Refused {
        JsonObject posted = detail(call);
        if (processOut(call.store, num(posted, "billdtlid").intValue()) == null) {
            throw new Refused("BILL_NOT_EXIST");
        }
        synchronized (call.store) {
            posted.remove("id");
            posted.addProperty("type", call.param("type"));
            call.store.insert(DETAILS, posted);
        }
        return "";
    }

    private static Object updateDetail(Call call) throws Refused {
        JsonObject posted = detail(call);
        synchronized (call.store) {
            JsonObject held = held(call, num(posted, "id").intValue() > 0 ? num(posted, "id").intValue() : intParam(call, "id"));
            for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("billdtlid")) {
                    held.add(e.getKey(), e.getValue());
                }
            }
        }
        return "";
    }

    /** The posted detail; a picture's posted file is kept, its filePath the path it is shown from. */
    private static JsonObject detail(Call call) throws Refused {
        JsonObject posted = obj(call.dataObject().get("processDetail")).deepCopy();
        byte[] file = call.files.get("file");
        if (file != null && file.length > 0) {
            posted.addProperty("filePath", Pictures.keep("/pwms/process/" + num(posted, "billdtlid").intValue() + "_"
                    + call.store.table(DETAILS).size() + "_" + file.length + ".jpg", file));
        }
        String type = call.param("type");
        if (!"process".equals(type) && !"processFee".equals(type) && !"processPic".equals(type)) {
            throw new Refused("TYPE_ERROR");
        }
        if ("process".equals(type) && str(posted, "processName").trim().isEmpty()
                || "processFee".equals(type) && str(posted, "name").trim().isEmpty()) {
            throw new Refused("NAME_EMPTY");
        }
        return posted;
    }

    private static JsonObject held(Call call, int id) throws Refused {
        JsonObject held = call.store.find(DETAILS, "id", String.valueOf(id));
        if (held == null || !str(held, "type").equals(call.param("type"))) {
            throw new Refused("DETAIL_NOT_EXIST");
        }
        return held;
    }

    // ---------------------------------------------------------------- output rate

    /** Per block processed: the slab area taken in by processing under its block number, and that area per m³ of block. */
    private static Object outputRate(Call call) {
        JsonObject f = obj(call.dataObject().get("billViewFilter"));
        List<JsonObject> rows = new ArrayList<>();
        List<Flow> slabs = flows(call.store, true);
        for (JsonObject[] out : processedBlocks(call.store)) {
            JsonObject block = out[1];
            if (!matches(block, f)) {
                continue;
            }
            BigDecimal area = BigDecimal.ZERO;
            for (Flow s : slabs) {
                if (str(s.bill, "billType").equals("BILL_SL_JGRK") && str(s.row, "blockNo").equals(str(block, "blockNo"))) {
                    area = area.add(num(s.row, "area"));
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("mtlName", str(block, "mtlName"));
            r.addProperty("blockNo", str(block, "blockNo"));
            for (String field : new String[]{"length", "width", "height", "weight"}) {
                r.addProperty(field, num(block, field));
            }
            r.addProperty("area", area);
            BigDecimal volume = num(block, "volume");
            r.addProperty("rate", volume.signum() > 0 ? area.divide(volume, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO);
            rows.add(r);
        }
        return paged(rows, f);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject paged(List<JsonObject> rows, JsonObject f) {
        JsonObject answer = new JsonObject();
        answer.add("list", PwmsBillRoutes.page(rows, f));
        answer.addProperty("count", rows.size());
        return answer;
    }

    private static int intParam(Call call, String name) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }
}
