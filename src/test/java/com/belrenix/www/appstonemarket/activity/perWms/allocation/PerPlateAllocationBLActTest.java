/*
 * Checks a block transfer bill end to end against the stub server. setUp signs in, adds a second
 * block warehouse (id 7) and records a confirmed purchase of blocks HX0001 and HX0002 into
 * warehouse 1. The test creates a transfer bill, picks its out and in warehouses and a block, then
 * saves and confirms it, reading the stored bill from the server's pwmsBills table. It then opens
 * the block stock picker for each warehouse to see that the block has moved. The helper
 * transferBill finds the stored bill by its type.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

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
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * A block transfer bill moves a picked block from one warehouse to another once confirmed.
 * MainActivity > personal warehouse > 荒料库存 > 调拨 > new > out and in warehouses > 选择 (PerPlateSelBlockAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateAllocationBLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // A second block warehouse; stock: a confirmed purchase of two blocks into Block Yard A.
        StubServer.store().table("pwmsDics").add(JsonParser.parseString(
                "{\"id\":7,\"dicKey\":\"WareHouse\",\"name\":\"East Yard\",\"code\":\"W07\",\"whstype\":\"BL\",\"status\":0}"));
        // Both rows use did 0, which marks them as new blocks, so after the purchase the yard
        // holds exactly these two blocks.
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "HX0001", "6.72"), block(2, 0, "HX0002", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        // Lets pending loads answer before the screens close, then stops the server.
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    private static JsonObject transferBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            // Returns the first transfer bill, or null until the bill is saved; the wait after the
            // save relies on that null.
            if ("BILL_BL_DB".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }


    @Test
    public void transferMovesAPickedBlockToTheOtherWarehouse() throws Exception {
        // Opens the block storage tile, entry 1 of the page it shows, then 新建.
        PerPlateAllocationBLAct bill = PwmsPath.newBill(R.id.layout_bl_storage_manager, 1, PerPlateAllocationBLAct.class);

        // Out of Block Yard A, into East Yard.
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_trans_out_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Block Yard A");
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_trans_in_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "East Yard");
        // Out and in warehouses must show on the bill before a block is picked, since the picker
        // lists the out warehouse's stock.
        assertEquals(Arrays.asList("Block Yard A", "East Yard"),
                Arrays.asList(shownText(bill.findViewById(R.id.tv_out_store)), shownText(bill.findViewById(R.id.tv_in_store))));

        // Pick HX0001 from Block Yard A's stock.
        PerPlateSelBlockAct picker = PwmsPath.pickBlock(bill, Arrays.asList("HX0001", "HX0002"), "HX0001");

        // Save, then confirm the transfer.
        TextView right = bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> transferBill() != null);
        JsonObject head = transferBill().getAsJsonObject("billHead");
        // whsId holds the out warehouse (1), and whsInId holds the in warehouse added in setUp
        // (7).
        assertEquals(1, head.get("whsId").getAsInt());
        assertEquals(7, head.get("whsInId").getAsInt());
        // did 1 ties the transfer's row to the stock row of the picked block.
        assertEquals(1, transferBill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("did").getAsInt());
        // The right button's text changes to 确认调拨 only after the save answers, so waiting keeps
        // the second tap from saving again.
        waitUntil(() -> "确认调拨".equals(right.getText().toString()));
        tap(right);
        // Status 1 means confirmed on the server, and the button then offers 取消调拨.
        waitUntil(() -> transferBill().get("status").getAsInt() == 1 && "取消调拨".equals(right.getText().toString()));

        // The block is now in East Yard's stock and no longer in Block Yard A's.
        assertEquals(Collections.singletonList("HX0002"), PwmsPath.blockStock(JobTestSupport.open(PerPlateSelBlockAct.class, picker.getIntent()), 1));
        // Passed as the pwms_dic_store extra, this warehouse makes the picker list East Yard's
        // stock instead of the out warehouse's stock.
        DicStore east = new DicStore();
        east.setId(7);
        east.setName("East Yard");
        assertEquals(Collections.singletonList("HX0001"), PwmsPath.blockStock(JobTestSupport.open(PerPlateSelBlockAct.class,
                picker.getIntent().putExtra("pwms_dic_store", east)), 1));
    }
}
