/*
 * Seeds bills straight into the stub server's pwmsBills table and checks that the bill screens
 * refuse actions that break stock rules, and show the refusal. A server refusal appears in an
 * error dialog: BILL_USED when unconfirming a purchase whose block a later confirmed sale took,
 * and BALANCE_FROZEN when saving slabs held by another open outbound bill. For scanned slabs of a
 * material the stub does not know, the screen itself refuses with toasts, and no save request is
 * sent. Each test then checks that the stored bills and the buttons are unchanged.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PwmsFactoryManageAct;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.StoneNote;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The rules the bills rest on; what breaks them is refused (by the screen or the server) and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsBillRefusalsTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Parses the JSON and adds it to the stub's bill table as if the server had stored it earlier.
     */
    private static void addBill(String json) {
        StubServer.store().table("pwmsBills").add(JsonParser.parseString(json));
    }

    /**
     * Reads a bill's status from the stub store by its billid, which lets tests check that a
     * refused action left it as it was.
     */
    private static int status(int billid) {
        return StubServer.store().find("pwmsBills", "billid", String.valueOf(billid)).get("status").getAsInt();
    }

    /** Waits for the error dialog the bill screens show on a refusal; returns its texts joined. */
    private static String errorShown(Dialog before) throws InterruptedException {
        // Waits for a dialog other than the one passed in that is also showing, so the ask dialog
        // that came before is not mistaken for the error. It returns every text in that dialog
        // joined with "|".
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** A purchase whose block has since been sold can't be unconfirmed: the screen shows the refusal, the bill stays. */
    @Test
    public void purchaseWhoseBlockWasSoldStaysConfirmed() throws Exception {
        addBill("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,"
                + "\"whsName\":\"Block Yard A\",\"billNo\":\"BL_CGRK001\",\"billDate\":\"" + LocalDate.now() + "\"},\"billDtl\":[{\"billdtlid\":1,\"blockNo\":\"HX0001\","
                + "\"mtlId\":6,\"mtlName\":\"Black Granite\",\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,"
                + "\"qty\":1}],\"billDtl2\":[]}");
        // Sale 2 was confirmed after the purchase (confirmSeq 2 against 1), and its row takes
        // stock row did 1, which is HX0001.
        addBill("{\"billid\":2,\"billType\":\"BILL_BL_XSCK\",\"status\":1,\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":1,"
                + "\"billDate\":\"2020-02-01\"},\"billDtl\":[{\"billdtlid\":2,\"did\":1,\"blockNo\":\"HX0001\",\"qty\":1}],\"billDtl2\":[]}");
        PerWmsInStockBillBLAct bill = PwmsPath.openBill(R.id.layout_bl_in_storage, 0, "BL_CGRK001", PerWmsInStockBillBLAct.class);
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        // The bill has loaded as confirmed once the right button offers the cancel action.
        waitUntil(() -> "取消入库".equals(right.getText().toString()));
        tap(right);
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.tv_commit));
        // The server refuses the unconfirm because the block was used, and the error dialog
        // carries that code.
        assertTrue(errorShown(ask).contains("BILL_USED"));
        assertEquals(1, status(1));
        ShadowDialog.getLatestDialog().dismiss();
        // The refusal leaves status 1 on the server and the cancel action on screen.
        assertEquals("取消入库", shownText(right));
    }

    /** Slabs held by another open outbound bill are marked frozen; picked anyway, the save is refused and nothing is kept. */
    @Test
    public void frozenSlabsCannotGoOutTwice() throws Exception {
        addBill("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\",\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":2,"
                + "\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},\"billDtl\":[" + slab(1, "1") + "," + slab(2, "2") + "],\"billDtl2\":[]}");
        // This open outbound bill (status 0) holds did 1 and 2, the same ids as the purchase's two
        // slabs, so both slabs are taken.
        addBill("{\"billid\":2,\"billType\":\"BILL_SL_XSCK\",\"status\":0,\"billHead\":{\"billid\":2,\"whsId\":2,\"billDate\":\"2020-02-01\"},"
                + "\"billDtl\":[{\"billdtlid\":3,\"did\":1,\"qty\":1},{\"billdtlid\":4,\"did\":2,\"qty\":1}],\"billDtl2\":[]}");
        PerWmsOutStockBillSLAct bill = PwmsPath.newBill(R.id.layout_sl_out_storage, 1, PerWmsOutStockBillSLAct.class);
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Slab Shed B");
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_factory), PwmsFactoryManageAct.class, R.id.item_materiel, "North Saw Mill");

        PerPlateSelSLAct picker = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelSLAct.class);
        RecyclerView turns = (RecyclerView) picker.findViewById(R.id.recycle_view);
        waitUntil(() -> turns.getAdapter() != null && turns.getAdapter().getItemCount() > 0 && turns.getChildCount() > 0);
        PwmsPath.frames();
        View turn = turns.getChildAt(0);
        tap(turn.findViewById(R.id.ll_pull_up_down));   // 展开: a turn starts folded
        PwmsPath.frames();
        // After 展开, the turn's slabs show the frozen icon.
        seen(turn.findViewById(R.id.iv_is_frozen));
        // The whole turn is ticked despite the frozen mark, so the refusal has to come from the
        // server.
        tap(scrollTo(turn.findViewById(R.id.iv_sel_oval_total)));
        tap(picker.findViewById(R.id.tv_btn_sure));
        PwmsPath.returnResult(bill, picker);

        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        // The dialog shown before the save is recorded, so errorShown waits for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(right);
        assertTrue(errorShown(before).contains("BALANCE_FROZEN"));
        // Still only the two seeded bills, so the refused save stored nothing.
        assertEquals(2, StubServer.store().table("pwmsBills").size());
        ShadowDialog.getLatestDialog().dismiss();
        // The button still offers save, so the bill stayed unsaved.
        assertEquals("保存", shownText(right));
    }

    /** A scanned slab whose material the warehouse doesn't know can't be saved, nor can another sheet be scanned. */
    @Test
    public void scannedSlabOfUnknownMaterialIsNotSaved() throws Exception {
        PerWmsInStockBillSLAct bill = PwmsPath.newBill(R.id.layout_sl_in_storage, 0, PerWmsInStockBillSLAct.class);
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Slab Shed B");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent scan = nextStarted(bill);
        // Two scanned slabs: the first is Black Granite, and the second is Red Granite, which is
        // unknown to the stub's materials.
        StoneNote note = GsonHolder.getGson().fromJson("{\"noteDtl\":[{\"stoneName\":\"Black Granite\",\"stoneNo\":\"B1\","
                + "\"turnsNo\":\"1\",\"slNo\":\"1\",\"length\":300,\"width\":200,\"height\":2},{\"stoneName\":\"Red Granite\","
                + "\"stoneNo\":\"B2\",\"turnsNo\":\"1\",\"slNo\":\"1\",\"length\":300,\"width\":200,\"height\":2}]}", StoneNote.class);
        shadowOf(bill).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("pwms_stone_note", note));
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();   // the permission notice
        PwmsPath.frames();
        // The second block's material is unknown: its row shows none.
        assertEquals(Arrays.asList("B1", "B2"), PwmsPath.scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_block_no));
        // A slab whose material is unknown shows an empty material name. This is the row the
        // screen refuses to save.
        assertEquals(Arrays.asList("Black Granite", ""), PwmsPath.scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_materiel_name));

        // Both the save and a further scan are refused by the screen with a toast, before any
        // request is sent.
        tap(bill.findViewById(R.id.tv_btn_right));
        assertEquals("请先校对当前单据条目再保存", ShadowToast.getTextOfLatestToast());
        tap(scrollTo(bill.findViewById(R.id.btn_scan_sel)));
        assertEquals("请先校对当前单据条目再进行扫描", ShadowToast.getTextOfLatestToast());
        // The short sleep and looper idle let any request already sent reach the stub before the
        // posts are counted. The single modelList post comes from the first scan tap, so the
        // refused second scan sent nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StubServer.store().posts("/server/pwms/saveBill.do").size());
        assertEquals(1, StubServer.store().posts("/server/pwms/modelList.do").size());
    }

    /**
     * Builds slabs of block B1, turn 1, whose billdtlid is the id the open outbound bill's did
     * values point at.
     */
    private static String slab(int id, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"B1\",\"turnsNo\":\"1\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }
}
