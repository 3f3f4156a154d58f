package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.parceled;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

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
 * Issue 8, job 8 (block row): one block row of a saved inbound bill is edited; a new height recomputes its volume, and
 * the updated bill goes to the server (adding a row: PerWmsInStockBillBLActTest).
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > block inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > the bill > 编辑 > the row's edit mark > PerPlateEditAddBLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateEditAddBLActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":0,"
                + "\"billHead\":{\"billid\":1,\"billNo\":\"BL_CGRK001\",\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[{\"billdtlid\":1,\"billid\":1,\"blockNo\":\"HX0001\",\"mtlId\":6,\"mtlName\":\"Black Granite\",\"mtltypeId\":4,"
                + "\"mtltypeName\":\"Granite\",\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}],"
                + "\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static JsonObject row() {
        return StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonArray("billDtl").get(0).getAsJsonObject();
    }

    @Test
    public void editedBlockHeightRecomputesItsVolume() throws Exception {
        // As the bill list opens the saved bill (PerPlateThirdListPageAct.openBillDetail).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerWmsInStockBillBLAct.class)
                .putExtra("pp_third_list_title", "采购入库").putExtra("pp_in_out_flag", true).putExtra("is_block", true)
                .putExtra("pwms_bill_id", 1).putExtra("pwms_bill_status", 0).putExtra("pwms_ab_type", "");
        PerWmsInStockBillBLAct bill = Robolectric.buildActivity(PerWmsInStockBillBLAct.class, open).setup().visible().get();
        waitUntil(() -> {
            TextView blockNo = (TextView) bill.findViewById(R.id.tv_block_no);
            return blockNo != null && "HX0001".equals(blockNo.getText().toString());
        });

        TextView left = (TextView) bill.findViewById(R.id.tv_btn_left);
        assertEquals("编辑", left.getText().toString());
        tap(left);
        tap(bill.findViewById(R.id.iv_pp_bl_edit));
        Intent edit = nextStarted(bill);
        PerPlateEditAddBLAct row = Robolectric.buildActivity(PerPlateEditAddBLAct.class, parceled(edit)).setup().visible().get();
        assertEquals("HX0001", ((EditText) row.findViewById(R.id.et_bl_number)).getText().toString());
        EditText height = (EditText) row.findViewById(R.id.et_height);
        height.setText("150");
        assertEquals("7.200", ((EditText) row.findViewById(R.id.et_volume)).getText().toString());
        tap(row.findViewById(R.id.btn_save));
        shadowOf(bill).receiveResult(edit, shadowOf(row).getResultCode(), parceled(shadowOf(row).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", right.getText().toString());
        tap(right);
        waitUntil(() -> row().get("height").getAsBigDecimal().compareTo(new BigDecimal("150")) == 0);
        assertEquals(0, row().get("volume").getAsBigDecimal().compareTo(new BigDecimal("7.2")));
        assertEquals(0, StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonObject("billHead")
                .get("totalVolume").getAsBigDecimal().compareTo(new BigDecimal("7.2")));
        waitUntil(() -> "确认入库".equals(right.getText().toString()));
    }
}
