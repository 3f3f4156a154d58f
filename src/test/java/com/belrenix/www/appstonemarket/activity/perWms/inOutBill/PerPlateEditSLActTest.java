/*
 * Seeds a saved slab inbound bill with two identical slabs, opens it, edits one slab's length
 * inside its group screen, and follows the change to the bill's totals and the stored rows. The
 * areas are checked at three points: on the group screen as the length is typed, on the bill after
 * the group screen returns its result, and in the stub store after the bill is saved. Slab 2 is
 * left alone, so its unchanged area shows that the edit touched only one slab.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.showing;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * A slab group of a saved inbound bill is edited; a new length recomputes that slab's areas, and the
 * updated bill goes to the server.
 * Path: MainActivity > personal warehouse (PwmsHomeAct) > slab inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > the bill > 编辑 > a group's edit mark > PerPlateEditSLAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateEditSLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Each slab is 300 × 200 cm, so its preArea is 60,000 / 10,000 = 6 m², and with 0.5 m²
        // deducted its area is 5.5.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_SL_CGRK\",\"status\":0,"
                + "\"billHead\":{\"billid\":1,\"billNo\":\"SL_CGRK001\",\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"" + LocalDate.now() + "\"},"
                + "\"billDtl\":[" + slab(1, "1") + "," + slab(2, "2") + "],\"billDtl2\":[]}"));
    }

    /**
     * Builds one detail row as JSON text; only the detail id and slab number vary, and both rows
     * share block B1 and turn 1.
     */
    private static String slab(int id, String slNo) {
        return "{\"billdtlid\":" + id + ",\"billid\":1,\"blockNo\":\"B1\",\"turnsNo\":\"1\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"mtltypeId\":4,\"mtltypeName\":\"Granite\",\"length\":300,\"width\":200,\"height\":2,"
                + "\"preArea\":6,\"dedArea\":0.5,\"area\":5.5,\"qty\":1}";
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Reads detail row i of the first stored bill afresh on each call, so polling sees server-side
     * updates.
     */
    private static JsonObject row(int i) {
        return StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonArray("billDtl").get(i).getAsJsonObject();
    }

    @Test
    public void editedSlabLengthRecomputesItsAreas() throws Exception {
        PerWmsInStockBillSLAct bill = PwmsPath.openBill(R.id.layout_sl_in_storage, 0, "SL_CGRK001", PerWmsInStockBillSLAct.class);
        PwmsPath.openTotals(bill, R.id.ll_total_sl);
        // The starting total real area is 5.5 + 5.5 = 11, shown with three decimals.
        assertEquals("11.000", shownText(bill.findViewById(R.id.tv_total_real_area)));

        // 编辑, then the group's edit mark.
        TextView left = (TextView) bill.findViewById(R.id.tv_btn_left);
        assertEquals("编辑", shownText(left));
        tap(left);
        PerPlateEditSLAct group = PwmsPath.tap(bill, scrollTo(bill.findViewById(R.id.iv_pp_sl_edit)), PerPlateEditSLAct.class);
        PwmsPath.frames();

        // Slab 1: length 300 -> 250; its original area is now 250 x 200 / 10000 and its real area that less 0.5.
        RecyclerView slabs = group.findViewById(R.id.recycle_view);
        // The slab's item view is found from its slab-number field, so the later lookups stay
        // inside slab 1's row and not slab 2's.
        View slab1 = slabs.findContainingItemView(showing(slabs, R.id.et_sl_no, "1"));
        EditText length = (EditText) scrollTo(slab1.findViewById(R.id.et_length));
        // Focus is given before the text changes, as a user's tap on the field would give it.
        length.requestFocus();
        length.setText("250");
        // 250 × 200 / 10,000 = 5 m² original area, and 5 − 0.5 = 4.5 m² real area.
        assertEquals("5.000", shownText(scrollTo(slab1.findViewById(R.id.et_original_area))));
        assertEquals("4.500", shownText(scrollTo(slab1.findViewById(R.id.et_real_area))));
        tap(group.findViewById(R.id.btn_save));
        PwmsPath.returnResult(bill, group);
        // Back on the bill, the total becomes 4.5 + 5.5 = 10.
        assertEquals("10.000", shownText(bill.findViewById(R.id.tv_total_real_area)));

        // Save: the server holds the new length and areas.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", shownText(right));
        tap(right);
        waitUntil(() -> row(0).get("length").getAsBigDecimal().compareTo(new BigDecimal("250")) == 0);
        // preArea 5 and area 4.5 repeat the screen's numbers in the stored row; compareTo ignores
        // scale, so 5 matches 5.000.
        assertEquals(0, row(0).get("preArea").getAsBigDecimal().compareTo(new BigDecimal("5")));
        assertEquals(0, row(0).get("area").getAsBigDecimal().compareTo(new BigDecimal("4.5")));
        // Slab 2 keeps 5.5, so the save changed only the edited slab.
        assertEquals(0, row(1).get("area").getAsBigDecimal().compareTo(new BigDecimal("5.5")));
        assertEquals(0, StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonObject("billHead")
                .get("totalArea").getAsBigDecimal().compareTo(new BigDecimal("10")));
        // Once saved, the right button reads 确认入库, the label of a bill waiting for confirmation.
        waitUntil(() -> "确认入库".equals(right.getText().toString()));
    }
}
