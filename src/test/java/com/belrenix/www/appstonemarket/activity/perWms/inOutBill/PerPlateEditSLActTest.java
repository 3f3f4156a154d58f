package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.parceled;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Duration;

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
 * Issue 8, job 8: a slab group of a saved inbound bill is edited; a new length recomputes that slab's areas, and the
 * updated bill goes to the server.
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > slab inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > the bill > 编辑 > a group's edit mark > PerPlateEditSLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateEditSLActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\",\"status\":0,"
                + "\"billHead\":{\"billid\":1,\"billNo\":\"SL_CGRK001\",\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[" + slab(1, "1") + "," + slab(2, "2") + "],\"billDtl2\":[]}"));
    }

    private static String slab(int id, String slNo) {
        return "{\"billdtlid\":" + id + ",\"billid\":1,\"blockNo\":\"B1\",\"turnsNo\":\"1\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static JsonObject row(int i) {
        return StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonArray("billDtl").get(i).getAsJsonObject();
    }

    @Test
    public void editedSlabLengthRecomputesItsAreas() throws Exception {
        // As the bill list opens the saved bill (PerPlateThirdListPageAct.openBillDetail; the list's own row is not
        // reachable here: its layout gives the list no height).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerWmsInStockBillSLAct.class)
                .putExtra("pp_third_list_title", "采购入库").putExtra("pp_in_out_flag", true).putExtra("is_block", false)
                .putExtra("pwms_bill_id", 1).putExtra("pwms_bill_status", 0).putExtra("pwms_ab_type", "");
        PerWmsInStockBillSLAct bill = Robolectric.buildActivity(PerWmsInStockBillSLAct.class, open).setup().visible().get();
        waitUntil(() -> bill.adapter.getData().size() == 1);
        assertEquals("11.000", ((TextView) bill.findViewById(R.id.tv_total_real_area)).getText().toString());

        // 编辑, then the group's edit mark.
        TextView left = (TextView) bill.findViewById(R.id.tv_btn_left);
        assertEquals("编辑", left.getText().toString());
        tap(left);
        tap(bill.findViewById(R.id.iv_pp_sl_edit));
        Intent edit = nextStarted(bill);
        PerPlateEditSLAct group = Robolectric.buildActivity(PerPlateEditSLAct.class, parceled(edit)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Slab 1: length 300 -> 250; its original area is now 250 x 200 / 10000 and its real area that less 0.5.
        View slab1 = ((RecyclerView) group.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(1).itemView;
        EditText length = (EditText) slab1.findViewById(R.id.et_length);
        length.requestFocus();
        length.setText("250");
        assertEquals("5.000", ((EditText) slab1.findViewById(R.id.et_original_area)).getText().toString());
        assertEquals("4.500", ((EditText) slab1.findViewById(R.id.et_real_area)).getText().toString());
        tap(group.findViewById(R.id.btn_save));
        shadowOf(bill).receiveResult(edit, shadowOf(group).getResultCode(), parceled(shadowOf(group).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.000", ((TextView) bill.findViewById(R.id.tv_total_real_area)).getText().toString());

        // Save: the server holds the new length and areas.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", right.getText().toString());
        tap(right);
        waitUntil(() -> row(0).get("length").getAsBigDecimal().compareTo(new BigDecimal("250")) == 0);
        assertEquals(0, row(0).get("preArea").getAsBigDecimal().compareTo(new BigDecimal("5")));
        assertEquals(0, row(0).get("area").getAsBigDecimal().compareTo(new BigDecimal("4.5")));
        assertEquals(0, row(1).get("area").getAsBigDecimal().compareTo(new BigDecimal("5.5")));
        assertEquals(0, StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonObject("billHead")
                .get("totalArea").getAsBigDecimal().compareTo(new BigDecimal("10")));
        waitUntil(() -> "确认入库".equals(right.getText().toString()));
    }
}
