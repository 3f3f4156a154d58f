/*
 * Builds stock in the stub store from bills, opens the block picker from a new block sales bill,
 * and checks what the picker lists, what it refuses, how a pick looks and what it returns. Three
 * bills are seeded: two confirmed purchases in different warehouses and an open sales bill holding
 * one block. The test reads the picker's list, the filter posted to the stock endpoint, a toast
 * and the drawn colour of a pick mark, then follows the returned result into the bill's list.
 * Together, blockMark and mark turn a block number into the colour at the centre of its mark.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.scrolledTexts;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Block stock rows of one warehouse are listed from the bills; a frozen row can't be picked. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateSelBlockActTest {

    @Before
    public void startServer() throws Exception {
        PwmsPath.signIn();
        // A confirmed purchase into Block Yard A (three blocks) and warehouse 5 (one), and an open
        // sales bill holding the second block.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2026-12-01\"},"
                + "\"billDtl\":[" + row(1, "HX0001") + "," + row(2, "HX0002") + "," + row(3, "HX0003") + "],\"billDtl2\":[]}"));
        // Warehouse 5 holds HX0004, which must not be listed when warehouse 1 is picked.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":5,\"whsName\":\"南仓\",\"billDate\":\"2026-12-01\"},"
                + "\"billDtl\":[" + row(4, "HX0004") + "],\"billDtl2\":[]}"));
        // Status 0 leaves this sales bill open; its detail points at did 2, the detail id of
        // HX0002, and the test expects that hold to freeze the block.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":3,\"billType\":\"BILL_BL_XSCK\","
                + "\"status\":0,\"billHead\":{\"billid\":3,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2026-12-02\"},"
                + "\"billDtl\":[{\"billdtlid\":5,\"did\":2,\"blockNo\":\"HX0002\",\"qty\":1}],\"billDtl2\":[]}"));
    }

    /**
     * Builds a stock detail row as JSON text; only the detail id and block number vary, and the
     * dimensions give 300 × 160 × 155 cm = 7.44 m³.
     */
    private static String row(int id, String blockNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":7,\"mtlName\":\"白玉兰\",\"mtltypeName\":\"大理石\","
                + "\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}";
    }

    /** The pick mark of the block row that shows this number. */
    private static View blockMark(RecyclerView list, String blockNo) throws InterruptedException {
        // Relies on the block number and the pick mark sharing one direct parent in the row
        // layout.
        return ((View) showing(list, R.id.tv_block_no, blockNo).getParent()).findViewById(R.id.iv_sel_oval);
    }

    /** The colour a user sees at the centre of a pick mark. */
    static int mark(View v) {
        // After JobTestSupport.seen, the view is drawn into an ARGB bitmap of its own size and the
        // centre pixel is read; for a 40 × 40 view, that pixel is (20, 20).
        JobTestSupport.seen(v);
        Bitmap screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(screen));
        return screen.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @After
    public void stopServer() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Native graphics mode makes Canvas drawing write real pixels into bitmaps, which mark needs
     * to see any colour change between its two reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickingBlocksOfTheBillsWarehouse() throws Exception {
        // As a block sales bill opens it, once its warehouse is picked.
        PerWmsOutStockBillBLAct bill = PwmsPath.newBill(R.id.layout_bl_out_storage, 0, PerWmsOutStockBillBLAct.class);
        PwmsPath.pick(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class, R.id.item_pp_store, "Block Yard A");
        PerPlateSelBlockAct screen = PwmsPath.tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelBlockAct.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);

        // The warehouse's three blocks, not the other warehouse's.
        idleUntil("stock rows listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(Arrays.asList("HX0001", "HX0002", "HX0003"), scrolledTexts(list, R.id.tv_block_no));
        // The first post to the stock endpoint carries a billViewFilter inside Data, which is
        // checked for warehouse 1 and a page size of 10.
        JsonObject sent = JsonParser.parseString(StubServer.store().posts("/server/pwms/blBalance.do").get(0).form.get("Data"))
                .getAsJsonObject().getAsJsonObject("billViewFilter");
        assertEquals(1, sent.get("whsId").getAsInt());
        assertEquals(10, sent.get("pageSize").getAsInt());

        // The block held by the open sales bill is frozen.
        tap(showing(list, R.id.tv_block_no, "HX0002"));
        // Tapping HX0002 shows the freeze toast instead of picking the block.
        assertEquals("该物料已被冻结不可选", ShadowToast.getTextOfLatestToast());

        // A picked block's mark looks picked before 确定.
        int unpicked = mark(blockMark(list, "HX0003"));
        tap(showing(list, R.id.tv_block_no, "HX0003"));
        assertNotEquals(unpicked, mark(blockMark(list, "HX0003")));
        tap(screen.findViewById(R.id.tv_btn_sure));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result list under pwms_sel_date holds one BlBalance, and its did 3 matches the
        // detail id of HX0003 in bill 1.
        @SuppressWarnings("unchecked")
        List<BlBalance> picked = (List<BlBalance>) shadowOf(screen).getResultIntent().getSerializableExtra("pwms_sel_date");
        assertEquals(1, picked.size());
        assertEquals(3, picked.get(0).getDid());
        assertEquals(1, picked.get(0).getWhsId());
        PwmsPath.returnResult(bill, screen);
        // After the result comes back, the bill's list holds only the picked block.
        assertEquals(Arrays.asList("HX0003"), scrolledTexts(bill.findViewById(R.id.recycle_view), R.id.tv_block_no));
    }
}
