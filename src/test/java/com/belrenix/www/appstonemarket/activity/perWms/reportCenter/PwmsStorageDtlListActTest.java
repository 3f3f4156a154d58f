/*
 * Checks the block in-storage detail report end to end on a stub server: two confirmed purchases
 * and one sale of the same material are seeded, the list is opened through the report centre, and
 * its material row is followed into the per-block screen. From there blocks are ticked for the
 * shared code list, and the filter is driven by block number and then by in-storage type. The sent
 * request bodies are read back from the stub's post log. Two further tests cover a row's report
 * button and the slab report's turn and slab screens. Each test starts signed in, and tearDown
 * closes every screen and stops the support layer.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.scrolledTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The block in-storage detail report lists the rows of the confirmed in bills; the filter narrows it.
 * MainActivity > personal warehouse > 荒料报表 > 入库明细表 > 筛选.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsStorageDtlListActTest {

    /**
     * Runs before every test, so each one starts from the same three confirmed bills and no
     * earlier requests.
     */
    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Two purchases of one material (yesterday, today) and a sale of the first block: the in report shows the two.
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "HX0001", "6.72"));
        // Dates the first stored bill one day back, so the two purchases fall on different days.
        // It has to run before the next confirmed call, while index 0 is still that purchase.
        StubServer.store().table("pwmsBills").get(0).getAsJsonObject().getAsJsonObject("billHead").addProperty("billDate", LocalDate.now().minusDays(1).toString());
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(2, 0, "HX0002", "6.72"));
        // The sale is an out bill, so it must not lower the in report's count: the list below
        // still shows 2 for the material.
        confirmed("BILL_BL_XSCK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(3, 1, "HX0001", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void inDetailListedAndFiltered() throws Exception {
        // inDetail waits for at least one laid-out row, so getChildAt(0) below is not null.
        PwmsStorageDtlListAct screen = inDetail();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        // one row for the material (its count, volume and weight): 2 blocks, which the row opens
        assertEquals(Collections.singletonList("Black Granite"), scrolledTexts(list, R.id.tv_materiel_name));
        // Both purchased blocks share one material, so they fold into a single row whose first
        // total is 2.
        assertEquals("2", JobTestSupport.shownText(list.getChildAt(0).findViewById(R.id.tv_total_1)));
        // Tapping the material row opens the per-block screen for that row.
        PwmsStorageDtlAct both = PwmsPath.tap(screen, list.getChildAt(0), PwmsStorageDtlAct.class);
        RecyclerView rows = both.findViewById(R.id.recycle_view);
        // The wait also fixes the row order the taps below rely on: HX0001 at child 0, HX0002 at
        // child 1.
        waitUntil(() -> JobTestSupport.texts(rows, R.id.tv_block_no).equals(Arrays.asList("HX0001", "HX0002")));
        // both ticked, HX0002 unticked > 分享预览: the code list of HX0001 (its did, the in row's billdtlid)
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(1));
        // The second tap on the same row undoes the one before it, leaving HX0002 unticked.
        tap(rows.getChildAt(1));
        HtmlStatementActivity shared = PwmsPath.statementPage(both, both.findViewById(R.id.btn_top_right), "荒料入库码单");
        // "1" is the billdtlid given to HX0001's purchase row in setUp.
        assertEquals("1", ((java.util.Map<?, ?>) shared.getIntent().getSerializableExtra("params")).get("dids"));
        shared.finish();
        tap(both.findViewById(R.id.iv_back));

        // Lets the list's pending requests to this path finish before the post log is read.
        JobTestSupport.settle("/server/pwms/blStorageDetail.do");
        List<Store.Post> posts = StubServer.store().posts("/server/pwms/blStorageDetail.do");
        // Each post carries its JSON request in the form field "Data"; the first one is the
        // unfiltered load.
        JsonObject sent = JsonParser.parseString(posts.get(0).form.get("Data")).getAsJsonObject();
        assertEquals(1, sent.get("searchType").getAsInt());

        // 筛选 opens the filter; block HX0002 only.
        int asked = posts.size();
        // The top-right button on the list screen opens the filter panel.
        tap(screen.findViewById(R.id.btn_top_right));
        ((EditText) scrollTo(screen.findViewById(R.id.et_bl_number))).setText("HX0002");
        tap(scrollTo(screen.findViewById(R.id.tv_btn_sure)));
        // Counting posts before the filter and waiting for a higher count makes the checks below
        // read the filtered reply, not the first load.
        waitUntil(() -> StubServer.store().posts("/server/pwms/blStorageDetail.do").size() > asked);
        JobTestSupport.settle("/server/pwms/blStorageDetail.do");
        // With only HX0002 matching, the same material row now counts 1.
        assertEquals("1", JobTestSupport.shownText(list.getChildAt(0).findViewById(R.id.tv_total_1)));
        posts = StubServer.store().posts("/server/pwms/blStorageDetail.do");
        sent = JsonParser.parseString(posts.get(posts.size() - 1).form.get("Data")).getAsJsonObject();
        // The last post is the filtered one, and its billViewFilter carries the typed block
        // number.
        assertEquals("HX0002", sent.getAsJsonObject("billViewFilter").get("blockNo").getAsString());

        // the row's blocks (the row tapped), HX0002 ticked > 分享预览: the statement page
        PwmsStorageDtlAct blocks = PwmsPath.tap(screen, list.getChildAt(0), PwmsStorageDtlAct.class);
        RecyclerView ticked = blocks.findViewById(R.id.recycle_view);
        // The block screen opened from the filtered row lists only HX0002, so the filter reaches
        // the per-block request too.
        waitUntil(() -> JobTestSupport.texts(ticked, R.id.tv_block_no).equals(Collections.singletonList("HX0002")));
        tap(ticked.getChildAt(0));
        // The statement page opens with the single ticked block and is closed at once; only its
        // title is checked here.
        PwmsPath.statementPage(blocks, blocks.findViewById(R.id.btn_top_right), "荒料入库码单").finish();
        tap(blocks.findViewById(R.id.iv_back));

        // 筛选 > no block number, 入库类型 加工入库: the processed block's material, not the purchases'
        confirmed("BILL_BL_JGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", "{\"billdtlid\":4,\"blockNo\":\"HX0003\",\"mtlName\":\"White Marble\",\"qty\":1}");
        // The JGRK bill was confirmed just before this, so the next filtered load can see it.
        tap(screen.findViewById(R.id.btn_top_right));
        ((EditText) scrollTo(screen.findViewById(R.id.et_bl_number))).setText("");
        // The block number is cleared first, so the in-storage type is the only filter left.
        tap(scrollTo(screen.findViewById(R.id.rl_filter_instore_type)));
        // The type choices appear in the latest popup window; the row showing "加工入库" is the one
        // tapped.
        tap(PwmsPath.showing(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_custom),
                R.id.item_soso_tv, "加工入库"));
        tap(scrollTo(screen.findViewById(R.id.tv_btn_sure)));
        // Only the processed block's material remains, so the purchases' "Black Granite" row is
        // filtered out.
        waitUntil(() -> Collections.singletonList("White Marble").equals(JobTestSupport.texts(list, R.id.tv_materiel_name)));
    }

    /** WMS home > the blocks' report centre > its third row: the in-detail list, its rows shown. */
    private static PwmsStorageDtlListAct inDetail() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = PwmsPath.tap(home, scrollTo(home.findViewById(R.id.layout_bl_report_center)),
                PerPlateSecReportCenterPageAct.class);
        // Index 2 is the third row of the report centre.
        PwmsStorageDtlListAct screen = PwmsPath.row(reports, 2, PwmsStorageDtlListAct.class);
        waitUntil(() -> screen.findViewById(R.id.recycle_view) != null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        // Waits for data in the adapter and a laid-out child, because callers read getChildAt(0)
        // straight away.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1 && list.getChildCount() > 0);
        return screen;
    }

    /** A row's 报表 button: the in report, given the row's block count as its total. */
    @Test
    public void rowReportGetsTheRowsTotal() throws Exception {
        PwmsStorageDtlListAct screen = inDetail();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        // The row's report button is scrolled into view before the tap, and the page opened must
        // carry the title "荒料入库报表".
        HtmlStatementActivity report = PwmsPath.statementPage(screen, scrollTo(list.getChildAt(0).findViewById(R.id.btn_statement_bb)), "荒料入库报表");
        // "2" is the block count of the material row, passed as totalQty.
        assertEquals("2", ((java.util.Map<?, ?>) report.getIntent().getSerializableExtra("params")).get("totalQty"));
    }

    /** 大板报表 > 入库明细表 > a row: its turn, 展开: its slabs; one ticked > 分享预览: the in code list (pageType 5). */
    @Test
    public void slabInDetailRowListsItsTurnsSlabs() throws Exception {
        // The %d slots take the billdtlid and the slab number, so both slabs share block QC300 and
        // turn 1.
        String slab = "{\"billdtlid\":%d,\"blockNo\":\"QC300\",\"turnsNo\":\"1\",\"slNo\":\"%d\",\"mtlName\":\"Black Granite\",\"qty\":1,"
                + "\"length\":300,\"width\":180,\"height\":2,\"preArea\":5.4,\"dedArea\":0,\"area\":5.4}";
        // Slab ids 4 and 5 become slab numbers 1 and 2 of the same turn.
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"", String.format(slab, 4, 1), String.format(slab, 5, 2));
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = PwmsPath.tap(home, scrollTo(home.findViewById(R.id.layout_sl_report_center)),
                PerPlateSecReportCenterPageAct.class);
        // The slab report centre's third row is also the in-detail list, so the same activity
        // class opens.
        PwmsStorageDtlListAct screen = PwmsPath.row(reports, 2, PwmsStorageDtlListAct.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getChildCount() > 0);
        // For slabs, a row opens the turn screen rather than the per-block screen.
        PwmsStorageDtlSLAct turns = PwmsPath.tap(screen, list.getChildAt(0), PwmsStorageDtlSLAct.class);
        RecyclerView rows = turns.findViewById(R.id.recycle_view);
        // "1 2" is turn 1 followed by its count of two slabs.
        waitUntil(() -> JobTestSupport.texts(rows, R.id.tv_turns_no_and_sum).equals(Collections.singletonList("1 2")));
        // Expanding the turn fills the nested list inside that row.
        tap(rows.getChildAt(0).findViewById(R.id.ll_pull_up_down));
        RecyclerView slabs = rows.getChildAt(0).findViewById(R.id.recycle_view);
        // Lets the nested list lay out its rows before they are read.
        PwmsPath.frames();
        assertEquals(Arrays.asList("1", "2"), JobTestSupport.texts(slabs, R.id.tv_sl_no));
        // The second slab is scrolled into view and ticked, so the code list has one slab.
        tap(scrollTo(slabs.getChildAt(1)));
        HtmlStatementActivity shared = PwmsPath.statementPage(turns, turns.findViewById(R.id.btn_top_right), "大板入库码单");
        // The statement's web view must have loaded a URL whose pageType query is 5.
        assertEquals("5", Uri.parse(shadowOf(shared.getContentView()).getLastLoadedUrl()).getQueryParameter("pageType"));
    }
}
