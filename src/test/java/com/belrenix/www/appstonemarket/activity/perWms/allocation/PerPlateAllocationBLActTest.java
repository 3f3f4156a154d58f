package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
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

/** Issue 8, job 6: a block transfer bill moves a picked block from one warehouse to another once confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PerPlateAllocationBLActTest {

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

    private static JsonObject transferBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_BL_DB".equals(e.getAsJsonObject().get("billType").getAsString())) {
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

    private static DicStore store(int id, String name) {
        DicStore store = new DicStore();
        store.setId(id);
        store.setName(name);
        return store;
    }

    private static Intent pickerFor(DicStore store) {
        return new Intent(RuntimeEnvironment.getApplication(), PerPlateSelBlockAct.class)
                .putExtra("pwms_dic_store", store).putExtra("pwms_bill_date", "2030-01-01")
                .putExtra("pwms_sel_date", new java.util.ArrayList<BlBalance>()).putExtra("pwms_is_define_store", true);
    }

    @Test
    public void transferMovesAPickedBlockToTheOtherWarehouse() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerPlateAllocationBLAct.class)
                .putExtra("pp_third_list_title", "调拨单据").putExtra("pp_in_out_flag", true)
                .putExtra("is_block", true).putExtra("pwms_bill_id", -1).putExtra("pwms_bill_status", -1)
                .putExtra("pwms_ab_type", "");
        PerPlateAllocationBLAct bill = Robolectric.buildActivity(PerPlateAllocationBLAct.class, open).setup().visible().get();
        ShadowActivity billShadow = shadowOf(bill);
        shadowOf(Looper.getMainLooper()).idle();

        // Out of warehouse 3, into warehouse 5.
        tap(bill.findViewById(R.id.btn_add_trans_out_store));
        Intent outPick = billShadow.getNextStartedActivityForResult().intent;
        billShadow.receiveResult(outPick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_store", store(3, "北仓")));
        tap(bill.findViewById(R.id.btn_add_trans_in_store));
        Intent inPick = billShadow.getNextStartedActivityForResult().intent;
        assertTrue(inPick.getBooleanExtra("pwms_is_db_in", false));
        billShadow.receiveResult(inPick, Activity.RESULT_OK, new Intent().putExtra("pwms_dic_store", store(5, "南仓")));

        // Pick HX0001 from warehouse 3's stock.
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent pick = billShadow.getNextStartedActivityForResult().intent;
        PerPlateSelBlockAct picker = openPicker(pick, 2);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int at = "HX0001".equals(((BlBalance) adapter.getData().get(0)).getBlockNo()) ? 0 : 1;
        tap(list.findViewHolderForAdapterPosition(at + adapter.getHeaderLayoutCount()).itemView);
        tap(picker.findViewById(R.id.tv_btn_sure));
        billShadow.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Save, then confirm the transfer.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        idleUntil("transfer saved", () -> transferBill() != null);
        JsonObject head = transferBill().getAsJsonObject("billHead");
        assertEquals(3, head.get("whsId").getAsInt());
        assertEquals(5, head.get("whsInId").getAsInt());
        assertEquals(1, transferBill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("did").getAsInt());
        idleUntil("screen in saved mode", () -> "确认调拨".equals(right.getText().toString()));
        tap(right);
        idleUntil("transfer confirmed", () -> transferBill().get("status").getAsInt() == 1);

        // The block is now in warehouse 5's stock and no longer in warehouse 3's.
        BaseQuickAdapter in5 = (BaseQuickAdapter) ((RecyclerView) openPicker(pickerFor(store(5, "南仓")), 1)
                .findViewById(R.id.recycle_view)).getAdapter();
        assertEquals("HX0001", ((BlBalance) in5.getData().get(0)).getBlockNo());
        BaseQuickAdapter in3 = (BaseQuickAdapter) ((RecyclerView) openPicker(pickerFor(store(3, "北仓")), 1)
                .findViewById(R.id.recycle_view)).getAdapter();
        assertEquals("HX0002", ((BlBalance) in3.getData().get(0)).getBlockNo());
    }
}
