/*
 * Checks the block and slab 库存流水账 screens against bills that setUp stores as already confirmed.
 * flowAccount walks from home to a flow screen and confirms its filter, optionally after picking a
 * warehouse from the store popup. The first test lists the blocks and slabs moved this month,
 * expands a row into the bills that moved it, and opens a bill's detail dialog through bill(). The
 * second test filters on a block that no bill holds, checks for the 重新加载 state, stores a bill for
 * that block and reloads.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse > block (slab) report centre > 库存流水账 > 筛选 > 确定 (this month):
 * each block the bills moved in those dates, and, opened, the bills that moved it; last year's purchase stays out.
 * The blocks' filter picks its warehouse from the store list; a bill tapped shows its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsFlowAccountActTest {
    /**
     * Head fragment starting with a comma, so it can be appended to the head fields that confirmed
     * builds.
     */
    private static final String YARD = ",\"whsId\":1,\"whsName\":\"Block Yard A\"";

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Dated in an earlier year, QC299's purchase falls outside this month's default range and
        // must stay off the list.
        confirmed("BILL_BL_CGRK", YARD + ",\"billDate\":\"2020-01-06\"", block(1, 0, "QC299", "5"));
        confirmed("BILL_BL_CGRK", YARD, block(2, 0, "QC301", "6.72"), block(3, 0, "QC302", "6.3"));
        confirmed("BILL_BL_XSCK", YARD, block(4, 2, "QC301", "6.72"));
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"",
                "{\"billdtlid\":5,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"1\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5.4}",
                "{\"billdtlid\":6,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"2\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5}");
        // Sells slab 2 of QC300; its did equals the billdtlid 6 of the purchase row above, and
        // slab 2 later lists two bills.
        confirmed("BILL_SL_XSCK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"",
                "{\"billdtlid\":7,\"did\":6,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"2\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5}");
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /** The flow account of this report centre tile, its filter confirmed as it opens (this month; this warehouse, unless null). */
    private static <T extends android.app.Activity> T flowAccount(int tile, Class<T> type, String store) throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(tile), PerPlateSecReportCenterPageAct.class);
        // Row 1 of the report centre opens the flow screen.
        T flow = row(reports, 1, type);
        // Opens the filter; the default dates it shows are sent unchanged when 确定 is tapped.
        tap(flow.findViewById(R.id.btn_top_right));
        if (store != null) {
            // Waits for outstanding requests, so the store popup holds the warehouses before it
            // opens.
            JobTestSupport.settle("");   // the warehouses loaded for the store list
            tap(flow.findViewById(R.id.rl_filter_store));
            PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(PwmsPath.showing(stores.getContentView().findViewById(R.id.list_custom), R.id.item_soso_tv, store));
            assertEquals(store, shownText(flow.findViewById(R.id.tv_store)));
        }
        // Confirming the filter sends the first list request; the test reads that request's
        // billViewFilter.
        tap(flow.findViewById(R.id.tv_btn_sure));
        return flow;
    }

    /** Taps the bill of this name among an opened row's bills; returns the detail dialog it opens. */
    private static Dialog bill(View row, String name) throws InterruptedException {
        // Waits for the expanded row's bill list to finish paging, so the named bill is bound
        // before the tap.
        JobTestSupport.settle("FlowAccount.do");   // the bills' list loaded to its end
        tap(PwmsPath.showing(row.findViewById(R.id.recycle_view), R.id.tv_bill_name, name));
        // The detail dialog is taken as the latest dialog, so nothing else may open a dialog
        // between the tap and this call.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void blocksAndSlabsMovedInTheDates() throws Exception {
        PwmsFlowAccountAct blocks = flowAccount(R.id.layout_bl_report_center, PwmsFlowAccountAct.class, "Block Yard A");
        RecyclerView list = blocks.findViewById(R.id.recycle_view);
        // QC299 is absent because of its date; the slab bills never appear on the block list.
        waitUntil(() -> Arrays.asList("QC301", "QC302").equals(texts(list, R.id.tv_block_no)));
        assertEquals("荒料库存流水账", JobTestSupport.shownText(blocks.findViewById(R.id.tv_title)));
        assertEquals(Arrays.asList("2", "1"), texts(list, R.id.tv_flow_number));   // the bills that moved each block
        JsonObject filter = JsonParser.parseString(StubServer.store().posts("/server/pwms/blFlowAccount.do").get(0).form.get("Data"))
                .getAsJsonObject().getAsJsonObject("billViewFilter");
        // The dates shown on screen must be the ones sent, which ties the request to the screen's
        // default month range.
        assertEquals(((TextView) blocks.findViewById(R.id.tv_start_time)).getText().toString(), filter.get("dateFrom").getAsString());
        assertEquals(((TextView) blocks.findViewById(R.id.tv_end_time)).getText().toString(), filter.get("dateTo").getAsString());
        // Picking "Block Yard A" sends whsId 1.
        assertEquals(1, filter.get("whsId").getAsInt());

        // QC301 opened: its purchase and its sale.
        JobTestSupport.settle("blFlowAccount.do");
        // Position 0 is QC301, which has both a purchase and a sale.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        tap(first.findViewById(R.id.ll_pull_up_down));
        waitUntil(() -> Arrays.asList("采购入库", "销售出库").equals(texts(first, R.id.tv_bill_name)));
        // Bill numbers follow the bill type and the order in which setUp stored the bills: the
        // purchase is the second bill and the sale the third.
        assertEquals(Arrays.asList("BL_CGRK2", "BL_XSCK3"), texts(first, R.id.tv_bill_no));
        Dialog purchase = bill(first, "采购入库");   // its detail: what came in, where
        assertEquals(Arrays.asList("入库详情", "Black Granite", "6.720", "采购入库", "Block Yard A"), Arrays.asList(
                shownText(purchase.findViewById(R.id.tv_title)), shownText(purchase.findViewById(R.id.tv_materiel_name)),
                shownText(purchase.findViewById(R.id.tv_volume)), shownText(purchase.findViewById(R.id.tv_storage_type)),
                shownText(purchase.findViewById(R.id.tv_store))));
        // Closes the detail dialog before all screens close, so the slab path starts from a fresh
        // home.
        tap(purchase.findViewById(R.id.iv_btn_del));
        PwmsPath.closeAll();

        // Slabs: the turn, then its slabs; the sold one opened shows its purchase and sale.
        PwmsFlowAccountSLAct turns = flowAccount(R.id.layout_sl_report_center, PwmsFlowAccountSLAct.class, null);
        RecyclerView turnList = turns.findViewById(R.id.recycle_view);
        waitUntil(() -> Collections.singletonList("QC300").equals(texts(turnList, R.id.tv_block_no)));
        PwmsFlowAccountSLDtlAct slabs = row(turns, 0, PwmsFlowAccountSLDtlAct.class);
        RecyclerView slabList = slabs.findViewById(R.id.recycle_view);
        waitUntil(() -> Arrays.asList("板号1", "板号2").equals(texts(slabList, R.id.tv_block_no)));
        assertEquals("大板库存流水账", JobTestSupport.shownText(slabs.findViewById(R.id.tv_title)));
        // Slab 1 was only bought; slab 2 was bought and then sold.
        assertEquals(Arrays.asList("1", "2"), texts(slabList, R.id.tv_flow_number));
        JobTestSupport.settle("slFlowAccount.do");   // the list's next page asked for and answered (none)
        // Position 1 is slab 2, the sold one.
        View sold = slabList.findViewHolderForAdapterPosition(1).itemView;
        tap(sold.findViewById(R.id.ll_pull_up_down));
        waitUntil(() -> Arrays.asList("采购入库", "销售出库").equals(texts(sold, R.id.tv_bill_name)));
        Dialog sale = bill(sold, "销售出库");
        // The sale's detail uses the outbound labels and shows the sold slab's 5 m² area to three
        // decimal places.
        assertEquals(Arrays.asList("出库详情", "实际面积(m²)", "5.000", "出库仓库", "Slab Shed B"), Arrays.asList(
                shownText(sale.findViewById(R.id.tv_title)), shownText(sale.findViewById(R.id.tv_label_volume)),
                shownText(sale.findViewById(R.id.tv_volume)), shownText(sale.findViewById(R.id.tv_label_store)),
                shownText(sale.findViewById(R.id.tv_store))));
    }

    /** Slabs' 库存流水账 > 筛选 block QC310 > 确定: no result, 重新加载; a bill brings QC310 in > 重新加载: QC310 listed. */
    @Test
    public void reloadAfterNoResult() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(R.id.layout_sl_report_center), PerPlateSecReportCenterPageAct.class);
        PwmsFlowAccountSLAct turns = row(reports, 1, PwmsFlowAccountSLAct.class);
        tap(turns.findViewById(R.id.btn_top_right));
        ((EditText) JobTestSupport.scrollTo(turns.findViewById(R.id.et_bl_number))).setText("QC310");
        tap(JobTestSupport.scrollTo(turns.findViewById(R.id.tv_btn_sure)));
        TextView reload = turns.findViewById(R.id.tv_reload);
        // An empty result puts 重新加载 in the reload view instead of list rows.
        waitUntil(() -> "重新加载".contentEquals(reload.getText()));
        PwmsPath.frames();
        assertEquals("重新加载", shownText(reload));

        // Stores a confirmed purchase of QC310 after the empty result, so only a new request can
        // list it.
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"",
                "{\"billdtlid\":8,\"blockNo\":\"QC310\",\"turnsNo\":\"1\",\"slNo\":\"1\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5}");
        // Reloading asks again with the filter still set to QC310, and this time the new bill is
        // returned.
        tap(reload);
        RecyclerView list = turns.findViewById(R.id.recycle_view);
        waitUntil(() -> Collections.singletonList("QC310").equals(texts(list, R.id.tv_block_no)));
    }
}
