/*
 * Checks that a block sales outbound bill draws on the stock balance the stub server computes.
 * setUp signs in and seeds a confirmed purchase of blocks HX0001 and HX0002 into Block Yard A,
 * warehouse 1. The test picks that warehouse, picks HX0001 in the block picker, saves and checks
 * the stored detail row, then confirms. Last, it reopens the picker with the same intent and
 * expects only HX0002 to be listed.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * A block sales bill picks a block from the stock balance; once confirmed the block leaves the stock.
 * MainActivity > personal warehouse > 荒料出库 > 销售出库 > new > warehouse > 选择 (PerPlateSelBlockAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWmsOutStockBillBLActTest {

    @Before
    public void setUp() throws Exception {
        // The seed is a confirmed bill, so the balance counts both blocks as in stock before any
        // test runs.
        PwmsPath.signIn();
        // Stock: a confirmed purchase of two blocks into Block Yard A.
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "HX0001", "6.72"), block(2, 0, "HX0002", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * The seeded purchase is also in the pwmsBills table, so the sales bill is found by its type
     * rather than by position. It is null until the save arrives.
     */
    private static JsonObject salesBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_BL_XSCK".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }


    @Test
    public void salesBillTakesAPickedBlockOutOfStock() throws Exception {
        PerWmsOutStockBillBLAct bill = PwmsPath.newBill(R.id.layout_bl_out_storage, 0, PerWmsOutStockBillBLAct.class);
        assertEquals("销售出库", shownText(bill.findViewById(R.id.tv_title)));

        // Warehouse first, then the stock picker: pick HX0001.
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Block Yard A");
        assertEquals("Block Yard A", shownText(bill.findViewById(R.id.tv_store_name)));
        // Both seeded blocks must be listed before HX0001 is picked. The picker activity is kept
        // so its intent can reopen it after the confirm.
        PerPlateSelBlockAct picker = PwmsPath.pickBlock(bill, Arrays.asList("HX0001", "HX0002"), "HX0001");

        // Save: the server holds a sales bill naming that stock row.
        TextView right = bill.findViewById(R.id.tv_btn_right);
        assertEquals("保存", shownText(right));
        tap(right);
        waitUntil(() -> salesBill() != null);
        JsonObject row = salesBill().getAsJsonArray("billDtl").get(0).getAsJsonObject();
        // The saved row points at the stock row through did 1, the first id given to block() for
        // HX0001 in setUp.
        assertEquals(1, row.get("did").getAsInt());
        assertEquals("HX0001", row.get("blockNo").getAsString());
        // The bill is filed under warehouse 1, the same one the purchase stocked.
        assertEquals(1, salesBill().getAsJsonObject("billHead").get("whsId").getAsInt());
        waitUntil(() -> "确认出库".equals(right.getText().toString()));

        // Confirm: the block leaves the stock the picker lists.
        tap(right);
        // The button text and the server status are polled together, because the screen updates
        // only after the server answers.
        waitUntil(() -> salesBill().get("status").getAsInt() == 1 && "取消出库".equals(right.getText().toString()));
        assertEquals("取消出库", shownText(right));
        // Reopening the picker with its original intent lists the stock again. With the sale
        // confirmed, only HX0002 is left.
        assertEquals(Collections.singletonList("HX0002"), PwmsPath.blockStock(JobTestSupport.open(PerPlateSelBlockAct.class, picker.getIntent()), 1));
    }
}
