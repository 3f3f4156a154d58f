package com.belrenix.www.appstonemarket.activity.perWms;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The personal warehouse as a user reaches it: MainActivity's warehouse entry, PwmsHomeAct's tiles, the screens they start. */
public final class PwmsPath {
    private PwmsPath() {
    }

    /** The app's start done (policy agreed), the server started, the demo user signed in and working in warehouse account 1 (its admin). */
    public static void signIn() throws Exception {
        JobTestSupport.start(true);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        JobTestSupport.useWarehouseAccount("1");
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
    }

    /** Lets every load the open screens asked for answer, then closes them (no answer reaches a closed screen or a later test). */
    public static void closeAll() throws InterruptedException {
        JobTestSupport.settle("");
        JobTestSupport.closeAll();
    }

    /** MainActivity > the warehouse entry > PwmsHomeAct, once it shows its tiles. */
    public static PwmsHomeAct home() throws InterruptedException {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        PwmsHomeAct home = tap(main, main.findViewById(R.id.iv_home_pwms), PwmsHomeAct.class);
        waitUntil(() -> home.findViewById(R.id.sv_pwms_home).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Clicks the view, then opens the screen it starts, which must be a type. */
    public static <T extends Activity> T tap(Activity from, View view, Class<T> type) throws InterruptedException {
        JobTestSupport.tap(view);
        return next(from, type);
    }

    /** Opens the screen this one started, which must be a type (any screen: Activity). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent started = nextStarted(from);
        if (type != Activity.class) assertEquals(type.getName(), started.getComponent().getClassName());
        try {
            return JobTestSupport.open((Class<T>) Class.forName(started.getComponent().getClassName()), JobTestSupport.parceled(started));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at this position of the screen's list (recycle_view), then opens the screen it starts. */
    public static <T extends Activity> T row(Activity from, int position, Class<T> type) throws InterruptedException {
        RecyclerView list = from.findViewById(R.id.recycle_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return tap(from, list.findViewHolderForAdapterPosition(position).itemView, type);
    }

    /**
     * MainActivity > the warehouse entry > this tile of the home > the entry at this position of the page it opens: the bill
     * list, once it has loaded (it keeps the materials and warehouses that the bills' rows and pickers read).
     */
    public static Activity billList(int tile, int entry) throws InterruptedException {
        PwmsHomeAct home = home();
        Activity page = tap(home, scrollTo(home.findViewById(tile)), Activity.class);
        Activity list = row(page, entry, Activity.class);
        JobTestSupport.settle("");
        return list;
    }

    /** The bill list (as billList) > 新建: the new bill's screen, which must be a type. */
    public static <T extends Activity> T newBill(int tile, int entry, Class<T> type) throws InterruptedException {
        Activity list = billList(tile, entry);
        return tap(list, list.findViewById(R.id.btn_top_right), type);
    }

    /** The bill list (as billList) > the row of the bill of this number: its screen, which must be a type, once loaded. */
    public static <T extends Activity> T openBill(int tile, int entry, String billNo, Class<T> type) throws InterruptedException {
        Activity list = billList(tile, entry);
        T bill = tap(list, showing(list.findViewById(R.id.recycle_view), R.id.tv_block_no, billNo), type);
        JobTestSupport.settle("");
        return bill;
    }

    /**
     * Taps the button, then on the list screen it opens (a type) the row showing this text in a view of this id (scrolling
     * as a user does); hands what that screen finished with back to from.
     */
    public static void pick(Activity from, View button, Class<? extends Activity> type, int id, String text) throws InterruptedException {
        Activity list = tap(from, button, type);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        JobTestSupport.tap(showing(rows, id, text));
        returnResult(from, list);
    }

    /** Scrolls the list from where it is down, as a user does, until a view of this id shows this text; returns it, seen. */
    public static View showing(RecyclerView list, int id, String text) throws InterruptedException {
        waitUntil(() -> JobTestSupport.withText(list, id, text) != null || list.canScrollVertically(1)); // the rows have come
        for (int i = 0; i < 40; i++) {
            View v = JobTestSupport.withText(list, id, text);
            if (v != null) return scrollTo(v);
            if (!list.canScrollVertically(1)) break;
            swipeUp(list);
        }
        fail("no row shows " + text);
        return null;
    }

    /** The bill's stock picker (btn_scan_sel) opened: it lists these blocks; this one is ticked, taken and shows on the bill. */
    public static PerPlateSelBlockAct pickBlock(Activity bill, java.util.List<String> listed, String blockNo) throws InterruptedException {
        PerPlateSelBlockAct picker = tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlateSelBlockAct.class);
        assertEquals(listed, blockStock(picker, listed.size()));
        JobTestSupport.tap(showing(picker.findViewById(R.id.recycle_view), R.id.tv_block_no, blockNo));
        JobTestSupport.tap(picker.findViewById(R.id.tv_btn_sure));
        returnResult(bill, picker);
        showing(bill.findViewById(R.id.recycle_view), R.id.tv_block_no, blockNo);
        return picker;
    }

    /** The block numbers the block stock picker lists once it holds at least this many rows, read down to its end. */
    public static java.util.List<String> blockStock(PerPlateSelBlockAct picker, int rows) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows && list.getChildCount() > 0);
        return scrolledTexts(list, R.id.tv_block_no);
    }

    /** The texts of the shown views of this id in the list's rows, read as a user scrolls the list from its top to its end (and back). */
    public static java.util.List<String> scrolledTexts(RecyclerView list, int id) throws InterruptedException {
        java.util.Map<Integer, java.util.List<String>> rows = new java.util.TreeMap<>();
        for (int i = 0; i < 40 && list.canScrollVertically(-1); i++) swipe(list, false);
        for (int i = 0; i < 40; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                int[] at = new int[2], top = new int[2];
                row.getLocationInWindow(at);
                list.getLocationInWindow(top);
                // a row is read once the list shows its top
                if (at[1] >= top[1] && at[1] < top[1] + list.getHeight()) rows.putIfAbsent(list.getChildAdapterPosition(row), JobTestSupport.texts(row, id));
            }
            if (!list.canScrollVertically(1)) break;
            swipeUp(list);
        }
        for (int i = 0; i < 40 && list.canScrollVertically(-1); i++) swipe(list, false);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (java.util.List<String> texts : rows.values()) out.addAll(texts);
        return out;
    }

    /** Drags the list as a user does until the row at this adapter position is laid out; returns it, scrolled into view. */
    public static View rowAt(RecyclerView list, int position) throws InterruptedException {
        for (int i = 0; i < 40 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            swipe(list, position > list.getChildAdapterPosition(list.getChildAt(0)));
        }
        return scrollTo(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger drags the list up by a third of its height (held still before it lifts, so nothing flings). */
    public static void swipeUp(View list) throws InterruptedException {
        swipe(list, true);
    }

    /** As swipeUp, up (to what lies below) or down (to what lies above). */
    private static void swipe(View list, boolean up) throws InterruptedException {
        JobTestSupport.drag(list, (up ? -1 : 1) * list.getHeight() / 3);
        frames();
    }

    /** Opens the bill's totals detail (ll_total_bl or ll_total_sl) by tapping its totals row, as a user does, unless it shows. */
    public static void openTotals(Activity bill, int detail) {
        if (!bill.findViewById(detail).isShown()) JobTestSupport.tap(bill.findViewById(R.id.ll_total));
    }

    /** The server holds this bill confirmed (after those before it), dated today; head: more fields of its head (",..."). */
    public static void confirmed(String billType, String head, String... rows) {
        JsonArray bills = StubServer.store().table("pwmsBills");
        int id = bills.size() + 1;
        bills.add(JsonParser.parseString("{\"billid\":" + id + ",\"billType\":\"" + billType + "\",\"status\":1,\"confirmSeq\":" + id
                + ",\"billHead\":{\"billid\":" + id + ",\"billNo\":\"" + billType.substring(5) + id + "\",\"billDate\":\"" + LocalDate.now()
                + "\"" + head + "},\"billDtl\":[" + String.join(",", rows) + "],\"billDtl2\":[]}"));
    }

    /** A block row (billdtlid id; the stock row did it takes, or 0 for a new block) of Black Granite, 280 x 160 x 150. */
    public static String block(int id, int did, String blockNo, String volume) {
        return "{\"billdtlid\":" + id + ",\"did\":" + did + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":6,\"mtlName\":\"Black Granite\","
                + "\"mtltypeName\":\"Granite\",\"length\":280,\"width\":160,\"height\":150,\"volume\":" + volume + ",\"weight\":18,\"qty\":1}";
    }

    /** Hands what the screen `to` finished with back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity to) throws InterruptedException {
        waitUntil(to::isFinishing);
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        frames();
    }

    /** Taps what opens a report or code list: its window, of this title, loads the statement page, not "no route" (fetched as the WebView would, WebTestSupport.fetch). */
    public static HtmlStatementActivity statementPage(Activity from, View button, String title) throws Exception {
        HtmlStatementActivity window = tap(from, button, HtmlStatementActivity.class);
        assertEquals(title, JobTestSupport.shownText(window.findViewById(R.id.tv_title)));
        String url = shadowOf(window.getContentView()).getLastLoadedUrl();
        assertTrue(url, WebTestSupport.fetch(url).contains("control.getStatementHtml("));
        return window;
    }

    /** The frames a user waits for after an action: the screens lay out what they now hold. */
    public static void frames() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
