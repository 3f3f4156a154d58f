/*
 * Runs the block exception-handling bill end to end against a stub server. One block sits in stock
 * from a seeded, already confirmed bill. Each test picks that block, adds broken pieces, edits
 * each piece on its row screen, and saves. Saving writes a new bill of the exception type that
 * `exceptionBill()` looks for; confirming it changes the stock. The second test makes the server
 * refuse a save and checks that the screen keeps the work, so the same save succeeds later.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.scrolledTexts;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditAddBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A block broken into two pieces by an exception bill; once confirmed the stock holds the pieces.
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > block store management
 * (PerPlateSecStoreManagePageAct) > 异常处理 (PerPlateThirdListPageAct) > new > PerPlateExceHandlingAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateExceHandlingActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Seeds one bill with status 1 holding block HX0001 (300 × 160 × 155, volume 7.44) in
        // Block Yard A. Its detail id 1 is the `did` the exception bill must point back to.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[{\"billdtlid\":1,\"blockNo\":\"HX0001\",\"mtlId\":6,\"mtlName\":\"Black Granite\",\"mtltypeId\":4,"
                + "\"mtltypeName\":\"Granite\",\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}],\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Returns the first stored bill of the exception type, or null while none has been saved; the
     * waits poll it.
     */
    private static JsonObject exceptionBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_BL_YCCL".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }


    /** Edits processed row i on the row screen: a new block number and length. */
    private static void editPiece(PerPlateExceHandlingAct bill, int i, String blockNo, String length) throws Exception {
        RecyclerView list = (RecyclerView) bill.findViewById(R.id.recycle_view);
        // The adapter's header views come before the piece rows, so piece i sits at header count
        // plus i.
        View piece = PwmsPath.rowAt(list, bill.adapter.getHeaderLayoutCount() + i);
        // The row screen opens with the break edit type, checked on the next line.
        PerPlateEditAddBLAct row = PwmsPath.tap(bill, scrollTo(piece.findViewById(R.id.iv_pp_bl_edit)), PerPlateEditAddBLAct.class);
        assertEquals("断裂处理", row.getIntent().getStringExtra("pp_edit_type"));
        ((EditText) scrollTo(row.findViewById(R.id.et_bl_number))).setText(blockNo);
        ((EditText) scrollTo(row.findViewById(R.id.et_length))).setText(length);
        tap(row.findViewById(R.id.btn_save));
        // Hands the row screen's result back to the bill, as the system would on return.
        PwmsPath.returnResult(bill, row);
    }

    @Test
    public void blockBrokenInTwoPiecesReplacesItInStock() throws Exception {
        // Opens a new bill from the block store management tile, following the screens named in
        // the class comment.
        PerPlateExceHandlingAct bill = PwmsPath.newBill(R.id.layout_bl_storage_manager, 0, PerPlateExceHandlingAct.class);
        // The break tab is selected when the bill opens, so no tab tap is needed.
        assertEquals(true, seen(bill.findViewById(R.id.tv_exec_break)).isSelected());
        // the tab row holds its three tabs, no 查看
        assertEquals(Arrays.asList("破损", "尺寸", "物料"), JobTestSupport.texts((View) bill.findViewById(R.id.tv_exec_break).getParent()));

        // Pick the block to break.
        PerPlateSelBlockAct picker = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelBlockAct.class);
        // The picker lists the one block in stock.
        assertEquals(Arrays.asList("HX0001"), PwmsPath.blockStock(picker, 1));
        tap(showing(picker.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001"));
        tap(picker.findViewById(R.id.tv_btn_sure));
        PwmsPath.returnResult(bill, picker);
        // The picked block shows as the bill's source.
        assertEquals("HX0001", shownText(bill.findViewById(R.id.tv_odd_numbers_bl)));

        // Two pieces under it, each edited.
        tap(scrollTo(bill.findViewById(R.id.tv_add_break)));
        // Two taps add two empty pieces under the block; each is edited next.
        tap(scrollTo(bill.findViewById(R.id.tv_add_break)));
        editPiece(bill, 0, "HX0001-1", "150");
        editPiece(bill, 1, "HX0001-2", "150");
        assertEquals(Arrays.asList("HX0001-1", "HX0001-2"), scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_block_no));

        // Save: the block goes out as the source, the two pieces as its processed rows.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> exceptionBill() != null);
        // The saved bill's head records the break as its exception type.
        assertEquals("dlcl", exceptionBill().getAsJsonObject("billHead").get("abType").getAsString());
        // The source row points back to the stocked block through `did` 1, the seeded detail id.
        assertEquals(1, exceptionBill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("did").getAsInt());
        JsonArray pieces = exceptionBill().getAsJsonArray("billDtl2");
        assertEquals(2, pieces.size());
        assertEquals("HX0001-1", pieces.get(0).getAsJsonObject().get("blockNo").getAsString());
        // `compareTo` ignores BigDecimal scale, so 150 and 150.00 both pass.
        assertEquals(0, pieces.get(1).getAsJsonObject().get("length").getAsBigDecimal().compareTo(new java.math.BigDecimal("150")));
        // Volume follows the dimensions: 150 × 160 × 155 = 3,720,000, divided by 1,000,000 gives
        // 3.72, half of the block's 7.44.
        assertEquals(0, pieces.get(1).getAsJsonObject().get("volume").getAsBigDecimal().compareTo(new java.math.BigDecimal("3.72")));
        // After a successful save the right button turns into the confirm button; the next tap
        // confirms.
        waitUntil(() -> "确认变更".equals(right.getText().toString()));

        // Confirm: the stock holds the two pieces instead of the block.
        tap(right);
        // Confirming sets the bill's status to 1.
        waitUntil(() -> exceptionBill().get("status").getAsInt() == 1);
        // Reopening the picker with its earlier intent reloads the stock: the two pieces replace
        // the block.
        assertEquals(Arrays.asList("HX0001-1", "HX0001-2"), PwmsPath.blockStock(JobTestSupport.open(PerPlateSelBlockAct.class, picker.getIntent()), 2));
    }

    /** A save the server refuses leaves the block and its piece on screen, and the same save goes through later. */
    @Test
    public void refusedSaveKeepsTheBreakForTheNextSave() throws Exception {
        // Same setup as the first test, with one piece instead of two.
        PerPlateExceHandlingAct bill = PwmsPath.newBill(R.id.layout_bl_storage_manager, 0, PerPlateExceHandlingAct.class);
        PerPlateSelBlockAct picker = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelBlockAct.class);
        assertEquals(Arrays.asList("HX0001"), PwmsPath.blockStock(picker, 1));
        tap(showing(picker.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001"));
        tap(picker.findViewById(R.id.tv_btn_sure));
        PwmsPath.returnResult(bill, picker);
        tap(scrollTo(bill.findViewById(R.id.tv_add_break)));
        editPiece(bill, 0, "HX0001-1", "150");

        // Meanwhile an open outbound bill takes the block: the server refuses the save.
        JsonElement out = JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_XSCK\",\"status\":0,\"billHead\":{\"billid\":2,"
                + "\"whsId\":1,\"billDate\":\"2020-02-01\"},\"billDtl\":[{\"billdtlid\":2,\"did\":1,\"qty\":1}],\"billDtl2\":[]}");
        // The open outbound bill holding `did` 1 puts the block in a frozen state, so the stub
        // server refuses the exception bill.
        StubServer.store().table("pwmsBills").add(out);
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        // Holds the dialog shown before the save, so the wait can tell the error dialog apart from
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(right);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The error dialog's texts carry the server's `BALANCE_FROZEN` code.
        assertTrue(JobTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("BALANCE_FROZEN"));
        ShadowDialog.getLatestDialog().dismiss();
        // The refusal leaves both the source block and its piece on screen.
        assertEquals("HX0001", shownText(bill.findViewById(R.id.tv_odd_numbers_bl)));
        assertEquals(Arrays.asList("HX0001-1"), scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_block_no));

        // Removing the outbound bill lifts the freeze; the same screen state is saved again.
        StubServer.store().table("pwmsBills").remove(out);
        tap(right);
        waitUntil(() -> exceptionBill() != null);
        // Only one piece is stored, so the refused attempt left no duplicate.
        assertEquals(1, exceptionBill().getAsJsonArray("billDtl2").size());
        assertEquals("HX0001-1", exceptionBill().getAsJsonArray("billDtl2").get(0).getAsJsonObject().get("blockNo").getAsString());
    }
}
