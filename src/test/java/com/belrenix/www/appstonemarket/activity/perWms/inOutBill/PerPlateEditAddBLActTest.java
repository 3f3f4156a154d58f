/*
 * Seeds one saved, unconfirmed block inbound bill into the stub store, opens it through PwmsPath
 * and edits its only row on the row screen. The first test changes the height and follows the new
 * volume from the row screen, through the bill's save button, into the stored row and the head's
 * total. The second test stores a length with two decimals and checks what the length field shows
 * after a tap. row() reads the live store, so the polling checks see the server's copy change.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.showing;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * One block row of a saved inbound bill is edited; a new height recomputes its volume, and
 * the updated bill goes to the server (adding a row: PerWmsInStockBillBLActTest).
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > block inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > the bill > 编辑 > the row's edit mark > PerPlateEditAddBLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateEditAddBLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Status 0 is the saved, unconfirmed state whose screen offers 编辑. The row's volume, 7.44,
        // matches 300 × 160 × 155 cm = 7,440,000 cm³ expressed in cubic metres.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":0,"
                + "\"billHead\":{\"billid\":1,\"billNo\":\"BL_CGRK001\",\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"" + LocalDate.now() + "\"},"
                + "\"billDtl\":[{\"billdtlid\":1,\"billid\":1,\"blockNo\":\"HX0001\",\"mtlId\":6,\"mtlName\":\"Black Granite\",\"mtltypeId\":4,"
                + "\"mtltypeName\":\"Granite\",\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}],"
                + "\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Reads the first detail row of the first stored bill afresh on each call, so a wait that
     * calls it sees later updates.
     */
    private static JsonObject row() {
        return StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonArray("billDtl").get(0).getAsJsonObject();
    }

    @Test
    public void editedBlockHeightRecomputesItsVolume() throws Exception {
        PerWmsInStockBillBLAct bill = PwmsPath.openBill(R.id.layout_bl_in_storage, 0, "BL_CGRK001", PerWmsInStockBillBLAct.class);
        showing(bill.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001");

        TextView left = (TextView) bill.findViewById(R.id.tv_btn_left);
        // In the saved state the left button reads 编辑; tapping it turns on editing, which makes
        // the row's edit mark reachable.
        assertEquals("编辑", shownText(left));
        tap(left);
        PerPlateEditAddBLAct row = PwmsPath.tap(bill, scrollTo(bill.findViewById(R.id.iv_pp_bl_edit)), PerPlateEditAddBLAct.class);
        assertEquals("HX0001", shownText(row.findViewById(R.id.et_bl_number)));
        ((EditText) scrollTo(row.findViewById(R.id.et_height))).setText("150");
        assertEquals("7.200", shownText(scrollTo(row.findViewById(R.id.et_volume))));
        tap(row.findViewById(R.id.btn_save));
        PwmsPath.returnResult(bill, row);

        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", shownText(right));
        tap(right);
        // compareTo is used instead of equals because BigDecimal.equals counts scale, so 150 and
        // 150.0 would not be equal.
        waitUntil(() -> row().get("height").getAsBigDecimal().compareTo(new BigDecimal("150")) == 0);
        assertEquals(0, row().get("volume").getAsBigDecimal().compareTo(new BigDecimal("7.2")));
        // With only one row, the head's totalVolume equals that row's new volume, 7.2.
        assertEquals(0, StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonObject("billHead")
                .get("totalVolume").getAsBigDecimal().compareTo(new BigDecimal("7.2")));
        // After the save the right button moves on to 确认入库, the label of a saved bill waiting for
        // confirmation.
        waitUntil(() -> "确认入库".equals(right.getText().toString()));
    }

    @Test
    public void lengthStoredWithTwoDecimalsIsCutToOneOnTap() throws Exception {
        // The value is set before the bill opens, so the screen loads 300.25 from the store.
        row().addProperty("length", new BigDecimal("300.25")); // length takes 1 decimal on this screen
        PerWmsInStockBillBLAct bill = PwmsPath.openBill(R.id.layout_bl_in_storage, 0, "BL_CGRK001", PerWmsInStockBillBLAct.class);
        showing(bill.findViewById(R.id.recycle_view), R.id.tv_block_no, "HX0001");
        tap(bill.findViewById(R.id.tv_btn_left));
        PerPlateEditAddBLAct row = PwmsPath.tap(bill, scrollTo(bill.findViewById(R.id.iv_pp_bl_edit)), PerPlateEditAddBLAct.class);
        tap(scrollTo(row.findViewById(R.id.et_length))); // focus refills the field with the stored value
        // The expected 300.2 shows that the second decimal is dropped, not rounded half-up to
        // 300.3.
        assertEquals("300.2", shownText(row.findViewById(R.id.et_length)));
    }
}
