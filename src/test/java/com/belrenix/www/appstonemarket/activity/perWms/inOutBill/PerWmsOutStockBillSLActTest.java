package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Issue 8, job 4: a slab sales outbound bill takes a whole turn out of the stock the server computes.
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > slab outbound (PerPlateSecInOutStoragePageAct)
 * > 销售出库 (PerPlateThirdListPageAct) > new > PerWmsOutStockBillSLAct > 选择库存 (PerPlateSelSLAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsOutStockBillSLActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // Stock: a confirmed purchase of block B1's slabs into warehouse 2, turn 1 (two slabs) and turn 2 (one).
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + slab(1, "1", "1") + "," + slab(2, "1", "2") + "," + slab(3, "2", "1") + "],\"billDtl2\":[]}"));
    }

    private static String slab(int id, String turnsNo, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"B1\",\"turnsNo\":\"" + turnsNo + "\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() {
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

    /** Opens the slab stock picker as the bill starts it; returns it once its turns are listed. */
    private static PerPlateSelSLAct openPicker(Intent intent, int turns) throws InterruptedException {
        PerPlateSelSLAct picker = Robolectric.buildActivity(PerPlateSelSLAct.class, intent).setup().visible().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recycle_view)).getAdapter();
        waitUntil(() -> adapter.getData().size() == turns);
        return picker;
    }

    @Test
    public void salesOutboundTakesAWholeTurnOutOfStock() throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), PerPlateThirdListPageAct.class)
                .putExtra("is_block", false).putExtra("pp_in_out_flag", false).putExtra("pp_third_list_flag", 2)
                .putExtra("pp_third_list_title", "销售出库");
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class, listIntent).setup().visible().get();
        tap(list.findViewById(R.id.btn_top_right));
        Intent open = nextStarted(list);
        assertEquals(PerWmsOutStockBillSLAct.class.getName(), open.getComponent().getClassName());
        PerWmsOutStockBillSLAct bill = Robolectric.buildActivity(PerWmsOutStockBillSLAct.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Pick the warehouse, then its stock.
        tap(bill.findViewById(R.id.btn_add_store));
        Intent storePick = nextStarted(bill);
        DicStore store = new DicStore();
        store.setId(2);
        store.setName("Slab Shed B");
        shadowOf(bill).receiveResult(storePick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_store", store));
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent pick = nextStarted(bill);
        assertEquals(PerPlateSelSLAct.class.getName(), pick.getComponent().getClassName());
        PerPlateSelSLAct picker = openPicker(pick, 2);
        RecyclerView turns = (RecyclerView) picker.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) turns.getAdapter();
        int at = "1".equals(((SLBalanceListVo) adapter.getData().get(0)).getTurnsNo()) ? 0 : 1;
        // The whole of turn 1 (its select-all mark).
        tap(turns.findViewHolderForAdapterPosition(at + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_sel_oval_total));
        tap(picker.findViewById(R.id.tv_btn_sure));
        shadowOf(bill).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // One group of two slabs on the bill.
        List<List<SLBillDtlItem>> groups = new ArrayList<>(bill.listAdapter.getData());
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).size());
        assertEquals("11.000", ((TextView) bill.findViewById(R.id.tv_total_real_area)).getText().toString());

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

        // The stock now holds turn 2 only.
        BaseQuickAdapter left = (BaseQuickAdapter) ((RecyclerView) openPicker(new Intent(RuntimeEnvironment.getApplication(), PerPlateSelSLAct.class)
                .putExtra("pwms_dic_store", store).putExtra("pwms_bill_date", "2030-01-01")
                .putExtra("pwms_sel_date", new ArrayList<>()).putExtra("pwms_is_define_store", true), 1)
                .findViewById(R.id.recycle_view)).getAdapter();
        SLBalanceListVo rest = (SLBalanceListVo) left.getData().get(0);
        assertEquals("2", rest.getTurnsNo());
        assertEquals(1, rest.getSlBalance().size());
    }
}
