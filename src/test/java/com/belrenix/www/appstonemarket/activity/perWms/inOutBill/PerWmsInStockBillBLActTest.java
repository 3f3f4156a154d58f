package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Issue 8, job 1: a block inbound bill is made, saved, confirmed, unconfirmed and deleted from its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PerWmsInStockBillBLActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    private static JsonObject bill() {
        return StubServer.store().table("pwmsBills").size() == 0 ? null
                : StubServer.store().table("pwmsBills").get(0).getAsJsonObject();
    }

    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
    }

    @Test
    public void blockInboundBillGoesThroughItsLifecycle() throws Exception {
        // As the bill list's "new" button opens it (PerPlateThirdListPageAct.openBillDetail).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerWmsInStockBillBLAct.class)
                .putExtra("pp_third_list_title", "采购入库").putExtra("pp_in_out_flag", true)
                .putExtra("is_block", true).putExtra("pwms_bill_id", -1).putExtra("pwms_bill_status", -1)
                .putExtra("pwms_ab_type", "");
        PerWmsInStockBillBLAct bill = Robolectric.buildActivity(PerWmsInStockBillBLAct.class, open).setup().visible().get();
        ShadowActivity billShadow = shadowOf(bill);
        shadowOf(Looper.getMainLooper()).idle();

        // Pick the warehouse.
        tap(bill.findViewById(R.id.btn_add_store));
        Intent storePick = billShadow.getNextStartedActivityForResult().intent;
        assertEquals(PerPlateStoreManageAct.class.getName(), storePick.getComponent().getClassName());
        DicStore store = new DicStore();
        store.setId(3);
        store.setName("北仓");
        store.setWhstype("BL");
        billShadow.receiveResult(storePick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_store", store));
        assertEquals("北仓", ((TextView) bill.findViewById(R.id.tv_store_name)).getText().toString());

        // Add one block row on the row screen.
        tap(bill.findViewById(R.id.btn_add_materiel_msg));
        Intent addRow = billShadow.getNextStartedActivityForResult().intent;
        PerPlateEditAddBLAct row = Robolectric.buildActivity(PerPlateEditAddBLAct.class, addRow).setup().get();
        ShadowActivity rowShadow = shadowOf(row);
        tap(row.findViewById(R.id.ll_add_materiel));
        Intent mtlPick = rowShadow.getNextStartedActivityForResult().intent;
        assertEquals(PerPlateMaterialManageAct.class.getName(), mtlPick.getComponent().getClassName());
        DicMateriel mtl = new DicMateriel();
        mtl.setId(7);
        mtl.setName("白玉兰");
        mtl.setType("大理石");
        mtl.setTypeId(2);
        rowShadow.receiveResult(mtlPick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_mtl", mtl));
        ((EditText) row.findViewById(R.id.et_bl_number)).setText("HX0001");
        ((EditText) row.findViewById(R.id.et_length)).setText("300");
        ((EditText) row.findViewById(R.id.et_width)).setText("160");
        ((EditText) row.findViewById(R.id.et_height)).setText("155");
        ((EditText) row.findViewById(R.id.et_weight)).setText("20");
        ((EditText) row.findViewById(R.id.et_volume)).setText("7.44");
        tap(row.findViewById(R.id.btn_save));
        assertEquals(Activity.RESULT_OK, rowShadow.getResultCode());
        billShadow.receiveResult(addRow, Activity.RESULT_OK, rowShadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", right.getText().toString());

        // Save: the server now holds the bill with its row.
        tap(right);
        idleUntil("bill saved", () -> bill() != null);
        JsonObject head = bill().getAsJsonObject("billHead");
        assertEquals("BILL_BL_CGRK", bill().get("billType").getAsString());
        assertEquals("北仓", head.get("whsName").getAsString());
        assertEquals(3, head.get("whsId").getAsInt());
        assertEquals("HX0001", bill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("blockNo").getAsString());
        assertEquals("白玉兰", bill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("mtlName").getAsString());
        idleUntil("screen in saved mode", () -> "确认入库".equals(right.getText().toString()));
        idleUntil("row reloaded from the server", () -> {
            TextView blockNo = (TextView) bill.findViewById(R.id.tv_block_no);
            return blockNo != null && "HX0001".equals(blockNo.getText().toString());
        });

        // Confirm.
        tap(right);
        idleUntil("bill confirmed", () -> bill().get("status").getAsInt() == 1);
        idleUntil("confirm answered", () -> "入库成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Unconfirm (asks first).
        tap(right);
        confirmDialog();
        idleUntil("bill unconfirmed", () -> bill().get("status").getAsInt() == 0);
        idleUntil("screen back in saved mode", () -> "确认入库".equals(right.getText().toString()));

        // Delete (asks first): the server no longer holds it and the screen closes.
        tap(bill.findViewById(R.id.tv_btn_mid));
        confirmDialog();
        idleUntil("bill deleted", () -> bill() == null);
        idleUntil("screen closed", bill::isFinishing);
        assertEquals(1, StubServer.store().posts("/server/pwms/confirmBill.do").size());
        assertEquals(1, StubServer.store().posts("/server/pwms/unConfirmBill.do").size());
    }
}
