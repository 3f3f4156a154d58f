/*
 * Runs the slab exception-handling bill for a material change against a stub server. One turn of
 * two slabs is seeded in stock. The test picks the whole turn, sets a new material on the group's
 * edit screen, then saves and confirms. It checks the saved bill rows, then reopens the slab
 * picker to see the stock under the new material.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * A material change of a turn of slabs; once confirmed the stock holds them under the new material.
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > slab store management
 * (PerPlateSecStoreManagePageAct) > 异常处理 (PerPlateThirdListPageAct) > new > PerWmsExceHandlingSLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsExceHandlingSLActTest {

    @Before
    public void setUp() throws Exception {
        // Signs in first; the seeds below are added to the stub data it prepares.
        PwmsPath.signIn();
        // The material the turn changes to.
        StubServer.store().table("pwmsDics").add(JsonParser.parseString("{\"id\":8,\"dicKey\":\"MtlType\",\"name\":\"Marble\",\"code\":\"T08\",\"status\":0}"));
        // White Marble belongs to type 8 (Marble); the final check expects the slabs' type name to
        // follow this link.
        StubServer.store().table("pwmsDics").add(JsonParser.parseString("{\"id\":9,\"dicKey\":\"Material\",\"name\":\"White Marble\","
                + "\"code\":\"M09\",\"typeId\":8,\"type\":\"Marble\",\"colorId\":5,\"color\":\"Black\",\"status\":0}"));
        // Seeds a confirmed bill holding slabs 1 and 2 of turn 1 in Slab Shed B.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + slab(1, "1") + "," + slab(2, "2") + "],\"billDtl2\":[]}"));
    }

    /**
     * Builds one slab row. Its area values agree: 300 × 200 / 10,000 = 6 before deduction, and 6 −
     * 0.5 = 5.5.
     */
    private static String slab(int id, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"B1\",\"turnsNo\":\"1\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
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

    /** The slab stock picker once its one turn is listed. */
    private static PerPlateSelSLAct listed(PerPlateSelSLAct picker) throws InterruptedException {
        // Waits until the adapter has items and rows are laid out, then runs frames, so child
        // views can be tapped.
        RecyclerView list = picker.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        PwmsPath.frames();
        return picker;
    }

    @Test
    public void materialChangeOfATurnRenamesItsSlabsInStock() throws Exception {
        PerWmsExceHandlingSLAct bill = PwmsPath.newBill(R.id.layout_sl_storage_manager, 0, PerWmsExceHandlingSLAct.class);

        // 物料变更, then pick the whole turn.
        tap(bill.findViewById(R.id.tv_exec_materiel));
        // Switches to the material-change tab before picking, so the picked group is edited as a
        // material change.
        PerPlateSelSLAct picker = listed(PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelSLAct.class));
        RecyclerView turns = picker.findViewById(R.id.recycle_view);
        // The select-all mark on the first turn row picks both of its slabs at once.
        tap(scrollTo(turns.getChildAt(0).findViewById(R.id.iv_sel_oval_total)));
        tap(picker.findViewById(R.id.tv_btn_sure));
        PwmsPath.returnResult(bill, picker);

        // The group's edit screen: pick the new material.
        PerPlateEditSLAct group = PwmsPath.tap(bill, scrollTo(bill.findViewById(R.id.iv_pp_sl_edit)), PerPlateEditSLAct.class);
        // The edit screen gets the material-change edit type from the tab chosen earlier.
        assertEquals("物料变更", group.getIntent().getStringExtra("pp_edit_type"));
        // Opens the material list from the edit screen and picks White Marble by its shown name.
        PwmsPath.pick(group, group.findViewById(R.id.ll_sel_mtl), PerPlateMaterialManageAct.class, R.id.item_materiel, "White Marble");
        assertEquals("White Marble", shownText(group.findViewById(R.id.et_materiel_name)));
        tap(group.findViewById(R.id.btn_save));
        // Hands the group's result back to the bill, as the system would on return.
        PwmsPath.returnResult(bill, group);

        // Save: both slabs keep their material and carry the new one as mtlIn*.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> exceptionBill() != null);
        // The saved bill's head records the material change as its exception type.
        assertEquals("wlbg", exceptionBill().getAsJsonObject("billHead").get("abType").getAsString());
        JsonArray rows = exceptionBill().getAsJsonArray("billDtl");
        // One row per slab of the picked turn.
        assertEquals(2, rows.size());
        for (JsonElement r : rows) {
            // Each row keeps the old material in `mtlName` and carries the new one in `mtlInName`.
            assertEquals("Black Granite", r.getAsJsonObject().get("mtlName").getAsString());
            assertEquals("White Marble", r.getAsJsonObject().get("mtlInName").getAsString());
        }

        // Confirm: the stock lists the turn under the new material.
        waitUntil(() -> "确认变更".equals(right.getText().toString()));
        // The second tap on the same button confirms the saved bill.
        tap(right);
        waitUntil(() -> exceptionBill().get("status").getAsInt() == 1);
        // Reopens the picker with the earlier intent so the stock is reloaded after confirmation;
        // the first listed turn is read from the adapter's data.
        SLBalanceListVo turn = (SLBalanceListVo) ((BaseQuickAdapter) ((RecyclerView) listed(JobTestSupport.open(PerPlateSelSLAct.class,
                picker.getIntent())).findViewById(R.id.recycle_view)).getAdapter()).getData().get(0);
        // Both slabs stay in the turn; only their material changed.
        assertEquals(2, turn.getSlBalance().size());
        for (SlBalance s : turn.getSlBalance()) {
            assertEquals("White Marble", s.getMtlName());
            assertEquals("Marble", s.getMtltypeName());
        }
    }
}
