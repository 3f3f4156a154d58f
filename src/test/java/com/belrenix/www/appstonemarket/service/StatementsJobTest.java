/*
 * Walks the statement screens reached from StatementActivity: block stock, slab stock, cost and
 * the code-list page, with figures the StubServer computes from its stmtBlocks and feeDetails
 * rows. Small helpers read bound rows: tickColour takes a tick square's GradientDrawable colour,
 * rows counts adapter data instead of laid-out children, and tab returns a TabLayout tab's view.
 * Ticked rows are shared by calling PwmsPath.statementPage and read back from PreferenceUtils
 * under app_custom_path. The code-list page is checked through its JavaScript interface and the
 * last URL loaded into its web view. Every position a helper reads must be bound first.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.StatementActivity;
import com.belrenix.www.appstonemarket.activity.StatementCostActivity;
import com.belrenix.www.appstonemarket.activity.StatementDetailActivity;
import com.belrenix.www.appstonemarket.activity.StatementDtlSecBLActivity;
import com.belrenix.www.appstonemarket.activity.StatementDtlSecSLActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.JsInterationCompat;
import com.belrenix.www.utils.PreferenceUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/** Statements, computed by the stand-in server from its stock rows and fee rows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StatementsJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first piece's row of the second turn, as now bound. */
    private static View secondTurnPiece(RecyclerView turnRows) {
        // Position 1 of the outer list is the second turn. Its row holds a nested RecyclerView of
        // pieces, and position 0 there is the first piece. Either lookup returns null when that
        // row is not bound, so callers scroll first.
        RecyclerView pieces = turnRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycle_view);
        return pieces.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The tab of this position in the screen's tab bar. */
    private static View tab(Activity activity, int position) {
        // The tab's view is what a user taps; the cost test taps it to switch between fragments.
        return ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.layout_tab)).getTabAt(position).view;
    }

    /** The colour of this row's tick square, as now bound. */
    private static int tickColour(RecyclerView rows, int position) {
        // Ticked and unticked rows differ in this drawable's colour, so comparing the default
        // colour of its ColorStateList tells them apart. The row must be bound, and the drawable
        // must be a GradientDrawable.
        return ((GradientDrawable) ((ImageView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_sel_oval)).getDrawable()).getColor().getDefaultColor();
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data, including rows not yet laid out, so it tells how many rows
        // the loaded pages have brought.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * MainActivity > person tab > statements (StatementActivity) > block stock: rows per material with totals; a name
     * filter narrows them; a material's block rows are ticked and shared as a code list.
     */
    @Test
    public void blockStockFilteredThenBlocksTickedForTheCodeList() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_block_repertory));
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        // Two materials hold 3 blocks and 9.6 in volume. The name filter Black leaves Black
        // Granite's 2 blocks and 5.5, so White Marble holds the other block with 4.1.
        waitUntil(() -> texts(root(list), R.id.tv_stone_name).size() == 2);
        assertEquals(List.of("Black Granite", "White Marble"), texts(root(list), R.id.tv_stone_name));
        assertEquals("3", shownText(list.findViewById(R.id.tv_total_num)));
        assertEquals(9.6, Double.parseDouble(shownText(list.findViewById(R.id.tv_total_volume))), 1e-9);

        tap(list.findViewById(R.id.tv_filter));
        tap(list.findViewById(R.id.ed_stone_name));
        ((EditText) list.findViewById(R.id.ed_stone_name)).setText("Black");
        tap(list.findViewById(R.id.tv_search));
        waitUntil(() -> texts(root(list), R.id.tv_stone_name).equals(List.of("Black Granite")));
        assertEquals("2", shownText(list.findViewById(R.id.tv_total_num)));
        assertEquals(5.5, Double.parseDouble(shownText(list.findViewById(R.id.tv_total_volume))), 1e-9);

        RecyclerView rows = list.findViewById(R.id.main_list);
        // Tapping the material row starts StatementDtlSecBLActivity with the material's name in
        // mtl_names.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent blocksIntent = nextStarted(list);
        assertEquals("Black Granite", blocksIntent.getStringExtra("mtl_names"));
        StatementDtlSecBLActivity blocks = open(StatementDtlSecBLActivity.class, blocksIntent);
        waitUntil(() -> texts(root(blocks), R.id.tv_block_no).size() == 2);
        assertEquals(List.of("HL-1001/1", "HL-1002/1"), texts(root(blocks), R.id.tv_block_no));
        RecyclerView blockRows = blocks.findViewById(R.id.recycle_view);
        // Only the second block is ticked, and the two tick colours must differ.
        tap(scrollTo(blockRows.findViewHolderForAdapterPosition(1).itemView));
        assertNotEquals(tickColour(blockRows, 0), tickColour(blockRows, 1));   // ticked and unticked look apart
        // statementPage is called directly with the top-right button and a title. The rows it
        // shares under hx_statement_bl must hold the ticked HL-1002 and not the unticked HL-1001.
        PwmsPath.statementPage(blocks, blocks.findViewById(R.id.btn_top_right), "荒料库存码单");
        String shared = PreferenceUtils.getInstance().loadString(blocks, "app_custom_path", "hx_statement_bl");
        assertTrue(shared, shared.contains("HL-1002") && !shared.contains("HL-1001"));
    }

    /** A block ticked on the first page of 20 stays the only one ticked when the list pulls on to the second page. */
    @Test
    public void aTickStaysOnItsBlockPastTheFirstPage() throws Exception {
        // 23 extra Black Granite stock rows, added to the 2 already stored, make 25 rows: a first
        // page of 20 and a second page of 5.
        for (int i = 0; i < 23; i++) {
            stubs.server.StubServer.store().table("stmtBlocks").add(JsonParser.parseString("{\"userId\":\"1\",\"kind\":\"BL\",\"io\":\"stock\",\"did\":"
                    + (600 + i) + ",\"msid\":\"HL-" + (2100 + i) + "\",\"csid\":\"1\",\"mtlname\":\"Black Granite\",\"volume\":\"1.00\",\"qty\":1}"));
        }
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_block_repertory));
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        waitUntil(() -> texts(root(list), R.id.tv_stone_name).contains("Black Granite"));
        RecyclerView rows = list.findViewById(R.id.main_list);
        // The material's row position is looked up from the shown names instead of being assumed.
        tap(rows.findViewHolderForAdapterPosition(texts(root(list), R.id.tv_stone_name).indexOf("Black Granite")).itemView);
        StatementDtlSecBLActivity blocks = open(StatementDtlSecBLActivity.class, nextStarted(list));
        RecyclerView blockRows = blocks.findViewById(R.id.recycle_view);
        waitUntil(() -> rows(blockRows) == 20);
        // Position 12 lies below the first screen, so the list is dragged up, at most 30 times,
        // until its holder is bound. Its colour is read before and after the tap.
        for (int i = 0; i < 30 && blockRows.findViewHolderForAdapterPosition(12) == null; i++) {
            JobTestSupport.dragUp(blockRows);
        }
        int unticked = tickColour(blockRows, 12);
        tap(scrollTo(blockRows.findViewHolderForAdapterPosition(12).itemView));
        int ticked = tickColour(blockRows, 12);
        assertNotEquals(unticked, ticked);
        // Dragging at the end asks for the next page and loaded() lets the answer arrive. The loop
        // ends at 25 rows or after 30 drags.
        for (int i = 0; i < 30 && rows(blockRows) < 25; i++) {
            JobTestSupport.dragUp(blockRows);
            JobTestSupport.loaded();
        }
        assertEquals(25, rows(blockRows));
        // the ticked rows, read as the user scrolls back up the list
        java.util.Set<Integer> tickedRows = new java.util.TreeSet<>();
        // The list is dragged down a third of its height at a time until it can't scroll up, at
        // most 40 steps. Each step records every bound position showing the ticked colour. Only 12
        // may appear, so loading the second page must neither move nor copy the tick.
        for (int i = 0; i < 40 && blockRows.canScrollVertically(-1); i++) {
            for (int p = 0; p < 25; p++) {
                if (blockRows.findViewHolderForAdapterPosition(p) != null && tickColour(blockRows, p) == ticked) tickedRows.add(p);
            }
            JobTestSupport.drag(blockRows, blockRows.getHeight() / 3);
        }
        assertEquals(List.of(12), new ArrayList<>(tickedRows));
    }

    /** MainActivity > person tab > statements > cost: fees by business type; a start date narrows every tab. */
    @Test
    public void costStatementByTypeAndDates() throws Exception {
        // the fees were booked 39, 26 and 13 days ago (the screen shows the last 365 days)
        java.time.LocalDate today = java.time.LocalDate.now();
        // The three fee dates are set relative to today so they fall inside the screen's last 365
        // days whenever the test runs.
        stubs.server.StubServer.store().find("feeDetails", "feename", "Storage").addProperty("billdate", today.minusDays(39).toString());
        stubs.server.StubServer.store().find("feeDetails", "feename", "Handling").addProperty("billdate", today.minusDays(26).toString());
        stubs.server.StubServer.store().find("feeDetails", "feename", "Lifting").addProperty("billdate", today.minusDays(13).toString());
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_cost));
        StatementCostActivity cost = open(StatementCostActivity.class, nextStarted(menu));
        // Fragments 0 and 1 hold the all-types list and the second tab's list. Both load at once,
        // with 3 fees and 2 fees.
        RecyclerView all = (RecyclerView) cost.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.main_list);
        RecyclerView rough = (RecyclerView) cost.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.main_list);
        waitUntil(() -> rows(all) == 3 && rows(rough) == 2);
        tap(tab(cost, 1));
        waitUntil(() -> texts(rough, R.id.tv_fee_name).equals(List.of("Storage", "Lifting")));

        // tv_start_time opens a DateRangeDialog whose start value is 365 days back. Turning the
        // year by +1 and the month by -1 gives a start about one month ago.
        tap(cost.findViewById(R.id.tv_start_time));
        DateRangeDialog picker = (DateRangeDialog) ShadowDialog.getLatestDialog();
        // from 365 days back: a year on (set as a calendar sets it: 29 Feb goes to 1 Mar) and a month back, after
        // Storage, before Handling
        java.time.LocalDate back = today.minusDays(365);
        // from mirrors the dialog's calendar arithmetic. Rolling the year from day 1 and then
        // adding the days back makes a 29 February start land on 1 March, where
        // LocalDate.plusYears would clamp it to 28 February. A month back from about today falls
        // after Storage at 39 days and before Handling at 26 days.
        java.time.LocalDate from = back.withDayOfMonth(1).plusYears(1).plusDays(back.getDayOfMonth() - 1).minusMonths(1);
        JobTestSupport.turn(picker.getWindow().getDecorView(), "year", 1);
        JobTestSupport.turn(picker.getWindow().getDecorView(), "month", -1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field shows year-month-day with no zero padding, so the expected text is built from
        // the plain numbers.
        String shownFrom = from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth();
        waitUntil(() -> shownFrom.equals(shownText(cost.findViewById(R.id.tv_start_time))));
        // The search narrows every tab: the all-types list keeps Handling and Lifting, and the
        // second tab keeps only Lifting.
        tap(cost.findViewById(R.id.tv_search));
        waitUntil(() -> rows(all) == 2 && rows(rough) == 1);
        waitUntil(() -> texts(rough, R.id.tv_fee_name).equals(List.of("Lifting")));
        tap(tab(cost, 0));
        waitUntil(() -> texts(all, R.id.tv_fee_name).equals(List.of("Handling", "Lifting")));
    }

    /**
     * Statements > slab stock > block DB-0101/1 (StatementDtlSecSLActivity): one row per turn with its pieces; a whole
     * turn and one piece of the other are ticked and shared as a code list.
     */
    @Test
    public void slabTurnsAndPiecesTickedForTheCodeList() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_slab_repertory));
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        waitUntil(() -> texts(root(list), R.id.tv_stone_block_id).size() == 2);
        RecyclerView rows = list.findViewById(R.id.main_list);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent turnsIntent = nextStarted(list);
        // The first slab row is block DB-0101, passed on in block_nos.
        assertEquals("DB-0101", turnsIntent.getStringExtra("block_nos"));
        StatementDtlSecSLActivity turns = open(StatementDtlSecSLActivity.class, turnsIntent);
        View root = turns.getWindow().getDecorView();
        RecyclerView turnRows = turns.findViewById(R.id.recycle_view);
        // the loading view stands in the list until the answer comes
        waitUntil(() -> turnRows.getChildCount() > 0 && turnRows.getChildAt(0).findViewById(R.id.ll_pull_up_down) != null);
        // Turns start folded; ll_pull_up_down in the first turn's row unfolds it and shows pieces
        // 1 and 2.
        tap(turnRows.getChildAt(0).findViewById(R.id.ll_pull_up_down));   // 展开: a turn starts folded
        waitUntil(() -> texts(root, R.id.tv_sl_no).size() >= 2);
        assertEquals(List.of("1", "2"), texts(root, R.id.tv_sl_no).subList(0, 2)); // T1: two pieces
        // the totals come with the answer to the load the layout starts
        waitUntil(() -> "2".equals(shownText(turns.findViewById(R.id.tv_total_num))));
        assertEquals("3", shownText(turns.findViewById(R.id.tv_total_sl_num)));
        assertEquals(13.305, Double.parseDouble(shownText(turns.findViewById(R.id.tv_total_volume))), 1e-9);

        scrollTo(turnRows.findViewHolderForAdapterPosition(1).itemView);
        // Scrolling to the second turn reaches the list's end, which requests another page. settle
        // waits for that getBlockSLBalance.do answer so the rows are rebound before the second
        // turn is unfolded.
        JobTestSupport.settle("/server/getBlockSLBalance.do");   // the list's end asks for a next page: answered, rows rebound
        tap(scrollTo(turnRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_pull_up_down)));
        // The second turn's nested list holds one piece. Tapping it ticks that piece alone, and
        // iv_sel_oval_total on the first turn ticks that whole turn.
        View piece = secondTurnPiece(turnRows);
        assertEquals("1", shownText(scrollTo(piece.findViewById(R.id.tv_sl_no)))); // T2: one piece
        assertEquals(1, ((RecyclerView) piece.getParent()).getAdapter().getItemCount());
        tap(scrollTo(piece));
        tap(scrollTo(turnRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sel_oval_total)));
        // The shared list must hold three dids: the first turn's two pieces and the second turn's
        // one.
        PwmsPath.statementPage(turns, turns.findViewById(R.id.btn_top_right), "大板库存码单");
        String shared = PreferenceUtils.getInstance().loadString(turns, "app_custom_path", "hx_statement_sl");
        assertTrue(shared, shared.contains("\"did\":6010") && shared.contains("\"did\":6011") && shared.contains("\"did\":6020"));
    }

    /** Statements > block stock, then slab stock > the first row's 码单: the code list gets that row's rows of the store. */
    @Test
    public void codeListOfABlockAndASlabRow() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        // Each code list must equal, in the same order, the stock rows in stmtBlocks for the first
        // row's material or block.
        assertEquals(storeDids("BL", "mtlname", "Black Granite"), codeListDids(menu, R.id.layout_block_repertory, "荒料库存码单"));
        assertEquals(storeDids("SL", "msid", "DB-0101"), codeListDids(menu, R.id.layout_slab_repertory, "大板库存码单"));
    }

    /** The menu entry > the first row's 码单 > the code list: the dids of the rows its page asks the window for (as its script: "1" blocks, pageType 1-3). */
    private static List<String> codeListDids(StatementActivity menu, int entry, String title) throws Exception {
        // The first row's tv_statement_md opens HtmlStatementActivity. The test then takes the
        // page script's part by calling getBlockType itself.
        tap(menu.findViewById(entry));
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        waitUntil(() -> JobTestSupport.find(root(list), R.id.tv_statement_md) != null);
        tap(JobTestSupport.find(root(list), R.id.tv_statement_md));
        HtmlStatementActivity codes = open(HtmlStatementActivity.class, nextStarted(list));
        assertEquals(title, shownText(codes.findViewById(R.id.tv_title)));
        // pageType from the loaded URL picks the argument: above 3 gives "2", otherwise "1"; for
        // example, pageType 2 gives "1".
        String pageType = Uri.parse(shadowOf(codes.getContentView()).getLastLoadedUrl()).getQueryParameter("pageType");
        ((JsInterationCompat) shadowOf(codes.getContentView()).getJavascriptInterface("control")).getBlockType(Integer.parseInt(pageType) > 3 ? "2" : "1");
        // Idling the main looper lets the app answer, and its answer is loaded as a
        // javascript:codeListData URL.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(codes.getContentView()).getLastLoadedUrl(); // javascript:codeListData('[...]')
        List<String> dids = new ArrayList<>();
        // The JSON array lies between the first and last single quote of that URL, and each
        // element's did is collected as a string.
        for (JsonElement r : JsonParser.parseString(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\''))).getAsJsonArray()) {
            dids.add(r.getAsJsonObject().get("did").getAsString());
        }
        return dids;
    }

    /**
     * Reads stmtBlocks directly, keeping rows of the given kind with io "stock" and a matching
     * field, in table order; the list comparison depends on that order.
     */
    private static List<String> storeDids(String kind, String field, String value) {
        List<String> dids = new ArrayList<>();
        for (JsonElement e : stubs.server.StubServer.store().table("stmtBlocks")) {
            JsonObject r = e.getAsJsonObject();
            if (kind.equals(r.get("kind").getAsString()) && "stock".equals(r.get("io").getAsString()) && value.equals(r.get(field).getAsString())) {
                dids.add(r.get("did").getAsString());
            }
        }
        return dids;
    }
}
