package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A slab sales outbound bill takes a whole turn out of the stock the server computes.
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > slab outbound (PerPlateSecInOutStoragePageAct)
 * > 销售出库 (PerPlateThirdListPageAct) > new > PerWmsOutStockBillSLAct > 选择库存 (PerPlateSelSLAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsOutStockBillSLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Stock: a confirmed purchase of slabs into warehouse 2, block B1's turn 1 (two slabs) and turn 2 (one), block B2's turn 1 (three).
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + slab(1, "B1", "1", "1") + "," + slab(2, "B1", "1", "2") + "," + slab(3, "B1", "2", "1") + ","
                + slab(4, "B2", "1", "1") + "," + slab(5, "B2", "1", "2") + "," + slab(6, "B2", "1", "3") + "],\"billDtl2\":[]}"));
    }

    private static String slab(int id, String blockNo, String turnsNo, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"turnsNo\":\"" + turnsNo + "\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    private static JsonObject outBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_SL_XSCK".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The slab numbers the slab stock picker lists once its turns are loaded and a tap of each turn's 展开 unfolds it, read down to its end. */
    private static List<String> stock(PerPlateSelSLAct picker, int turns) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= turns && list.getChildCount() > 0);
        PwmsPath.frames();
        for (int i = 0; i < turns; i++) {
            View turn = PwmsPath.rowAt(list, i);
            assertFalse(turn.findViewById(R.id.recycle_view).isShown());
            tap(scrollTo(turn.findViewById(R.id.ll_pull_up_down)));
            PwmsPath.frames();
            seen(scrollTo(turn.findViewById(R.id.tv_sl_no)));
        }
        return PwmsPath.scrolledTexts(list, R.id.tv_sl_no);
    }

    /** The picker's row of the turn that lists this many slabs. */
    private static View turnOf(RecyclerView list, int slabs) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.tv_sl_no).size() == slabs) return list.getChildAt(i);
        }
        throw new AssertionError("no turn of " + slabs + " slabs");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void salesOutboundTakesAWholeTurnOutOfStock() throws Exception {
        PerWmsOutStockBillSLAct bill = PwmsPath.newBill(R.id.layout_sl_out_storage, 0, PerWmsOutStockBillSLAct.class);

        // Pick the warehouse, then its stock.
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Slab Shed B");
        // B1's turn 1 ticked, then 筛选 > block B2 > 确定: B2's turn is drawn unpicked, one tap picks it,
        // 展开 lists its three slabs (the narrowed list read the old list's ticks by position, and 展开 threw).
        PerPlateSelSLAct narrowed = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelSLAct.class);
        RecyclerView shown = narrowed.findViewById(R.id.recycle_view);
        waitUntil(() -> shown.getChildCount() >= 3);
        int clear = PerPlateSelBlockActTest.mark(scrollTo(PwmsPath.rowAt(shown, 0).findViewById(R.id.iv_sel_oval_total)));
        tap(PwmsPath.rowAt(shown, 0).findViewById(R.id.iv_sel_oval_total));
        tap(narrowed.findViewById(R.id.btn_top_right));
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) seen(filter.findViewById(R.id.et_filter_bl_number))).setText("B2");
        tap(filter.findViewById(R.id.tv_btn_sure));
        waitUntil(() -> texts(shown, R.id.tv_block_no).equals(Collections.singletonList("B2")));
        View b2 = PwmsPath.rowAt(shown, 0);
        assertEquals(clear, PerPlateSelBlockActTest.mark(scrollTo(b2.findViewById(R.id.iv_sel_oval_total))));
        tap(b2.findViewById(R.id.iv_sel_oval_total));
        assertNotEquals(clear, PerPlateSelBlockActTest.mark(b2.findViewById(R.id.iv_sel_oval_total)));
        tap(scrollTo(b2.findViewById(R.id.ll_pull_up_down)));
        PwmsPath.frames();
        assertEquals(Arrays.asList("1", "2", "3"), texts(b2, R.id.tv_sl_no));
        tap(narrowed.findViewById(R.id.iv_back));

        PerPlateSelSLAct picker = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelSLAct.class);
        assertEquals(Arrays.asList("1", "2", "1", "1", "2", "3"), stock(picker, 3));
        // The whole of turn 1, its two slabs (the turn's select-all mark).
        RecyclerView turns = picker.findViewById(R.id.recycle_view);
        View all = turnOf(turns, 2).findViewById(R.id.iv_sel_oval_total);
        int unpicked = PerPlateSelBlockActTest.mark(scrollTo(all));
        tap(all);
        // the turn's mark and its slabs' marks look picked before 确定
        assertNotEquals(unpicked, PerPlateSelBlockActTest.mark(scrollTo(all)));
        assertEquals(PerPlateSelBlockActTest.mark(all), PerPlateSelBlockActTest.mark(scrollTo(turnOf(turns, 2).findViewById(R.id.recycle_view).findViewById(R.id.iv_sel_oval))));
        tap(picker.findViewById(R.id.tv_btn_sure));
        PwmsPath.returnResult(bill, picker);

        // One group of two slabs on the bill.
        assertEquals(Arrays.asList("1", "2"), PwmsPath.scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_sl_no));
        PwmsPath.openTotals(bill, R.id.ll_total_sl);
        assertEquals("11.000", shownText(bill.findViewById(R.id.tv_total_real_area)));

        // Save, then confirm.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> outBill() != null);
        JsonArray rows = outBill().getAsJsonArray("billDtl");
        assertEquals(2, rows.size());
        assertEquals(2, outBill().getAsJsonObject("billHead").get("whsId").getAsInt());
        waitUntil(() -> "确认出库".equals(right.getText().toString()));
        tap(right);
        waitUntil(() -> outBill().get("status").getAsInt() == 1);

        // The stock now holds B1's turn 2 only, its one slab, and B2's turn.
        assertEquals(Arrays.asList("1", "1", "2", "3"), stock(JobTestSupport.open(PerPlateSelSLAct.class, picker.getIntent()), 2));
    }
}
