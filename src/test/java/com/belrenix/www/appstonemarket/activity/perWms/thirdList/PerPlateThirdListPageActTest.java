/*
 * Drives the third-level bill list screen against the stub server. Each test seeds bill rows into
 * the store's pwmsBills table and then reaches the list in one of two ways: it taps a tile on a
 * second-level page and builds the activity from the intent that tile started, or it builds the
 * list straight from extras. It then reads the rows and the form posts the list sent to
 * billList.do. The user saved in setUp grants a single access key, and the third test replaces
 * that user, which decides which tiles open anything.
 */
package com.belrenix.www.appstonemarket.activity.perWms.thirdList;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecInOutStoragePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecStoreManagePageAct;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The purchase-in bill list of blocks, narrowed with the filter.
 * Path: MainActivity > warehouse home (PwmsHomeFragment) > block in-storage tile (PerPlateSecInOutStoragePageAct)
 * > purchase in (PerPlateThirdListPageAct) > filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateThirdListPageActTest {

    /**
     * Runs before each test: starts the test support, saves a user whose access map holds only the
     * purchase-in key, then seeds three bills dated the 1st of the current month.
     */
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        // The JSON string is stored as the signed-in user; with only HLGL_HLRK_CGRK true, this
        // user is allowed the tile the first test taps.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"HLGL_HLRK_CGRK\":true}}}");
        // Two purchases on the first of this month, and a sale (another list).
        String day = LocalDate.now().withDayOfMonth(1).toString();
        bill(1, "BILL_BL_CGRK", "CGRK001", day, "HX0001", "Black Granite");
        bill(2, "BILL_BL_CGRK", "CGRK002", day, "HX0002", "White Marble");
        // Bill 3 has the same block and material as bill 1 but another bill type, so the purchase
        // list must leave it out; the first test's count of 2 depends on that.
        bill(3, "BILL_BL_XSCK", "XSCK003", day, "HX0001", "Black Granite");
    }

    /**
     * Adds one bill to the stub store built from a JSON string: billid, the head's billid and the
     * single detail's billdtlid all take the same id, status 0 is the state the list shows as 待入库,
     * and billDtl2 stays empty. Values are pasted in unescaped, so they must hold no quotes or
     * backslashes.
     */
    private static void bill(int id, String type, String no, String day, String blockNo, String mtl) {
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":" + id + ",\"billType\":\"" + type
                + "\",\"status\":0,\"billHead\":{\"billid\":" + id + ",\"billNo\":\"" + no + "\",\"billDate\":\"" + day
                + "\",\"mtlNames\":\"" + mtl + "\",\"totalQty\":1,\"totalVolume\":7.44,\"whsName\":\"Block Yard A\"},"
                + "\"billDtl\":[{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlName\":\"" + mtl + "\",\"qty\":1}],"
                + "\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The bill numbers the list shows, read as a user scrolls it. */
    private static List<String> shown(RecyclerView rows) throws InterruptedException {
        // Delegates to PwmsPath.scrolledTexts so rows beyond the first screen are read too;
        // although the id is tv_block_no, this column holds the bill number.
        return PwmsPath.scrolledTexts(rows, R.id.tv_block_no);
    }

    @Test
    public void purchaseBillsListedAndFiltered() throws Exception {
        // These extras select the block, in-storage variant of the second-level page; the second
        // test passes the same is_block and pp_in_out_flag to the list directly.
        Intent second = new Intent(RuntimeEnvironment.getApplication(), PerPlateSecInOutStoragePageAct.class)
                .putExtra("pp_second_title", "荒料入库").putExtra("is_block", true).putExtra("pp_in_out_flag", true);
        PerPlateSecInOutStoragePageAct page = Robolectric.buildActivity(PerPlateSecInOutStoragePageAct.class, second)
                .setup().visible().get();
        RecyclerView tiles = (RecyclerView) page.findViewById(R.id.recycle_view);
        // The tiles must be bound before tapping, since getChildAt(0) is null until the
        // RecyclerView has laid out its children.
        JobTestSupport.waitUntil(() -> tiles.getChildCount() == 3);
        tap(tiles.getChildAt(0));

        // nextStarted gives the intent the page started; Robolectric only records it, so the test
        // builds PerPlateThirdListPageAct from it to follow the navigation.
        Intent open = JobTestSupport.nextStarted(page);
        assertEquals(PerPlateThirdListPageAct.class.getName(), open.getComponent().getClassName());
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class, open).setup().visible().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // Two entries prove the sale was left out; settle then waits for the billList.do call to
        // answer before any row is read.
        JobTestSupport.waitUntil(() -> adapter.getData().size() == 2);
        settle("/server/pwms/billList.do");
        // Both bills share one date, and the expected order puts bill 2 ahead of bill 1.
        assertEquals("[CGRK002, CGRK001]", shown(rows).toString());
        // Count and volume come from each head's totalQty 1 and totalVolume 7.44, as set in
        // bill().
        assertEquals("[1, 1]", JobTestSupport.texts(rows, R.id.tv_materiel_count).toString());
        assertEquals("[7.44, 7.44]", JobTestSupport.texts(rows, R.id.tv_materiel_volume).toString());
        assertEquals("[待入库, 待入库]", JobTestSupport.texts(rows, R.id.tv_materiel_status).toString());

        // 请输入 a material, then the keyboard's search key: only that material's bill stays.
        EditText name = (EditText) JobTestSupport.seen(list.findViewById(R.id.et_input_filter_store));
        name.setText("White Marble");
        // The new query is sent on the editor action; the wait that follows expects only bill 2,
        // whose mtlNames is White Marble.
        JobTestSupport.pressKeyboardAction(name);
        JobTestSupport.waitUntil(() -> adapter.getData().size() == 1);
        settle("/server/pwms/billList.do");
        assertEquals("[CGRK002]", shown(rows).toString());
        assertEquals("[White Marble]", JobTestSupport.texts(rows, R.id.tv_materiel_name).toString());

        // The filter dialog is taken as the latest dialog, so it must be the last one shown at
        // this point.
        tap(list.findViewById(R.id.tv_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        assertNotNull(filter);
        ((EditText) JobTestSupport.seen(filter.findViewById(R.id.et_filter_bl_number))).setText("HX0002");
        // The start (the 1st) a year on, after the end (today): refused. Then a year and a day back: last month's end.
        tap(filter.findViewById(R.id.tv_filter_start_time));
        // Tapping the start-time field shows a date picker dialog; its decor view is searched for
        // the title and for the positive button1.
        View dates = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("开始时间", JobTestSupport.shownText(dates.findViewById(R.id.tv_title)));
        // One turn of the year wheel puts the start a year past its initial value and so after the
        // end date; confirming then raises the toast and leaves the filter open for another try.
        JobTestSupport.turn(dates, "year", 1);
        tap(dates.findViewById(android.R.id.button1));
        tap(filter.findViewById(R.id.tv_btn_sure));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        tap(filter.findViewById(R.id.tv_filter_start_time));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker reopens on the refused value, so one year back undoes the earlier turn and
        // one day back moves from the 1st of this month to the last day of the previous month.
        JobTestSupport.turn(again, "year", -1);
        JobTestSupport.turn(again, "day", -1);
        tap(again.findViewById(android.R.id.button1));
        LocalDate end = LocalDate.now().withDayOfMonth(1).minusDays(1);
        // Year, month and day are joined with dashes and no zero padding, so month 3, day 5 reads
        // year-3-5; the same string is later checked as the posted dateFrom.
        String from = end.getYear() + "-" + end.getMonthValue() + "-" + end.getDayOfMonth();
        assertEquals(from, JobTestSupport.shownText(filter.findViewById(R.id.tv_filter_start_time)));
        // This confirm closes the filter and sends a new billList.do query with the block number
        // and the new start date.
        tap(filter.findViewById(R.id.tv_btn_sure));

        JobTestSupport.waitUntil(() -> adapter.getData().size() == 1);
        settle("/server/pwms/billList.do");
        assertEquals("[CGRK002]", shown(rows).toString());
        // Only the last post is inspected, because the first load and the name search posted
        // earlier.
        List<Store.Post> posts = StubServer.store().posts("/server/pwms/billList.do");
        // The request is a form whose Data field holds a JSON string; billType sits at its top
        // level and the filter fields sit under billViewFilter.
        JsonObject sent = JsonParser.parseString(posts.get(posts.size() - 1).form.get("Data")).getAsJsonObject();
        assertEquals("BILL_BL_CGRK", sent.get("billType").getAsString());
        assertEquals("HX0002", sent.getAsJsonObject("billViewFilter").get("blockNo").getAsString());
        assertEquals(from, sent.getAsJsonObject("billViewFilter").get("dateFrom").getAsString());
    }

    /** A bill confirmed on its screen, opened from its row, shows 已入库 in the list shown again. */
    @Test
    public void billConfirmedFromItsRowShowsItsStatus() throws Exception {
        // Bill 4 is dated today with a detail built by PwmsPath.block; together with setUp's two
        // purchases, the list holds three purchase bills, and the row checks below expect bill 4
        // at position 0.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":4,\"billType\":\"BILL_BL_CGRK\",\"status\":0,"
                + "\"billHead\":{\"billid\":4,\"billNo\":\"CGRK004\",\"billDate\":\"" + LocalDate.now() + "\",\"whsId\":1,"
                + "\"whsName\":\"Block Yard A\",\"totalQty\":1,\"totalVolume\":6.72},\"billDtl\":[" + PwmsPath.block(4, 0, "HX0004", "6.72") + "],\"billDtl2\":[]}"));
        // Built from extras instead of a tile tap; pp_third_list_flag 1 with is_block and
        // pp_in_out_flag gives the purchase list. The controller is kept so this screen can be
        // paused and resumed around the bill screen.
        ActivityController<PerPlateThirdListPageAct> shown = Robolectric.buildActivity(PerPlateThirdListPageAct.class,
                new Intent().putExtra("is_block", true).putExtra("pp_in_out_flag", true).putExtra("pp_third_list_flag", 1)
                        .putExtra("pp_third_list_title", "采购入库")).setup();
        RecyclerView rows = shown.get().findViewById(R.id.recycle_view);
        // Counting the tv_block_no texts waits until all three rows are bound, not just until the
        // adapter holds the data.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(rows, R.id.tv_block_no).size() == 3);
        assertEquals("待入库", JobTestSupport.texts(rows, R.id.tv_materiel_status).get(0));
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The list is paused before the bill screen is built, as when one screen covers another;
        // the later resume is what makes the list show fresh data.
        shown.pause();
        PerWmsInStockBillBLAct bill = Robolectric.buildActivity(PerWmsInStockBillBLAct.class,
                JobTestSupport.nextStarted(shown.get())).setup().get();
        TextView right = bill.findViewById(R.id.tv_btn_right);
        // Waits until the button reads 确认入库, the state in which tapping it confirms the bill.
        JobTestSupport.waitUntil(() -> "确认入库".equals(right.getText().toString()));
        tap(right);
        // Confirmation is checked in the stub store itself: bill 4's status must go from 0 to 1
        // before the list is resumed.
        JobTestSupport.waitUntil(() -> StubServer.store().find("pwmsBills", "billid", "4").get("status").getAsInt() == 1);
        shown.resume();
        // After resume, row 0 must switch to 已入库 while its number, count and volume stay as
        // seeded.
        JobTestSupport.waitUntil(() -> "已入库".equals(JobTestSupport.texts(rows, R.id.tv_materiel_status).get(0)));
        assertEquals("[CGRK004, 1, 6.72]", java.util.Arrays.asList(JobTestSupport.texts(rows, R.id.tv_block_no).get(0),
                JobTestSupport.texts(rows, R.id.tv_materiel_count).get(0), JobTestSupport.texts(rows, R.id.tv_materiel_volume).get(0)).toString());
    }

    /**
     * Stock management page: a tile the role lacks opens nothing; the transfer list shows a short title
     * and its first 10 bills, and scrolling to the end loads the rest.
     */
    @Test
    public void transferTilePagesOnScrollAndDeniedTileOpensNothing() throws Exception {
        // Replaces setUp's user with one whose access map holds only the transfer key
        // HLGL_KCGL_DB, so the purchase right no longer applies.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"HLGL_KCGL_DB\":true}}}");
        // Seeds twelve transfer bills, ids 10 to 21, numbered DB010 to DB021; twelve is two more
        // than the first page of ten, which forces a second page.
        for (int i = 10; i < 22; i++) {
            bill(i, "BILL_BL_DB", "DB0" + i, "2026-12-02", "HX00" + i, "Black Granite");
        }
        Intent second = new Intent(RuntimeEnvironment.getApplication(), PerPlateSecStoreManagePageAct.class)
                .putExtra("pp_second_title", "荒料库存管理").putExtra("is_block", true);
        PerPlateSecStoreManagePageAct page = Robolectric.buildActivity(PerPlateSecStoreManagePageAct.class, second)
                .setup().visible().get();
        RecyclerView tiles = (RecyclerView) page.findViewById(R.id.recycle_view);
        JobTestSupport.waitUntil(() -> tiles.getChildCount() == 3);
        tap(tiles.getChildAt(0));
        assertNull(shadowOf(page).getNextStartedActivity());

        tap(tiles.getChildAt(1));
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class,
                JobTestSupport.nextStarted(page)).setup().visible().get();
        assertEquals("调拨", JobTestSupport.shownText(list.findViewById(R.id.tv_title)));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // The first load brings exactly ten rows, one page.
        JobTestSupport.waitUntil(() -> adapter.getData().size() == 10);
        settle("/server/pwms/billList.do");
        // scrolling to the end loads the next page
        for (int i = 0; i < 20 && rows.canScrollVertically(1); i++) PwmsPath.swipeUp(rows);
        // The swipe loop stops when the list can no longer scroll down or after 20 swipes;
        // reaching the end is what loads the last two bills.
        JobTestSupport.waitUntil(() -> adapter.getData().size() == 12);
        settle("/server/pwms/billList.do");
        List<String> all = shown(rows);
        assertEquals(12, all.size());
        // DB021, the highest id, leads the merged list.
        assertEquals("DB021", all.get(0));
        List<Integer> pages = new java.util.ArrayList<>();
        // Every post must ask for transfer bills, and at least one must carry pageNum 2; the list
        // of pages is the assertion message, so a failure shows which pages were requested.
        for (Store.Post post : StubServer.store().posts("/server/pwms/billList.do")) {
            JsonObject sent = JsonParser.parseString(post.form.get("Data")).getAsJsonObject();
            assertEquals("BILL_BL_DB", sent.get("billType").getAsString());
            pages.add(sent.getAsJsonObject("billViewFilter").get("pageNum").getAsInt());
        }
        assertTrue(pages.toString(), pages.contains(2));
    }
}
