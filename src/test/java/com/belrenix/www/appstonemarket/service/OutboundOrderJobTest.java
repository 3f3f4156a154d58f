/*
 * Robolectric tests of the outbound-order screens against the stub server. The first test waits
 * for the history screen's five status tabs, each with its count taken from the stored orders,
 * cancels the order under review and opens its cancel log. The second test opens that order's
 * detail and its approval progress, then opens the driver picker in amend mode and checks that the
 * picked driver becomes the stored consignee. Each next screen is opened from the intent the
 * previous one started, taken with nextStarted and built with open, and the results are checked
 * against the store.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.activity.ErpCheckScheduleActivity;
import com.belrenix.www.appstonemarket.activity.HXOutStoreCancelLogActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutStoreHistoryActivity;
import com.belrenix.www.appstonemarket.activity.OutstoreHistroyActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Outbound orders. The detail screen (OutstoreHistroyActivity) reads the consignee name and car type
 * under hidden keys, so its detail does not parse and it closes; what it starts from its header runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OutboundOrderJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test and is paired with stop in tearDown.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /**
     * MainActivity > person tab > outbound history (HaiXiOutStoreHistoryActivity): five status tabs counted from the
     * server's orders; the order under review is cancelled, then its cancel log opens.
     */
    @Test
    public void historyTabsCancelAnOrderAndSeeItsLog() throws Exception {
        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        TabLayout tabs = history.findViewById(R.id.layout_tab);
        // The first tab title carries its count in brackets. Waiting for it to read one means the
        // counts have arrived from the server, not just the five empty tabs.
        waitUntil(() -> tabs.getTabCount() == 5 && "审核中(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // The counts are 1, 1, 0, 1 and 0 across the five tabs, three orders in all.
        assertEquals(List.of("审核中(1)", "待发货(1)", "部分发货(0)", "已完成(1)", "已失效(0)"), titles);

        View root = history.getWindow().getDecorView();
        // Waits until the first list shows a cancel button, which belongs to the order under
        // review.
        waitUntil(() -> find(root, R.id.tv_apply_cancel) != null);
        assertEquals("CK20261202002", shownText(find(root, R.id.tv_outstore_id)));
        View cancel = find(root, R.id.tv_apply_cancel);
        assertEquals("撤销出库", shownText(cancel));
        tap(cancel);
        // Cancelling asks for confirmation, and tv_commit on the latest dialog confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // Once the order is cancelled, the same button's label turns to the cancel-log label.
        waitUntil(() -> "撤销记录".equals(texts(root, R.id.tv_apply_cancel).get(0)));
        JsonObject order = StubServer.store().find("outbounds", "outstoreId", "CK20261202002");
        assertEquals("1", order.get("cancelStatus").getAsString());
        // The cancel writes the order's cancelStatus as "1" and adds exactly one cancel-log
        // record.
        assertEquals(1, StubServer.store().table("cancelLogs").size());

        // A tap on the relabelled button now starts the cancel-log screen, not another cancel.
        tap(find(root, R.id.tv_apply_cancel));
        Intent logIntent = nextStarted(history);
        assertEquals(HXOutStoreCancelLogActivity.class.getName(), logIntent.getComponent().getClassName());
        HXOutStoreCancelLogActivity log = open(HXOutStoreCancelLogActivity.class, logIntent);
        View logRoot = log.getWindow().getDecorView();
        // the server's "申请撤销" entry, shown under the screen's own "正在处理中" row
        waitUntil(() -> texts(logRoot, R.id.tv_status).size() == 2);
        assertEquals(List.of("正在处理中", "申请撤销"), texts(logRoot, R.id.tv_status));
        assertTrue(texts(logRoot, R.id.tv_outstore_no).get(0).contains("CK20261202002"));
    }

    /**
     * MainActivity > person tab > outbound history > an order (OutstoreHistroyActivity) > approval progress
     * (ErpCheckScheduleActivity); and its consignee setting (ChooseDriverActivity in amend mode): a driver picked and
     * confirmed becomes the order's consignee.
     */
    @Test
    public void approvalProgressAndChangeTheConsignee() throws Exception {
        HaiXiOutStoreHistoryActivity history = Robolectric.buildActivity(HaiXiOutStoreHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        // The list is looked up again on each check, since it may not exist until the page is
        // built.
        waitUntil(() -> find(root, R.id.outStoreHistoryList) != null && ((ListView) find(root, R.id.outStoreHistoryList)).getChildCount() > 0);
        tap(((ListView) find(root, R.id.outStoreHistoryList)).getChildAt(0));
        Intent detailIntent = nextStarted(history);
        // The first row of the first tab is the order under review.
        assertEquals("CK20261202002", detailIntent.getStringExtra("outstoreId"));
        OutstoreHistroyActivity detail = open(OutstoreHistroyActivity.class, detailIntent);
        tap(detail.findViewById(R.id.tv_erp_schedule));
        Intent scheduleIntent = nextStarted(detail);
        ErpCheckScheduleActivity schedule = open(ErpCheckScheduleActivity.class, scheduleIntent);
        View scheduleRoot = schedule.getWindow().getDecorView();
        // Waits for both the second step's title and the fee text with 120.00, because the steps
        // and the fee load separately.
        waitUntil(() -> texts(scheduleRoot, R.id.tv_title).contains("Fee check")
                && texts(scheduleRoot, R.id.tv_fee_warehouse).get(0).contains("120.00"));
        assertEquals(List.of("Warehouse check", "Fee check"), texts(scheduleRoot, R.id.tv_title));

        // the consignee setting, as the detail's header opens it (name under its hidden key)
        Intent amend = new Intent(history, ChooseDriverActivity.class).putExtra("isAmend", true)
                .putExtra("outstoreType", true).putExtra("chooseList", new ArrayList<>())
                .putExtra("csnPhone", "13900000003").putExtra("", "Li Driver").putExtra("outstoreId", "CK20261202002");
        // The picker is opened with the amend-mode intent built above.
        ChooseDriverActivity drivers = open(ChooseDriverActivity.class, amend);
        ListView list = drivers.findViewById(R.id.main_list);
        // Both the adapter count and the laid-out children must reach two before a row can be
        // tapped.
        waitUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        tap(list.getChildAt(0)); // Wang Driver
        // Picking a driver in amend mode asks for confirmation before the order is changed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // The screen finishes once the consignee change is confirmed.
        waitUntil(drivers::isFinishing);
        JsonObject order = StubServer.store().find("outbounds", "outstoreId", "CK20261202002");
        assertEquals("Wang Driver", order.get("csnName").getAsString());
        // The stored order's consignee name and phone now come from the first driver.
        assertEquals("13900000002", order.get("csnPhone").getAsString());
    }
}
