/*
 * Drives the slab inbound bill screen in Robolectric against the stub server, then reads what the
 * server stored to check each step. Each test signs in, reaches a new bill through
 * PwmsPath.newBill, picks a warehouse and feeds a scan result back as a StoneNote. The first test
 * checks grouping by turn, the totals panel and the batch thickness, then walks the bill through
 * save, confirm, cancel and delete. The second test saves from the all-rows view, switches to
 * editing and deletes one row. tearDown closes the screens before stopping the support threads, so
 * no screen outlives a test.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.pic.PerPlatePicRecognitionAct;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.StoneNote;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A slab inbound bill, its scanned rows grouped by block and turn, given one thickness (批量厚度), saved,
 * confirmed, unconfirmed, deleted.
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > slab inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > new > PerWmsInStockBillSLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsInStockBillSLActTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts signed in and can open the warehouse screens
        // from the main screen.
        PwmsPath.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before JobTestSupport stops, so nothing still on screen keeps working
        // after the support is gone.
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * The stored bill, or null while the stub table is empty. The waitUntil calls poll this:
     * non-null means the save reached the server, and null after the delete means it was removed.
     * Each test creates only one bill, so index 0 is that bill.
     */
    private static JsonObject bill() {
        JsonArray bills = StubServer.store().table("pwmsBills");
        return bills.size() == 0 ? null : bills.get(0).getAsJsonObject();
    }

    /**
     * Builds one scanned slab as StoneNote JSON. Every slab is 300 by 200, 2 thick, with a 0.5
     * deduction. Three of them at 5.5 each (6 less 0.5) give the 16.500 real area asserted below.
     */
    private static String slab(String blockNo, String turnsNo, String slNo) {
        return "{\"stoneName\":\"Black Granite\",\"stoneNo\":\"" + blockNo + "\",\"turnsNo\":\"" + turnsNo + "\",\"slNo\":\""
                + slNo + "\",\"length\":300,\"width\":200,\"height\":2,\"dedVaqty\":0.5}";
    }

    @Test
    public void scannedSlabsAreGroupedByBlockAndTurnAndGoThroughTheBill() throws Exception {
        // Opens a new bill from list entry 0 under the slab inbound tile and returns the bill
        // activity.
        PerWmsInStockBillSLAct bill = PwmsPath.newBill(R.id.layout_sl_in_storage, 0, PerWmsInStockBillSLAct.class);
        ShadowActivity billShadow = shadowOf(bill);

        // Pick the warehouse.
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Slab Shed B");

        // Scan: the slab templates come from the server, then the scan screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The scan button needs the camera and storage permissions granted above; without them, no
        // scan screen would start.
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent[] scan = {nextStarted(bill)};
        assertEquals(PerPlatePicRecognitionAct.class.getName(), scan[0].getComponent().getClassName());
        // The scan screen gets the slab templates fetched from the server. The stub supplies
        // exactly one template, of type SL.
        List<TableModel> models = (List<TableModel>) scan[0].getSerializableExtra("pwms_model_list");
        assertEquals(1, models.size());
        assertEquals("SL", models.get(0).getModelType());
        // A dialog may be left open by the scan tap, and it is dismissed so it does not cover the
        // bill. The refusals test names it as the permission notice.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }

        // The scan screen hands back three slabs: block B1 turn 1 (two slabs) and turn 2 (one slab).
        StoneNote note = GsonHolder.getGson().fromJson("{\"noteDtl\":[" + slab("B1", "1", "1") + "," + slab("B1", "2", "1") + ","
                + slab("B1", "1", "2") + "]}", StoneNote.class);
        // Delivers the scan screen's result as if it had finished with RESULT_OK. Idling the main
        // looper then runs the posted work, so the adapter holds the grouped rows before it is
        // read.
        billShadow.receiveResult(scan[0], Activity.RESULT_OK, new Intent().putExtra("pwms_stone_note", note));
        shadowOf(Looper.getMainLooper()).idle();
        List<List<SLBillDtlItem>> groups = bill.adapter.getData();
        // The scan order was turn 1, turn 2, turn 1, which gives two groups. The turn 1 group
        // holds slabs 1 and 2, even though slab 2 arrived after turn 2's slab, so grouping is by
        // block and turn, not by arrival.
        assertEquals(2, groups.size());
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(groups.get(0).get(0).getTurnsNo(), groups.get(1).get(0).getTurnsNo()));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(groups.get(0).get(0).getSlNo(), groups.get(0).get(1).getSlNo()));
        PwmsPath.frames();
        // Each group draws one row with its block number, so the two groups show B1 twice.
        assertEquals(Arrays.asList("B1", "B1"), PwmsPath.scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_block_no));
        PwmsPath.openTotals(bill, R.id.ll_total_sl);
        assertEquals("2", shownText(bill.findViewById(R.id.tv_total_turns)));
        assertEquals("3", shownText(bill.findViewById(R.id.tv_total_slice)));
        // Two turns and three slabs, with 3 × 5.5 = 16.500 as the real area.
        assertEquals("16.500", shownText(bill.findViewById(R.id.tv_total_real_area)));

        // 批量厚度: one thickness typed for every slab.
        tap(bill.findViewById(R.id.btn_top_right));
        // The top-right button opens the thickness dialog, and its value replaces every slab's
        // scanned height of 2.
        Dialog thickness = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(thickness.findViewById(R.id.et_height))).setText("1.8");
        tap(thickness.findViewById(R.id.tv_btn_sure));

        // Save: the server holds the three slabs under the warehouse, that thick, its totals by turn.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> bill() != null);
        JsonObject head = bill().getAsJsonObject("billHead");
        assertEquals("BILL_SL_CGRK", bill().get("billType").getAsString());
        // whsId 2 is the stub's id for Slab Shed B, the warehouse picked by name above.
        assertEquals(2, head.get("whsId").getAsInt());
        assertEquals(3, bill().getAsJsonArray("billDtl").size());
        // All three rows must carry 1.8, not the scanned 2, so the dialog changed every slab.
        for (int i = 0; i < 3; i++) {
            assertEquals("1.8", bill().getAsJsonArray("billDtl").get(i).getAsJsonObject().get("height").getAsString());
        }
        assertEquals(2, head.get("totalTurnsQty").getAsInt());
        // compareTo is used instead of equals because BigDecimal equals also compares scale, and
        // 16.5 and 16.500 would then differ.
        assertEquals(0, head.get("totalArea").getAsBigDecimal().compareTo(new java.math.BigDecimal("16.5")));
        // After a save, the right button turns into the confirm action.
        waitUntil(() -> "确认入库".equals(right.getText().toString()));

        // Confirm, then cancel it (asks first).
        tap(right);
        // Confirming sets status 1 on the server and turns the button into the cancel action.
        waitUntil(() -> bill().get("status").getAsInt() == 1 && "取消入库".equals(right.getText().toString()));
        tap(right);
        // Cancelling asks first, and only the dialog's commit button goes ahead, which returns
        // status to 0.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> bill().get("status").getAsInt() == 0 && "确认入库".equals(right.getText().toString()));

        // The "删除单据" button deletes it (asks first) and the screen closes.
        TextView mid = (TextView) bill.findViewById(R.id.tv_btn_mid);
        assertEquals("删除单据", shownText(mid));
        tap(mid);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // The delete also asks first. After it, the server table is empty and the screen finishes.
        waitUntil(() -> bill() == null && bill.isFinishing());
    }

    /** A new bill's 查看全部 > 保存, then 编辑 > a row's delete (asks first): that row goes, the other stays. */
    @Test
    public void rowDeletedAfterSavingFromTheAllView() throws Exception {
        PerWmsInStockBillSLAct bill = PwmsPath.newBill(R.id.layout_sl_in_storage, 0, PerWmsInStockBillSLAct.class);
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Slab Shed B");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent scan = nextStarted(bill);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        StoneNote note = GsonHolder.getGson().fromJson("{\"noteDtl\":[" + slab("B1", "1", "1") + "," + slab("B2", "1", "1") + "]}", StoneNote.class);
        shadowOf(bill).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("pwms_stone_note", note));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = bill.findViewById(R.id.recycle_view);

        // Before the save, the left button shows every row, and the save is made from that view.
        tap(bill.findViewById(R.id.tv_btn_left));   // 查看全部
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);                                  // 保存
        waitUntil(() -> bill() != null && "确认入库".equals(right.getText().toString()));
        JobTestSupport.settle("");
        PwmsPath.frames();
        // The saved bill still lists both blocks, one row each.
        assertEquals(Arrays.asList("B1", "B2"), PwmsPath.scrolledTexts(rows, R.id.tv_block_no));

        // Once the bill is saved, the same left button switches to editing, which exposes each
        // row's delete icon.
        tap(bill.findViewById(R.id.tv_btn_left));   // 编辑
        PwmsPath.frames();
        tap(PwmsPath.rowAt(rows, 1).findViewById(R.id.iv_pp_sl_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        PwmsPath.frames();
        // After the confirmation dialog, one row is gone and only B2 remains in the list.
        assertEquals(Arrays.asList("B2"), PwmsPath.scrolledTexts(rows, R.id.tv_block_no));
    }
}
