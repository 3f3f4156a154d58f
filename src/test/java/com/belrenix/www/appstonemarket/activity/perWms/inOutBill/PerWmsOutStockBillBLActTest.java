package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** Issue 8, job 3: a block sales bill picks a block from the stock balance; once confirmed the block leaves the stock. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PerWmsOutStockBillBLActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
        // Stock: a confirmed purchase of two blocks into warehouse 3.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":3,\"whsName\":\"北仓\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + row(1, "HX0001") + "," + row(2, "HX0002") + "],\"billDtl2\":[]}"));
    }

    private static String row(int id, String blockNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":7,\"mtlName\":\"白玉兰\",\"mtltypeName\":\"大理石\","
                + "\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}";
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    private static JsonObject salesBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_BL_XSCK".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the stock picker as the bill started it; returns it once its rows are listed. */
    private static PerPlateSelBlockAct openPicker(Intent intent, int rows) throws InterruptedException {
        PerPlateSelBlockAct picker = Robolectric.buildActivity(PerPlateSelBlockAct.class, intent).setup().visible().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recycle_view)).getAdapter();
        idleUntil(rows + " stock rows", () -> adapter.getData().size() == rows);
        return picker;
    }

    @Test
    public void salesBillTakesAPickedBlockOutOfStock() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerWmsOutStockBillBLAct.class)
                .putExtra("pp_third_list_title", "销售出库").putExtra("pp_in_out_flag", false)
                .putExtra("is_block", true).putExtra("pwms_bill_id", -1).putExtra("pwms_bill_status", -1)
                .putExtra("pwms_ab_type", "");
        PerWmsOutStockBillBLAct bill = Robolectric.buildActivity(PerWmsOutStockBillBLAct.class, open).setup().visible().get();
        ShadowActivity billShadow = shadowOf(bill);
        shadowOf(Looper.getMainLooper()).idle();

        // Warehouse first.
        tap(bill.findViewById(R.id.btn_add_store));
        Intent storePick = billShadow.getNextStartedActivityForResult().intent;
        DicStore store = new DicStore();
        store.setId(3);
        store.setName("北仓");
        billShadow.receiveResult(storePick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_store", store));

        // Then the stock picker: pick HX0001.
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent pick = billShadow.getNextStartedActivityForResult().intent;
        assertEquals(PerPlateSelBlockAct.class.getName(), pick.getComponent().getClassName());
        PerPlateSelBlockAct picker = openPicker(pick, 2);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int at = "HX0001".equals(((BlBalance) adapter.getData().get(0)).getBlockNo()) ? 0 : 1;
        tap(list.findViewHolderForAdapterPosition(at + adapter.getHeaderLayoutCount()).itemView);
        tap(picker.findViewById(R.id.tv_btn_sure));
        billShadow.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Save: the server holds a sales bill naming that stock row.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", right.getText().toString());
        tap(right);
        idleUntil("sales bill saved", () -> salesBill() != null);
        JsonObject row = salesBill().getAsJsonArray("billDtl").get(0).getAsJsonObject();
        assertEquals(1, row.get("did").getAsInt());
        assertEquals("HX0001", row.get("blockNo").getAsString());
        assertEquals(3, salesBill().getAsJsonObject("billHead").get("whsId").getAsInt());
        idleUntil("screen in saved mode", () -> "确认出库".equals(right.getText().toString()));

        // Confirm: the block leaves the stock the picker lists.
        tap(right);
        idleUntil("sales bill confirmed", () -> salesBill().get("status").getAsInt() == 1);
        PerPlateSelBlockAct after = openPicker(pick, 1);
        BaseQuickAdapter left = (BaseQuickAdapter) ((RecyclerView) after.findViewById(R.id.recycle_view)).getAdapter();
        assertEquals("HX0002", ((BlBalance) left.getData().get(0)).getBlockNo());
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
