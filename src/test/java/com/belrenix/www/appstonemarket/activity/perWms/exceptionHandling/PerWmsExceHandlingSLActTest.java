package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.parceled;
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
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;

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
 * Issue 8, job 7 (slabs): a material change of a turn of slabs; once confirmed the stock holds them under the new material.
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > slab store management
 * (PerPlateSecStoreManagePageAct) > 异常处理 (PerPlateThirdListPageAct) > new > PerWmsExceHandlingSLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsExceHandlingSLActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + slab(1, "1") + "," + slab(2, "2") + "],\"billDtl2\":[]}"));
    }

    private static String slab(int id, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"B1\",\"turnsNo\":\"1\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static JsonObject exceptionBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_SL_YCCL".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static PerPlateSelSLAct openPicker(Intent intent) throws InterruptedException {
        PerPlateSelSLAct picker = Robolectric.buildActivity(PerPlateSelSLAct.class, intent).setup().visible().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recycle_view)).getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return picker;
    }

    @Test
    public void materialChangeOfATurnRenamesItsSlabsInStock() throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), PerPlateThirdListPageAct.class)
                .putExtra("is_block", false).putExtra("pp_in_out_flag", true).putExtra("pp_third_list_flag", 3)
                .putExtra("pp_third_list_title", "异常处理");
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class, listIntent).setup().visible().get();
        tap(list.findViewById(R.id.btn_top_right));
        Intent open = nextStarted(list);
        assertEquals(PerWmsExceHandlingSLAct.class.getName(), open.getComponent().getClassName());
        PerWmsExceHandlingSLAct bill = Robolectric.buildActivity(PerWmsExceHandlingSLAct.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 物料变更, then pick the whole turn.
        tap(bill.findViewById(R.id.tv_exec_materiel));
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent pick = nextStarted(bill);
        PerPlateSelSLAct picker = openPicker(pick);
        RecyclerView turns = (RecyclerView) picker.findViewById(R.id.recycle_view);
        tap(turns.findViewHolderForAdapterPosition(((BaseQuickAdapter) turns.getAdapter()).getHeaderLayoutCount())
                .itemView.findViewById(R.id.iv_sel_oval_total));
        tap(picker.findViewById(R.id.tv_btn_sure));
        shadowOf(bill).receiveResult(pick, shadowOf(picker).getResultCode(),
                parceled(shadowOf(picker).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The group's edit screen: pick the new material.
        tap(bill.findViewById(R.id.iv_pp_sl_edit));
        Intent edit = nextStarted(bill);
        assertEquals("物料变更", edit.getStringExtra("pp_edit_type"));
        PerPlateEditSLAct group = Robolectric.buildActivity(PerPlateEditSLAct.class, parceled(edit))
                .setup().visible().get();
        tap(group.findViewById(R.id.ll_sel_mtl));
        Intent mtlPick = nextStarted(group);
        assertEquals(PerPlateMaterialManageAct.class.getName(), mtlPick.getComponent().getClassName());
        DicMateriel white = new DicMateriel();
        white.setId(9);
        white.setName("White Marble");
        white.setType("Marble");
        white.setTypeId(8);
        shadowOf(group).receiveResult(mtlPick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_mtl", white));
        assertEquals("White Marble", ((TextView) group.findViewById(R.id.et_materiel_name)).getText().toString());
        tap(group.findViewById(R.id.btn_save));
        shadowOf(bill).receiveResult(edit, shadowOf(group).getResultCode(),
                parceled(shadowOf(group).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        // Save: both slabs keep their material and carry the new one as mtlIn*.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> exceptionBill() != null);
        assertEquals("wlbg", exceptionBill().getAsJsonObject("billHead").get("abType").getAsString());
        JsonArray rows = exceptionBill().getAsJsonArray("billDtl");
        assertEquals(2, rows.size());
        for (JsonElement r : rows) {
            assertEquals("Black Granite", r.getAsJsonObject().get("mtlName").getAsString());
            assertEquals("White Marble", r.getAsJsonObject().get("mtlInName").getAsString());
        }

        // Confirm: the stock lists the turn under the new material.
        waitUntil(() -> "确认变更".equals(right.getText().toString()));
        tap(right);
        waitUntil(() -> exceptionBill().get("status").getAsInt() == 1);
        DicStore shed = new DicStore();
        shed.setId(2);
        shed.setName("Slab Shed B");
        SLBalanceListVo turn = (SLBalanceListVo) ((BaseQuickAdapter) ((RecyclerView) openPicker(new Intent(
                RuntimeEnvironment.getApplication(), PerPlateSelSLAct.class).putExtra("pwms_dic_store", shed)
                .putExtra("pwms_bill_date", "2030-01-01").putExtra("pwms_sel_date", new ArrayList<SlBalance>())
                .putExtra("pwms_is_define_store", true)).findViewById(R.id.recycle_view)).getAdapter()).getData().get(0);
        assertEquals(2, turn.getSlBalance().size());
        for (SlBalance s : turn.getSlBalance()) {
            assertEquals("White Marble", s.getMtlName());
            assertEquals("Marble", s.getMtltypeName());
        }
    }
}
