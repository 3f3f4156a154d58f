/*
 * Walks one block inbound bill through its states on one screen: new, saved, confirmed,
 * unconfirmed and deleted. Each step taps a button, polls the stub store through bill() until the
 * server's copy shows the expected state, and then checks the button labels that mark the screen's
 * mode. The row is added on the row screen, with its material taken from the material list, and
 * returned to the bill through PwmsPath.returnResult before the bill is saved. The closing post
 * counts show that confirm and unconfirm each reached the server exactly once.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.showing;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A block inbound bill is made, saved, confirmed, unconfirmed and deleted from its screen.
 * MainActivity > personal warehouse > 荒料入库 > 采购入库 > new > warehouse > + (PerPlateEditAddBLAct, its material picked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsInStockBillBLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    private static JsonObject bill() {
        // Returns the first stored bill, or null when none is stored. The catch covers the table
        // emptying between the size check and get, since the delete step polls while the server
        // removes the bill.
        try {
            return StubServer.store().table("pwmsBills").size() == 0 ? null
                    : StubServer.store().table("pwmsBills").get(0).getAsJsonObject();
        } catch (IndexOutOfBoundsException deletedMeanwhile) {
            return null;
        }
    }

    private static void confirmDialog() {
        // Confirmation dialogs are answered by tapping the tv_commit view on the latest dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
    }

    /** Types into a field of the row screen once a user sees it (scrolling the form to it). */
    private static void type(PerPlateEditAddBLAct row, int field, String text) {
        ((EditText) scrollTo(row.findViewById(field))).setText(text);
    }

    @Test
    public void blockInboundBillGoesThroughItsLifecycle() throws Exception {
        PerWmsInStockBillBLAct bill = PwmsPath.newBill(R.id.layout_bl_in_storage, 0, PerWmsInStockBillBLAct.class);

        // Pick the warehouse.
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Block Yard A");
        assertEquals("Block Yard A", shownText(bill.findViewById(R.id.tv_store_name)));
        // The bill's date: a day back on the date row's day wheel.
        tap(bill.findViewById(R.id.tv_bill_date));
        // JobTestSupport.turn moves the dialog's day wheel back one step, so the picked date
        // becomes yesterday.
        JobTestSupport.turn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "day", -1);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, shownText(bill.findViewById(R.id.tv_bill_date)));

        // Add one block row on the row screen, its material picked from the list.
        PerPlateEditAddBLAct row = PwmsPath.tap(bill, bill.findViewById(R.id.btn_add_materiel_msg), PerPlateEditAddBLAct.class);
        PwmsPath.pick(row, row.findViewById(R.id.ll_add_materiel), PerPlateMaterialManageAct.class, R.id.item_materiel, "Black Granite");
        assertEquals("Black Granite", shownText(row.findViewById(R.id.et_materiel_name)));
        // Opened again and left with its back button, nothing edited: the row keeps its material.
        PerPlateMaterialManageAct again = PwmsPath.tap(row, row.findViewById(R.id.ll_add_materiel), PerPlateMaterialManageAct.class);
        tap(again.findViewById(R.id.iv_back));
        PwmsPath.returnResult(row, again);
        assertEquals("Black Granite", shownText(row.findViewById(R.id.et_materiel_name)));
        type(row, R.id.et_bl_number, "HX0001");
        type(row, R.id.et_length, "300");
        type(row, R.id.et_width, "160");
        type(row, R.id.et_height, "155");
        type(row, R.id.et_weight, "20");
        // 7.44 matches 300 × 160 × 155 cm = 7,440,000 cm³ in cubic metres.
        type(row, R.id.et_volume, "7.44");
        tap(row.findViewById(R.id.btn_save));
        PwmsPath.returnResult(bill, row);
        showing(bill.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001");
        TextView right = bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", shownText(right));

        // Save: the server now holds the bill with its row.
        tap(right);
        // The save is answered asynchronously, so the test waits until the store holds a bill
        // before reading it.
        idleUntil("bill saved", () -> bill() != null);
        JsonObject head = bill().getAsJsonObject("billHead");
        assertEquals("BILL_BL_CGRK", bill().get("billType").getAsString());
        assertEquals("Block Yard A", head.get("whsName").getAsString());
        // Warehouse id 1 comes from picking Block Yard A at the start.
        assertEquals(1, head.get("whsId").getAsInt());
        assertEquals(yesterday, head.get("billDate").getAsString());
        assertEquals("HX0001", bill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("blockNo").getAsString());
        assertEquals("Black Granite", bill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("mtlName").getAsString());
        // The right button turning to 确认入库 marks the screen's saved mode, and the row is checked
        // again in that mode.
        idleUntil("screen in saved mode", () -> "确认入库".equals(right.getText().toString()));
        PwmsPath.frames();
        showing(bill.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001");

        // Confirm.
        tap(right);
        // Status 1 is the confirmed state; the toast wait makes sure the screen has handled the
        // answer, not only the store.
        idleUntil("bill confirmed", () -> bill().get("status").getAsInt() == 1);
        idleUntil("confirm answered", () -> "入库成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Unconfirm (asks first).
        assertEquals("取消入库", shownText(right));
        tap(right);
        confirmDialog();
        idleUntil("bill unconfirmed", () -> bill().get("status").getAsInt() == 0);
        idleUntil("screen back in saved mode", () -> "确认入库".equals(right.getText().toString()));

        // Delete (asks first): the server no longer holds it and the screen closes.
        assertEquals("删除单据", shownText(bill.findViewById(R.id.tv_btn_mid)));
        tap(bill.findViewById(R.id.tv_btn_mid));
        confirmDialog();
        idleUntil("bill deleted", () -> bill() == null);
        // The screen finishes itself once the delete is answered.
        idleUntil("screen closed", bill::isFinishing);
        // Exactly one post to each endpoint shows that neither action was sent twice.
        assertEquals(1, StubServer.store().posts("/server/pwms/confirmBill.do").size());
        assertEquals(1, StubServer.store().posts("/server/pwms/unConfirmBill.do").size());
    }
}
