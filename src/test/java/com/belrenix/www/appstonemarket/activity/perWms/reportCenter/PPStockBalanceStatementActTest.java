package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.statementPage;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * MainActivity > personal warehouse > block (slab) report centre > 库存余额表 shows the stock the
 * confirmed bills left, with no filter touched (the screen asks for frozen or not, isFrozen -1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PPStockBalanceStatementActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "QC301", "6.72"), block(2, 0, "QC302", "6.3"));
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"",
                "{\"billdtlid\":3,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"1\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5.4}",
                "{\"billdtlid\":4,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"2\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":5}");
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /** The first tab's list of the balance screen balance() opened last. */
    private static RecyclerView shown;

    /** The balance of this report centre tile, as its first tab (全部) lists it; the request the screen sent. */
    private static JsonObject balance(int tile, String path, String... shows) throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(tile), PerPlateSecReportCenterPageAct.class);
        PPStockBalanceStatementAct balance = row(reports, 0, PPStockBalanceStatementAct.class);
        View page = balance.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> texts(page).containsAll(Arrays.asList(shows)));
        shown = page.findViewById(R.id.recycle_view);
        // the first tab's request (the second tab asks at the same time, in either order)
        for (stubs.server.Store.Post post : StubServer.store().posts(path)) {
            JsonObject data = JsonParser.parseString(post.form.get("Data")).getAsJsonObject();
            if (!data.has("type") || !"WHSDETAIL".equals(data.get("type").getAsString())) return data;
        }
        throw new AssertionError("no request of the first tab");
    }

    @Test
    public void blockAndSlabBalancesShowTheStock() throws Exception {
        // one row for the material: 2 blocks, 13.02 m³
        JsonObject asked = balance(R.id.layout_bl_report_center, "/server/pwms/blBalance.do", "Black Granite", "2",
                String.format("%f", 13.02));
        assertEquals(-1, asked.getAsJsonObject("billViewFilter").get("isFrozen").getAsInt());
        assertEquals("SUM", asked.get("type").getAsString());
        // the row's 报表 and 码单, and its blocks (the row tapped) ticked > 分享预览: the statement page
        Activity screen = (Activity) shown.getContext();
        assertEquals(Arrays.asList("报表", "码单"), Arrays.asList(JobTestSupport.shownText(shown.getChildAt(0).findViewById(R.id.btn_statement_bb)),
                JobTestSupport.shownText(shown.getChildAt(0).findViewById(R.id.btn_statement_md))));
        statementPage(screen, shown.getChildAt(0).findViewById(R.id.btn_statement_bb), "荒料库存报表");
        statementPage(screen, shown.getChildAt(0).findViewById(R.id.btn_statement_md), "荒料库存码单");
        PwmsBalanceDtlBLAct blocks = tap(screen, shown.getChildAt(0), PwmsBalanceDtlBLAct.class);
        RecyclerView ticked = blocks.findViewById(R.id.recycle_view);
        waitUntil(() -> texts(ticked, R.id.tv_block_no).equals(Arrays.asList("QC301", "QC302")));
        JobTestSupport.tap(ticked.getChildAt(1));
        statementPage(blocks, blocks.findViewById(R.id.btn_top_right), "荒料库存码单");
        PwmsPath.closeAll();

        // block QS-71 in turns 1 (2 slabs) and 2 (3 slabs), QS-72 in one turn (1 slab), all in Slab Shed C
        String slab = "{\"billdtlid\":%d,\"blockNo\":\"QS-7%s\",\"turnsNo\":\"%s\",\"slNo\":\"%1$d\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":1}";
        confirmed("BILL_SL_CGRK", ",\"whsId\":3,\"whsName\":\"Slab Shed C\"", String.format(slab, 5, 1, 1), String.format(slab, 6, 1, 1),
                String.format(slab, 7, 1, 2), String.format(slab, 8, 1, 2), String.format(slab, 9, 1, 2), String.format(slab, 10, 2, 1));

        // block QC300: 1 turn, 2 slabs, 10.4 m²; the row's 报表 and 码单: the statement page
        asked = balance(R.id.layout_sl_report_center, "/server/pwms/slBalance.do", "Black Granite", "QC300", String.format("%f", 10.4));
        assertEquals(-1, asked.getAsJsonObject("billViewFilter").get("isFrozen").getAsInt());
        statementPage((Activity) shown.getContext(), shown.getChildAt(0).findViewById(R.id.btn_statement_bb), "大板库存报表");
        statementPage((Activity) shown.getContext(), shown.getChildAt(0).findViewById(R.id.btn_statement_md), "大板库存码单");
        // QS-71 shows once: 2 turns, 5 slabs, and opens both turns
        Activity slabs = (Activity) shown.getContext();
        assertEquals(Arrays.asList("QC300", "QS-71", "QS-72"), texts(shown, R.id.tv_block_no));
        assertEquals(Arrays.asList("1", "2", "1", "2", "5", "1"), totals(shown));
        opensTurns(slabs, shown.getChildAt(1), "1 2", "2 3");
        // 合计: each warehouse once, Slab Shed C with 3 turns, 6 slabs, opening its 3 turns
        JobTestSupport.tap(slabs.findViewById(R.id.btn_sum));
        RecyclerView whs = ((PPStockBalanceStatementAct) slabs).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycle_view);
        waitUntil(() -> texts(whs, R.id.tv_materiel_name).equals(Arrays.asList("Slab Shed B", "Slab Shed C")));
        assertEquals(Arrays.asList("1", "3", "2", "6"), totals(whs));
        opensTurns(slabs, whs.getChildAt(1), "1 2", "2 3", "1 1");
    }

    /** The rows' 总匝数, then their 片数. */
    private static java.util.List<String> totals(RecyclerView rows) {
        java.util.List<String> out = texts(rows, R.id.tv_total_1);
        out.addAll(texts(rows, R.id.tv_total_2));
        return out;
    }

    /** Taps this balance row: the slab screen lists these turns (turn and slabs, each). */
    private static void opensTurns(Activity from, View row, String... turns) throws Exception {
        RecyclerView list = tap(from, row, PwmsBalanceDtlSLAct.class).findViewById(R.id.recycle_view);
        waitUntil(() -> texts(list, R.id.tv_turns_no_and_sum).equals(Arrays.asList(turns)));
    }

    /** The server's bill of this id received on this day (its head's date, padded as a bill keeps it). */
    private static void received(int bill, LocalDate day) {
        StubServer.store().table("pwmsBills").get(bill - 1).getAsJsonObject().getAsJsonObject("billHead").addProperty("billDate", day.toString());
    }

    /**
     * 筛选 > the 1st (the screen's default) to the 9th (picked) > 确定 lists the block received on the 5th, not the 15th's;
     * with 入库类型 采购入库 too (the stock bought).
     */
    @Test
    public void datesPickedInTheFilterHoldTheBlocksReceivedInThem() throws Exception {
        YearMonth month = YearMonth.now();
        received(2, month.atDay(15));
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"",
                "{\"billdtlid\":5,\"blockNo\":\"QC400\",\"turnsNo\":\"1\",\"slNo\":\"1\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":4}");
        received(3, month.atDay(5));
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(R.id.layout_sl_report_center), PerPlateSecReportCenterPageAct.class);
        PPStockBalanceStatementAct balance = row(reports, 0, PPStockBalanceStatementAct.class);
        RecyclerView rows = balance.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle_view);
        waitUntil(() -> texts(rows, R.id.tv_block_no).size() == 2);

        JobTestSupport.tap(balance.findViewById(R.id.btn_top_right));
        JobTestSupport.tap(balance.findViewById(R.id.tv_end_time));
        View dates = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        JobTestSupport.turn(dates, "day", 9 - LocalDate.now().getDayOfMonth());
        JobTestSupport.tap(dates.findViewById(android.R.id.button1));
        assertEquals(month.getYear() + "-" + month.getMonthValue() + "-1", JobTestSupport.shownText(balance.findViewById(R.id.tv_start_time)));
        assertEquals(month.getYear() + "-" + month.getMonthValue() + "-9", JobTestSupport.shownText(balance.findViewById(R.id.tv_end_time)));
        JobTestSupport.tap(JobTestSupport.scrollTo(balance.findViewById(R.id.rl_filter_instore_type)));
        JobTestSupport.tap(PwmsPath.showing(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_custom),
                R.id.item_soso_tv, "采购入库"));
        int asked = StubServer.store().posts("/server/pwms/slBalance.do").size();
        JobTestSupport.tap(balance.findViewById(R.id.tv_btn_sure));
        waitUntil(() -> StubServer.store().posts("/server/pwms/slBalance.do").size() > asked);
        JobTestSupport.settle("/server/pwms/slBalance.do");
        assertEquals(Arrays.asList("QC400"), texts(rows, R.id.tv_block_no));
    }
}
