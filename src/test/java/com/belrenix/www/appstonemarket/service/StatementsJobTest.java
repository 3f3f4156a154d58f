package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.StatementActivity;
import com.belrenix.www.appstonemarket.activity.StatementCostActivity;
import com.belrenix.www.appstonemarket.activity.StatementDetailActivity;
import com.belrenix.www.appstonemarket.activity.StatementDtlSecBLActivity;
import com.belrenix.www.appstonemarket.activity.StatementDtlSecSLActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, job 8: statements, computed by the stand-in server from its stock rows and fee rows. */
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

    private static View laidOut(Activity activity) {
        return JobTestSupport.laidOut(activity.getWindow().getDecorView());
    }

    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * MainActivity > person tab > statements (StatementActivity) > block stock: rows per material with totals; a name
     * filter narrows them; a material's block rows are ticked and shared as a code list.
     */
    @Test
    public void blockStockFilteredThenBlocksTickedForTheCodeList() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        menu.findViewById(R.id.layout_block_repertory).performClick();
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        waitUntil(() -> texts(laidOut(list), R.id.tv_stone_name).size() == 2);
        assertEquals(List.of("Black Granite", "White Marble"), texts(laidOut(list), R.id.tv_stone_name));
        assertEquals("3", texts(list.getWindow().getDecorView(), R.id.tv_total_num).get(0));
        assertEquals(9.6, Double.parseDouble(texts(list.getWindow().getDecorView(), R.id.tv_total_volume).get(0)), 1e-9);

        ((EditText) list.findViewById(R.id.ed_stone_name)).setText("Black");
        list.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> texts(laidOut(list), R.id.tv_stone_name).equals(List.of("Black Granite")));
        assertEquals("2", texts(list.getWindow().getDecorView(), R.id.tv_total_num).get(0));
        assertEquals(5.5, Double.parseDouble(texts(list.getWindow().getDecorView(), R.id.tv_total_volume).get(0)), 1e-9);

        RecyclerView rows = list.findViewById(R.id.main_list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent blocksIntent = nextStarted(list);
        assertEquals("Black Granite", blocksIntent.getStringExtra("mtl_names"));
        StatementDtlSecBLActivity blocks = open(StatementDtlSecBLActivity.class, blocksIntent);
        waitUntil(() -> texts(laidOut(blocks), R.id.tv_block_no).size() == 2);
        assertEquals(List.of("HL-1001/1", "HL-1002/1"), texts(blocks.getWindow().getDecorView(), R.id.tv_block_no));
        RecyclerView blockRows = blocks.findViewById(R.id.recycle_view);
        blockRows.findViewHolderForAdapterPosition(1).itemView.performClick();
        blocks.findViewById(R.id.btn_top_right).performClick();
        Intent preview = nextStarted(blocks);
        assertEquals(HtmlStatementActivity.class.getName(), preview.getComponent().getClassName());
        String shared = PreferenceUtils.getInstance().loadString(blocks, "app_custom_path", "hx_statement_bl");
        assertTrue(shared, shared.contains("HL-1002") && !shared.contains("HL-1001"));
    }

    /** MainActivity > person tab > statements > cost: fees by business type; a start date narrows every tab. */
    @Test
    public void costStatementByTypeAndDates() throws Exception {
        // the fees were booked 39, 26 and 13 days ago (the screen shows the last 365 days)
        java.time.LocalDate today = java.time.LocalDate.now();
        stubs.server.StubServer.store().find("feeDetails", "feename", "Storage").addProperty("billdate", today.minusDays(39).toString());
        stubs.server.StubServer.store().find("feeDetails", "feename", "Handling").addProperty("billdate", today.minusDays(26).toString());
        stubs.server.StubServer.store().find("feeDetails", "feename", "Lifting").addProperty("billdate", today.minusDays(13).toString());
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        menu.findViewById(R.id.layout_cost).performClick();
        StatementCostActivity cost = open(StatementCostActivity.class, nextStarted(menu));
        RecyclerView all = (RecyclerView) cost.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.main_list);
        RecyclerView rough = (RecyclerView) cost.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.main_list);
        waitUntil(() -> rows(all) == 3 && rows(rough) == 2);
        laidOut(cost);
        assertEquals(List.of("Storage", "Lifting"), texts(rough, R.id.tv_fee_name));

        cost.findViewById(R.id.tv_start_time).performClick();
        DateRangeDialog picker = (DateRangeDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate from = today.minusDays(29); // after Storage, before Handling
        picker.getStartPicker().updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String shownFrom = from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth();
        waitUntil(() -> shownFrom.equals(((android.widget.TextView) cost.findViewById(R.id.tv_start_time)).getText().toString()));
        cost.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> rows(all) == 2 && rows(rough) == 1);
        laidOut(cost);
        assertEquals(List.of("Handling", "Lifting"), texts(all, R.id.tv_fee_name));
        assertEquals(List.of("Lifting"), texts(rough, R.id.tv_fee_name));
    }

    /**
     * Statements > slab stock > block DB-0101/1 (StatementDtlSecSLActivity): one row per turn with its pieces; a whole
     * turn and one piece of the other are ticked and shared as a code list.
     */
    @Test
    public void slabTurnsAndPiecesTickedForTheCodeList() throws Exception {
        StatementActivity menu = Robolectric.buildActivity(StatementActivity.class).setup().get();
        menu.findViewById(R.id.layout_slab_repertory).performClick();
        StatementDetailActivity list = open(StatementDetailActivity.class, nextStarted(menu));
        waitUntil(() -> texts(laidOut(list), R.id.tv_stone_block_id).size() == 2);
        RecyclerView rows = list.findViewById(R.id.main_list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent turnsIntent = nextStarted(list);
        assertEquals("DB-0101", turnsIntent.getStringExtra("block_nos"));
        StatementDtlSecSLActivity turns = open(StatementDtlSecSLActivity.class, turnsIntent);
        View root = turns.getWindow().getDecorView();
        waitUntil(() -> texts(laidOut(turns), R.id.tv_sl_no).size() == 3);
        assertEquals(List.of("1", "2", "1"), texts(root, R.id.tv_sl_no)); // T1: two pieces, T2: one
        // the totals come with the answer to the load the layout starts
        waitUntil(() -> "2".equals(texts(laidOut(turns), R.id.tv_total_num).get(0)));
        assertEquals("3", texts(root, R.id.tv_total_sl_num).get(0));
        assertEquals(13.305, Double.parseDouble(texts(root, R.id.tv_total_volume).get(0)), 1e-9);

        RecyclerView turnRows = turns.findViewById(R.id.recycle_view);
        turnRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sel_oval_total).performClick();
        RecyclerView secondTurn = turnRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycle_view);
        laidOut(turns);
        secondTurn.findViewHolderForAdapterPosition(0).itemView.performClick();
        turns.findViewById(R.id.btn_top_right).performClick();
        assertEquals(HtmlStatementActivity.class.getName(), nextStarted(turns).getComponent().getClassName());
        String shared = PreferenceUtils.getInstance().loadString(turns, "app_custom_path", "hx_statement_sl");
        assertTrue(shared, shared.contains("\"did\":6010") && shared.contains("\"did\":6011") && shared.contains("\"did\":6020"));
    }
}
