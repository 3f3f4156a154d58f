// Routes of the personal warehouse's bills: save/update/confirm/unconfirm/delete/load a bill,
// the bill list, the stock balance computed from the confirmed bills (block and slab rows, paged and
// filtered; rows held by an unconfirmed out/transfer/exception bill are frozen), OCR templates
// (modelList.do), the template-driven parse of an OCR table (ocrParse.do) and a stand-in for the
// outside table-OCR service (form.market.alicloudapi.com/api/predict/ocr_table_parse).
// Tables: pwmsBills {billid, billType, status, confirmSeq, billHead, billDtl, billDtl2},
// pwmsTableModels {id, modelName, modelType, status}, ocrSheets {head, rows: [[cell text]], tail}:
// the paper sheets in front of the OCR camera, read in order.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.Access;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Refused;

public final class PwmsBillRoutes {
    static final String BILLS = "pwmsBills";
    private static final String P = "/server/pwms/";

    private PwmsBillRoutes() {
    }

    public static void register() {
        StubServer.route(P + "saveBill.do", Access.SIGNED, call -> save(call, false));
        StubServer.route(P + "updateBill.do", Access.SIGNED, call -> save(call, true));
        StubServer.route(P + "loadBill.do", Access.SIGNED, call -> vo(bill(call)));
        StubServer.route(P + "confirmBill.do", Access.SIGNED, PwmsBillRoutes::confirm);
        StubServer.route(P + "unConfirmBill.do", Access.SIGNED, PwmsBillRoutes::unConfirm);
        StubServer.route(P + "deleteBill.do", Access.SIGNED, call -> {
            JsonObject bill = bill(call);
            if (bill.get("status").getAsInt() != 0) {
                throw new Refused("BILL_CONFIRMED");
            }
            synchronized (call.store) {
                call.store.table(BILLS).remove(bill);
            }
            return "";
        });
        StubServer.route(P + "billList.do", Access.SIGNED, PwmsBillRoutes::billList);
        StubServer.route(P + "blBalance.do", Access.SIGNED, call -> balance(call, false));
        StubServer.route(P + "slBalance.do", Access.SIGNED, call -> balance(call, true));
        StubServer.route(P + "modelList.do", Access.SIGNED, call -> {
            JsonObject want = obj(call.dataObject().get("tableModel"));
            JsonArray out = new JsonArray();
            for (JsonElement e : call.store.table("pwmsTableModels")) {
                JsonObject m = e.getAsJsonObject();
                if ((!has(want, "modelType") || "ALL".equals(str(want, "modelType")) || str(want, "modelType").equals(str(m, "modelType")))
                        && (!has(want, "status") || want.get("status").getAsInt() <= 0
                        || want.get("status").getAsInt() == m.get("status").getAsInt())) {
                    out.add(m);
                }
            }
            return out;
        });
        StubServer.route(P + "ocrParse.do", Access.SIGNED, PwmsBillRoutes::ocrParse);
        StubServer.route("form.market.alicloudapi.com/api/predict/ocr_table_parse", Access.OPEN, PwmsBillRoutes::ocr);
    }

    // ---------------------------------------------------------------- bills

    private static boolean slab(String billType) {
        return billType != null && billType.startsWith("BILL_SL_");
    }

    /** IN, OUT, DB (transfer) or YCCL (exception), from the bill type code. */
    static String kind(String billType) {
        if (billType == null) {
            return "";
        }
        if (billType.endsWith("RK")) {
            return "IN";
        }
        if (billType.endsWith("CK")) {
            return "OUT";
        }
        return billType.substring(billType.lastIndexOf('_') + 1);
    }

    private static Object save(Call call, boolean update) throws Refused {
        JsonObject data = call.dataObject();
        String billType = call.param("billType");
        JsonObject head = obj(data.get("billHead")).deepCopy();
        if (billType == null || billType.isEmpty() || head.size() == 0) {
            throw new Refused("BILL_TYPE_NULL");
        }
        JsonArray dtl = arr(data.get("billDtl")).deepCopy();
        JsonArray dtl2 = arr(data.get("billDtl2")).deepCopy();
        if (dtl.size() == 0) {
            throw new Refused("BILL_DTL_NULL");
        }
        synchronized (call.store) {
            JsonObject bill;
            if (update) {
                bill = find(call.store, head.has("billid") ? head.get("billid").getAsInt() : -1);
                if (bill == null) {
                    throw new Refused("BILL_NOT_EXIST");
                }
                if (bill.get("status").getAsInt() != 0) {
                    throw new Refused("BILL_CONFIRMED");
                }
            } else {
                bill = new JsonObject();
                bill.addProperty("billid", nextBillId(call.store));
                bill.addProperty("status", 0);
            }
            int billid = bill.get("billid").getAsInt();
            // rows taken from stock must be in stock and not held by another open bill
            if (!kind(billType).equals("IN")) {
                Map<Integer, JsonObject> stock = stock(call.store, slab(billType), billid);
                for (JsonElement e : dtl) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject s = stock.get(num(row, "did").intValue());
                    if (s == null) {
                        throw new Refused("BALANCE_NOT_EXIST");
                    }
                    if (s.get("isfrozen").getAsInt() == 1) {
                        throw new Refused("BALANCE_FROZEN");
                    }
                }
            }
            int nextDtl = nextDtlId(call.store);
            for (JsonArray rows : new JsonArray[]{dtl, dtl2}) {
                for (JsonElement e : rows) {
                    JsonObject row = e.getAsJsonObject();
                    row.addProperty("billid", billid);
                    if (num(row, "billdtlid").intValue() <= 0) {
                        row.addProperty("billdtlid", nextDtl++);
                    }
                }
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            head.addProperty("billid", billid);
            head.addProperty("billType", billType);
            head.addProperty("status", 0);
            if (!has(head, "billDate")) {
                head.addProperty("billDate", today);
            }
            head.addProperty("billNo", update ? str(obj(bill.get("billHead")), "billNo")
                    : billType.replace("BILL_", "") + today.replace("-", "") + String.format("%03d", billid));
            head.addProperty("updateTime", today);
            totals(head, billType, kind(billType).equals("YCCL") && "dlcl".equals(str(head, "abType")) ? dtl2 : dtl);
            bill.addProperty("billType", billType);
            bill.add("billHead", head);
            bill.add("billDtl", dtl);
            bill.add("billDtl2", dtl2);
            if (!update) {
                call.store.table(BILLS).add(bill);
            }
            return vo(bill);
        }
    }

    private static void totals(JsonObject head, String billType, JsonArray rows) {
        int qty = 0;
        BigDecimal volume = BigDecimal.ZERO, weight = BigDecimal.ZERO, area = BigDecimal.ZERO, pre = BigDecimal.ZERO,
                ded = BigDecimal.ZERO;
        Set<String> names = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), turns = new LinkedHashSet<>();
        boolean in = "YCCL".equals(kind(billType)) && !"dlcl".equals(str(head, "abType"));
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            qty += Math.max(1, num(r, "qty").intValue());
            volume = volume.add(pick(r, "volume", in));
            weight = weight.add(pick(r, "weight", in));
            area = area.add(pick(r, "area", in));
            pre = pre.add(pick(r, "preArea", in));
            ded = ded.add(pick(r, "dedArea", in));
            names.add(str(r, in && !str(r, "mtlInName").isEmpty() ? "mtlInName" : "mtlName"));
            blocks.add(str(r, "blockNo"));
            turns.add(str(r, "blockNo") + "/" + str(r, "turnsNo"));
        }
        head.addProperty("totalQty", qty);
        head.addProperty("mtlNames", String.join(",", names));
        if (slab(billType)) {
            head.addProperty("totalArea", area);
            head.addProperty("totalPreArea", pre);
            head.addProperty("totalDedArea", ded);
            head.addProperty("totalTurnsQty", turns.size());
            head.addProperty("SLockNos", String.join(",", blocks));
        } else {
            head.addProperty("totalVolume", volume);
            head.addProperty("totalWeight", weight);
            head.addProperty("blockNos", String.join(",", blocks));
        }
    }

    /** The *In value when the row carries one (size change), else the value. */
    private static BigDecimal pick(JsonObject r, String field, boolean in) {
        BigDecimal v = num(r, field + "In");
        return in && v.signum() > 0 ? v : num(r, field);
    }

    private static Object confirm(Call call) throws Refused {
        synchronized (call.store) {
            JsonObject bill = bill(call);
            if (bill.get("status").getAsInt() != 0) {
                throw new Refused("BILL_CONFIRMED");
            }
            String billType = bill.get("billType").getAsString();
            if (!kind(billType).equals("IN")) {
                Map<Integer, JsonObject> stock = stock(call.store, slab(billType), bill.get("billid").getAsInt());
                for (JsonElement e : arr(bill.get("billDtl"))) {
                    JsonObject s = stock.get(num(e.getAsJsonObject(), "did").intValue());
                    if (s == null || s.get("qty").getAsInt() < Math.max(1, num(e.getAsJsonObject(), "qty").intValue())) {
                        throw new Refused("BALANCE_NOT_ENOUGH");
                    }
                }
            }
            int seq = 0;
            for (JsonElement e : call.store.table(BILLS)) {
                seq = Math.max(seq, num(e.getAsJsonObject(), "confirmSeq").intValue());
            }
            bill.addProperty("status", 1);
            bill.addProperty("confirmSeq", seq + 1);
            JsonObject head = obj(bill.get("billHead"));
            head.addProperty("status", 1);
            head.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return "";
        }
    }

    private static Object unConfirm(Call call) throws Refused {
        synchronized (call.store) {
            JsonObject bill = bill(call);
            if (bill.get("status").getAsInt() != 1) {
                throw new Refused("BILL_NOT_CONFIRMED");
            }
            // the rows this bill put into stock must not be used by a later bill
            Set<Integer> made = new LinkedHashSet<>();
            for (String f : new String[]{"billDtl", "billDtl2"}) {
                if (f.equals("billDtl2") || kind(str(bill, "billType")).equals("IN")) {
                    for (JsonElement e : arr(bill.get(f))) {
                        made.add(num(e.getAsJsonObject(), "billdtlid").intValue());
                    }
                }
            }
            for (JsonElement e : call.store.table(BILLS)) {
                JsonObject other = e.getAsJsonObject();
                if (other == bill) {
                    continue;
                }
                for (JsonElement r : arr(other.get("billDtl"))) {
                    if (made.contains(num(r.getAsJsonObject(), "did").intValue())) {
                        throw new Refused("BILL_USED");
                    }
                }
            }
            bill.addProperty("status", 0);
            bill.remove("confirmSeq");
            obj(bill.get("billHead")).addProperty("status", 0);
            return "";
        }
    }

    private static Object billList(Call call) {
        String billType = call.param("billType");
        JsonObject filter = obj(call.dataObject().get("billViewFilter"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (call.store) {
            for (JsonElement e : call.store.table(BILLS)) {
                JsonObject bill = e.getAsJsonObject();
                JsonObject head = obj(bill.get("billHead"));
                if (billType != null && !billType.equals(str(bill, "billType"))) {
                    continue;
                }
                if (!PwmsSpotRoutes.billMatches(bill, filter)) {
                    continue;
                }
                JsonObject vo = new JsonObject();
                vo.addProperty("billid", bill.get("billid").getAsInt());
                vo.addProperty("billType", str(bill, "billType"));
                vo.addProperty("abType", str(head, "abType"));
                vo.addProperty("billNo", str(head, "billNo"));
                vo.addProperty("billDate", str(head, "billDate"));
                vo.addProperty("mtlNames", str(head, "mtlNames"));
                vo.addProperty("status", bill.get("status").getAsInt());
                vo.addProperty("totalQty", num(head, "totalQty").intValue());
                vo.addProperty("totalTurns", num(head, "totalTurnsQty").intValue());
                vo.addProperty("totalVolume", num(head, "totalVolume"));
                vo.addProperty("totalWeight", num(head, "totalWeight"));
                vo.addProperty("totalArea", num(head, "totalArea"));
                vo.addProperty("warehouse", str(head, "whsName"));
                rows.add(vo);
            }
        }
        rows.sort((a, b) -> b.get("billid").getAsInt() - a.get("billid").getAsInt());
        JsonObject answer = new JsonObject();
        answer.add("list", page(rows, filter));
        answer.addProperty("count", rows.size());
        return answer;
    }

    // ---------------------------------------------------------------- stock

    /**
     * The stock rows (did -> row) after the confirmed bills of one kind (block or slab), in the order
     * they were confirmed; rows named by an unconfirmed bill other than skipBill are frozen.
     */
    static Map<Integer, JsonObject> stock(Store store, boolean slab, int skipBill) {
        List<JsonObject> confirmed = new ArrayList<>();
        Map<Integer, JsonObject> stock = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : store.table(BILLS)) {
                JsonObject bill = e.getAsJsonObject();
                if (slab(str(bill, "billType")) == slab && bill.get("status").getAsInt() == 1) {
                    confirmed.add(bill);
                }
            }
            confirmed.sort((a, b) -> a.get("confirmSeq").getAsInt() - b.get("confirmSeq").getAsInt());
            for (JsonObject bill : confirmed) {
                apply(stock, bill);
            }
            for (JsonElement e : store.table(BILLS)) {
                JsonObject bill = e.getAsJsonObject();
                if (slab(str(bill, "billType")) != slab || bill.get("status").getAsInt() != 0
                        || bill.get("billid").getAsInt() == skipBill || kind(str(bill, "billType")).equals("IN")) {
                    continue;
                }
                for (JsonElement r : arr(bill.get("billDtl"))) {
                    JsonObject s = stock.get(num(r.getAsJsonObject(), "did").intValue());
                    if (s != null) {
                        s.addProperty("isfrozen", 1);
                    }
                }
            }
        }
        return stock;
    }

    private static void apply(Map<Integer, JsonObject> stock, JsonObject bill) {
        JsonObject head = obj(bill.get("billHead"));
        String billType = str(bill, "billType");
        String kind = kind(billType);
        String abType = str(head, "abType");
        Map<Integer, JsonObject> sources = new LinkedHashMap<>();
        for (JsonElement e : arr(bill.get("billDtl"))) {
            JsonObject row = e.getAsJsonObject();
            int did = num(row, "did").intValue();
            JsonObject s = stock.get(did);
            if (s != null) {
                sources.put(did, s);
            }
            if (kind.equals("IN")) {
                add(stock, row, head, billType, head);
            } else if (s == null) {
                continue;
            } else if (kind.equals("OUT") || (kind.equals("YCCL") && "dlcl".equals(abType))) {
                int left = s.get("qty").getAsInt() - Math.max(1, num(row, "qty").intValue());
                if (left <= 0) {
                    stock.remove(did);
                } else {
                    s.addProperty("qty", left);
                }
            } else if (kind.equals("DB")) {
                s.addProperty("whsId", num(head, "whsInId").intValue());
                s.addProperty("whsName", str(head, "whsInName"));
            } else if (kind.equals("YCCL") && "ccbg".equals(abType)) {
                for (String f : new String[]{"length", "width", "height", "volume", "weight", "preArea", "dedArea", "area"}) {
                    if (num(row, f + "In").signum() > 0) {
                        s.addProperty(f, num(row, f + "In"));
                    }
                }
            } else if (kind.equals("YCCL") && "wlbg".equals(abType)) {
                if (!str(row, "mtlInName").isEmpty()) {
                    s.addProperty("mtlId", num(row, "mtlInId").intValue());
                    s.addProperty("mtlName", str(row, "mtlInName"));
                }
                if (!str(row, "mtltypeInName").isEmpty()) {
                    s.addProperty("mtltypeId", num(row, "mtltypeInId").intValue());
                    s.addProperty("mtltypeName", str(row, "mtltypeInName"));
                }
            }
        }
        if (kind.equals("YCCL") && "dlcl".equals(abType)) {
            // the broken pieces come into stock where their source block was
            for (JsonElement e : arr(bill.get("billDtl2"))) {
                JsonObject piece = e.getAsJsonObject();
                JsonObject whs = sources.get(num(piece, "did").intValue());
                add(stock, piece, head, billType, whs == null ? head : whs);
            }
        }
    }

    private static void add(Map<Integer, JsonObject> stock, JsonObject row, JsonObject head, String billType, JsonObject whs) {
        JsonObject s = new JsonObject();
        int did = num(row, "billdtlid").intValue();
        s.addProperty("did", did);
        for (String f : new String[]{"blockNo", "turnsNo", "slNo", "mtlName", "mtltypeName", "storeareaName"}) {
            s.addProperty(f, str(row, f));
        }
        for (String f : new String[]{"mtlId", "mtltypeId", "storeareaId"}) {
            s.addProperty(f, num(row, f).intValue());
        }
        for (String f : new String[]{"length", "width", "height", "volume", "weight", "preArea", "dedArea", "area"}) {
            s.addProperty(f, num(row, f));
        }
        s.addProperty("qty", Math.max(1, num(row, "qty").intValue()));
        s.addProperty("whsId", num(whs, "whsId").intValue() > 0 ? num(whs, "whsId").intValue() : num(head, "whsId").intValue());
        s.addProperty("whsName", str(whs, "whsName").isEmpty() ? str(head, "whsName") : str(whs, "whsName"));
        s.addProperty("receiptDate", str(head, "billDate"));
        s.addProperty("billDate", str(head, "billDate"));
        s.addProperty("billType", billType);
        s.addProperty("storageType", str(row, "storageType").isEmpty() ? billType : str(row, "storageType"));
        s.addProperty("isfrozen", 0);
        s.addProperty("billCount", 1);
        stock.put(did, s);
    }

    private static Object balance(Call call, boolean slab) {
        JsonObject filter = obj(call.dataObject().get("billViewFilter"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : stock(call.store, slab, -1).values()) {
            if (matches(s, filter) && PwmsSpotRoutes.shown(call.store, s, slab, filter)) {
                rows.add(s);
            }
        }
        return answer(rows, slab, call.param("type"), filter);
    }

    /** A report's answer of these rows: their totals and a page of them, slabs by block (SUM), warehouse (WHSDETAIL) or turn, blocks by material (SUM) or warehouse and material (WHSDETAIL). */
    static JsonObject answer(List<JsonObject> rows, boolean slab, String type, JsonObject filter) {
        JsonObject total = new JsonObject();
        int qty = 0;
        BigDecimal va = BigDecimal.ZERO, weight = BigDecimal.ZERO;
        for (JsonObject s : rows) {
            qty += s.get("qty").getAsInt();
            va = va.add(num(s, slab ? "area" : "volume"));
            weight = weight.add(num(s, "weight"));
        }
        List<JsonObject> list = rows;
        if (slab) {
            // one row per block (SUM), warehouse (WHSDETAIL) or block and turn, its slabs under slBalance
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            Set<String> turns = new LinkedHashSet<>();
            for (JsonObject s : rows) {
                String turn = s.get("whsId").getAsInt() + "/" + str(s, "blockNo") + "/" + str(s, "turnsNo");
                String key = "SUM".equals(type) ? str(s, "blockNo") : "WHSDETAIL".equals(type) ? str(s, "whsId") : turn;
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = new JsonObject();
                    for (String f : new String[]{"blockNo", "turnsNo", "whsId", "whsName", "mtlId", "mtlName", "mtltypeId",
                            "mtltypeName", "billDate", "did", "length", "width", "height"}) {
                        g.add(f, s.get(f));
                    }
                    g.addProperty("qty", 0);
                    g.addProperty("area", BigDecimal.ZERO);
                    g.add("slBalance", new JsonArray());
                    g.add("billDetailVos", new JsonArray());
                    groups.put(key, g);
                }
                g.addProperty("turnsQty", num(g, "turnsQty").intValue() + (turns.add(turn) ? 1 : 0));
                g.addProperty("qty", g.get("qty").getAsInt() + s.get("qty").getAsInt());
                g.addProperty("totalQty", g.get("qty").getAsInt());
                g.addProperty("area", num(g, "area").add(num(s, "area")));
                g.addProperty("totalVaQty", num(g, "area"));
                g.getAsJsonArray("slBalance").add(s);
            }
            list = new ArrayList<>(groups.values());
            total.addProperty("totalTurnsQty", turns.size());
        } else if ("SUM".equals(type) || "WHSDETAIL".equals(type)) {
            // one row per material (SUM) or per warehouse and material (WHSDETAIL), with its totals
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject s : rows) {
                String key = ("SUM".equals(type) ? "" : s.get("whsId").getAsInt() + "/") + num(s, "mtlId") + "/" + str(s, "mtlName");
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = new JsonObject();
                    for (String f : new String[]{"mtlId", "mtlName", "mtltypeId", "mtltypeName", "whsId", "whsName"}) {
                        g.add(f, s.get(f));
                    }
                    groups.put(key, g);
                }
                g.addProperty("qty", num(g, "qty").intValue() + s.get("qty").getAsInt());
                g.addProperty("volume", num(g, "volume").add(num(s, "volume")));
                g.addProperty("weight", num(g, "weight").add(num(s, "weight")));
            }
            list = new ArrayList<>(groups.values());
        }
        total.addProperty("count", list.size());
        total.addProperty("totalQty", qty);
        total.addProperty("totalVaQty", va);
        total.addProperty("totalWeight", weight);
        JsonObject answer = new JsonObject();
        answer.add("list", page(list, filter));
        answer.add("total", total);
        answer.addProperty("count", list.size());
        return answer;
    }

    static boolean matches(JsonObject s, JsonObject f) {
        if (num(f, "whsId").intValue() > 0 && num(f, "whsId").intValue() != s.get("whsId").getAsInt()) {
            return false;
        }
        for (String field : new String[]{"mtlName", "blockNo", "turnsNo", "slNo"}) {
            if (!str(f, field).isEmpty() && !str(s, field).contains(str(f, field))) {
                return false;
            }
        }
        if (!str(f, "storageType").isEmpty() && !str(s, "storageType").endsWith(str(f, "storageType"))) {
            return false;
        }
        if (!PwmsRoutes.inDates(str(s, "receiptDate"), f)) {
            return false;
        }
        // isFrozen -1: frozen or not
        return !has(f, "isFrozen") || f.get("isFrozen").getAsInt() < 0 || f.get("isFrozen").getAsInt() == s.get("isfrozen").getAsInt();
    }

    static JsonArray page(List<JsonObject> rows, JsonObject filter) {
        int size = num(filter, "pageSize").intValue();
        int pageNum = Math.max(1, num(filter, "pageNum").intValue());
        JsonArray out = new JsonArray();
        int from = size > 0 ? (pageNum - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        for (int i = from; i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- OCR

    /**
     * Stand-in for the outside table-OCR service: reads the next sheet in front of the camera
     * (ocrSheets) and answers its table as that service lays it out: a head block, one array of cells
     * (sx, sy, ex, ey, text) per row, a tail block.
     */
    private static Object ocr(Call call) throws Refused {
        // Only the image's presence is checked and its content is never read. The table answered
        // is the next sheet taken off ocrSheets, whereas a real table-OCR service builds the table
        // from the picture it is sent.
        String image = call.form.get("image");
        if (image == null || image.isEmpty()) {
            throw new Refused("OCR_NO_IMAGE");
        }
        JsonObject sheet;
        synchronized (call.store) {
            JsonArray sheets = call.store.table("ocrSheets");
            if (sheets.size() == 0) {
                throw new Refused("OCR_NO_TABLE");
            }
            sheet = sheets.remove(0).getAsJsonObject();
        }
        JsonArray table = new JsonArray();
        JsonObject head = new JsonObject();
        head.add("text", arr(sheet.get("head")));
        head.addProperty("type", "head");
        table.add(head);
        JsonArray rows = arr(sheet.get("rows"));
        for (int y = 0; y < rows.size(); y++) {
            JsonArray cells = new JsonArray();
            JsonArray texts = rows.get(y).getAsJsonArray();
            for (int x = 0; x < texts.size(); x++) {
                JsonObject cell = new JsonObject();
                cell.addProperty("sx", x);
                cell.addProperty("sy", y);
                cell.addProperty("ex", x + 1);
                cell.addProperty("ey", y + 1);
                JsonArray text = new JsonArray();
                if (!texts.get(x).isJsonNull() && !texts.get(x).getAsString().isEmpty()) {
                    text.add(texts.get(x).getAsString());
                }
                cell.add("text", text.size() == 0 ? JsonNull.INSTANCE : text);
                // Every cell gets the same fixed width and height, whereas an OCR service reports
                // each cell's size as measured in the picture.
                cell.addProperty("width", 100);
                cell.addProperty("height", 80);
                cells.add(cell);
            }
            table.add(cells);
        }
        JsonObject tail = new JsonObject();
        tail.add("text", arr(sheet.get("tail")));
        tail.addProperty("type", "tail");
        table.add(tail);
        JsonArray tables = new JsonArray();
        tables.add(table);
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", Integer.toHexString(image.hashCode()));
        answer.addProperty("success", true);
        answer.add("tables", tables);
        return answer;
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** The OCR table's rows as the template's StoneNote: columns found by their header text. */
    private static Object ocrParse(Call call) throws Refused {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(String.valueOf(call.param("ocrJsonStr")));
        } catch (RuntimeException e) {
            throw new Refused("OCR_JSON_ERROR");
        }
        JsonObject ocr = obj(parsed);
        JsonArray tables = arr(ocr.get("tables"));
        if (tables.size() == 0) {
            throw new Refused("OCR_NO_TABLE");
        }
        String modelId = call.param("modelId");
        JsonObject model = call.store.find("pwmsTableModels", "id", modelId);
        if (model == null && !"0".equals(modelId)) {
            throw new Refused("MODEL_NOT_EXIST");
        }
        boolean slab = model != null && "SL".equals(str(model, "modelType"));
        List<List<String>> grid = new ArrayList<>();
        for (JsonElement part : tables.get(0).getAsJsonArray()) {
            if (!part.isJsonArray()) {
                continue; // head / tail blocks
            }
            List<String> row = new ArrayList<>();
            for (JsonElement c : part.getAsJsonArray()) {
                JsonArray text = arr(c.getAsJsonObject().get("text"));
                StringBuilder sb = new StringBuilder();
                for (JsonElement t : text) {
                    sb.append(t.getAsString());
                }
                row.add(sb.toString().trim());
            }
            grid.add(row);
        }
        JsonArray notes = new JsonArray();
        if (!grid.isEmpty()) {
            Map<String, Integer> col = columns(grid.get(0));
            for (List<String> row : grid.subList(1, grid.size())) {
                if (row.isEmpty() || row.get(0).startsWith("备注") || String.join("", row).contains("合计")) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("stoneName", cell(row, col.get("stoneName")));
                d.addProperty("stoneType", cell(row, col.get("stoneType")));
                d.addProperty("stoneNo", cell(row, col.get("stoneNo")));
                d.addProperty("turnsNo", cell(row, col.get("turnsNo")));
                d.addProperty("slNo", cell(row, col.get("slNo")));
                List<BigDecimal> size = numbers(cell(row, col.get("size")));
                for (String f : new String[]{"length", "width", "height"}) {
                    int i = f.equals("length") ? 0 : f.equals("width") ? 1 : 2;
                    BigDecimal v = col.containsKey(f) ? first(cell(row, col.get(f))) : size.size() > i ? size.get(i) : BigDecimal.ZERO;
                    // a size written in mm (3000*1600*1550) is kept in cm as the bills hold it
                    d.addProperty(f, col.containsKey("size") && !slab ? v.movePointLeft(1) : v);
                }
                d.addProperty("vaqty", first(cell(row, col.get("vaqty"))));
                d.addProperty("weight", first(cell(row, col.get("weight"))));
                d.addProperty("preVaqty", first(cell(row, col.get("preVaqty"))));
                d.addProperty("dedVaqty", first(cell(row, col.get("dedVaqty"))));
                if (d.get("stoneNo").getAsString().isEmpty() && d.get("stoneName").getAsString().isEmpty()) {
                    continue;
                }
                notes.add(d);
            }
        }
        JsonObject note = new JsonObject();
        note.add("noteDtl", notes);
        return note;
    }

    private static Map<String, Integer> columns(List<String> header) {
        String[][] names = {
                {"stoneName", "名称"}, {"stoneType", "类别", "分类"}, {"stoneNo", "荒料号", "编号"},
                {"turnsNo", "匝号", "扎号"}, {"slNo", "板号"}, {"size", "尺寸", "规格"}, {"length", "长"},
                {"width", "宽"}, {"height", "高", "厚"}, {"preVaqty", "原始面积"}, {"dedVaqty", "扣尺"},
                {"vaqty", "立方", "体积", "实际面积", "面积"}, {"weight", "重量"}};
        Map<String, Integer> col = new LinkedHashMap<>();
        for (int i = 0; i < header.size(); i++) {
            for (String[] n : names) {
                boolean hit = false;
                for (int k = 1; k < n.length && !hit; k++) {
                    hit = header.get(i).contains(n[k]);
                }
                if (hit && !col.containsKey(n[0]) && !col.containsValue(i)) {
                    col.put(n[0], i);
                    break;
                }
            }
        }
        return col;
    }

    private static String cell(List<String> row, Integer i) {
        return i == null || i >= row.size() ? "" : row.get(i);
    }

    private static List<BigDecimal> numbers(String text) {
        List<BigDecimal> out = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            out.add(new BigDecimal(m.group()));
        }
        return out;
    }

    private static BigDecimal first(String text) {
        List<BigDecimal> n = numbers(text);
        return n.isEmpty() ? BigDecimal.ZERO : n.get(0);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject bill(Call call) throws Refused {
        String id = call.param("billid");
        JsonObject bill = id == null ? null : find(call.store, Integer.parseInt(id));
        if (bill == null || (call.param("billType") != null && !call.param("billType").equals(str(bill, "billType")))) {
            throw new Refused("BILL_NOT_EXIST");
        }
        return bill;
    }

    private static JsonObject find(Store store, int billid) {
        return store.find(BILLS, "billid", String.valueOf(billid));
    }

    private static JsonObject vo(JsonObject bill) {
        JsonObject vo = new JsonObject();
        vo.add("billHead", bill.get("billHead"));
        vo.add("billDtl", bill.get("billDtl"));
        vo.add("billDtl2", bill.get("billDtl2"));
        return vo;
    }

    private static int nextBillId(Store store) {
        int max = 0;
        for (JsonElement e : store.table(BILLS)) {
            max = Math.max(max, e.getAsJsonObject().get("billid").getAsInt());
        }
        return max + 1;
    }

    private static int nextDtlId(Store store) {
        int max = 0;
        for (JsonElement e : store.table(BILLS)) {
            for (String f : new String[]{"billDtl", "billDtl2"}) {
                for (JsonElement r : arr(e.getAsJsonObject().get(f))) {
                    max = Math.max(max, num(r.getAsJsonObject(), "billdtlid").intValue());
                }
            }
        }
        return max + 1;
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean has(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static BigDecimal num(JsonObject o, String f) {
        JsonElement e = o.get(f);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return BigDecimal.ZERO;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            return p.isNumber() ? p.getAsBigDecimal() : new BigDecimal(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
}
