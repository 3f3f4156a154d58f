/*
 * Checks the spot show screen, where stock blocks or slab turns are published to the show or taken
 * back, and the block picture screen. setUp stores a user whose access includes HLGL_KCGL_XHZS,
 * plus one confirmed bill with two blocks. Screens are built with Robolectric and kept in opened,
 * so tearDown can take their fragments off the default EventBus. page finds a tab's fragment by
 * its pwms_sel_type argument. The tests read rows through the adapters and check the stub's
 * pwmsPublic and pwmsMtlImgs tables after each show, take-back or picture change.
 */
package com.belrenix.www.appstonemarket.activity.perWms.spotShow;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static com.belrenix.www.appstonemarket.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecStoreManagePageAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.PwmsMtlImgs;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Blocks in stock are published to the spot show, taken back, and given a picture.
 * Path: MainActivity > warehouse home (PwmsHomeFragment) > block stock management (PerPlateSecStoreManagePageAct)
 * > spot show (PwmsSpotShowAct) > tick a block > show; tab "shown" > tick > take back; picture button > add.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsSpotShowActTest {

    @Before
    public void setUp() throws Exception {
        // Starts the support layer before the user and the bill are written, so the stub store
        // exists for them.
        JobTestSupport.start(false);
        // The saved user's pwmsUser access includes HLGL_KCGL_XHZS.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"HLGL_KCGL_XHZS\":true}}}");
        // A confirmed purchase brought two blocks into stock.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2026-12-01\"},"
                + "\"billDtl\":[" + row(1, "HX0001") + "," + row(2, "HX0002") + "],\"billDtl2\":[]}"));
        // The camera permission is granted ahead of time for the picture picker flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Every block row shares material 6 and the same sizes, so only the id and block number tell
     * rows apart.
     */
    private static String row(int id, String blockNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":6,\"mtlName\":\"Black Granite\","
                + "\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}";
    }

    /** Spot show screens opened by a test: their pages stay subscribed to the app's event bus (they never leave it). */
    private final List<PwmsSpotShowAct> opened = new ArrayList<>();

    /**
     * EventBus.getDefault() lives for the whole process, so fragments left subscribed would
     * outlast this test.
     */
    @After
    public void tearDown() {
        // Only screens opened through open are listed, so a spot show screen built any other way
        // would stay subscribed.
        for (PwmsSpotShowAct show : opened) {
            for (Fragment f : show.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
            }
        }
        JobTestSupport.stop();
    }

    /**
     * Builds the screen through setup and visible and records it for tearDown.
     */
    private PwmsSpotShowAct open(Intent intent) {
        PwmsSpotShowAct show = Robolectric.buildActivity(PwmsSpotShowAct.class, intent).setup().visible().get();
        opened.add(show);
        return show;
    }

    /** The row at position, scrolled to as a user does. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Lets pending layout run before the row is scrolled to and fetched.
        PwmsPath.frames();
        return PwmsPath.rowAt(list, position);
    }

    /**
     * Each tab's fragment carries its type in the pwms_sel_type argument, such as "pwms_none" or
     * "pwms_yes".
     */
    private static View page(Activity screen, String selType) {
        for (Fragment f : ((PwmsSpotShowAct) screen).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && selType.equals(f.getArguments().getString("pwms_sel_type"))) return f.getView();
        }
        throw new AssertionError("no page " + selType);
    }

    /**
     * Casts every item to BlBalance, so it is only used on block lists.
     */
    private static List<String> blocks(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter.getData()) out.add(((BlBalance) o).getBlockNo());
        return out;
    }

    @Test
    public void publishTakeBackAndAddPicture() throws Exception {
        // is_block true selects the block stock management page, with its title passed in
        // pp_second_title.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerPlateSecStoreManagePageAct.class)
                .putExtra("pp_second_title", "荒料库存管理").putExtra("is_block", true);
        PerPlateSecStoreManagePageAct second = Robolectric.buildActivity(PerPlateSecStoreManagePageAct.class, open).setup().visible().get();
        RecyclerView tiles = (RecyclerView) second.findViewById(R.id.recycle_view);
        // The page shows three tiles; the third opens the spot show.
        JobTestSupport.waitUntil(() -> tiles.getChildCount() == 3);
        tap(tiles.getChildAt(2));
        // The intent this activity started is built into a real screen and recorded.
        PwmsSpotShowAct show = open(JobTestSupport.nextStarted(second));

        // Not shown yet: both blocks. Tick the first and show it.
        View none = page(show, "pwms_none");
        RecyclerView noneList = (RecyclerView) none.findViewById(R.id.recycle_view);
        BaseQuickAdapter noneRows = (BaseQuickAdapter) noneList.getAdapter();
        // Both blocks from setUp are unshown at first.
        JobTestSupport.waitUntil(() -> noneRows.getData().size() == 2);
        // Lets the balance requests finish before rows are read.
        settle("/server/pwms/blBalance.do");
        assertEquals("[HX0001, HX0002]", PwmsPath.scrolledTexts(noneList, R.id.tv_block_no).toString());
        tap(row(noneList, 0).findViewById(R.id.iv_sel_oval));
        // "1 2" means one ticked out of the two rows.
        assertEquals("1 2", JobTestSupport.shownText(none.findViewById(R.id.tv_sel_num)));   // selected, of all
        tap(none.findViewById(R.id.btn_to_show));
        // The shown block leaves the unshown list, so its size drops from 2 to 1.
        JobTestSupport.waitUntil(() -> noneRows.getData().size() == 1);
        PwmsPath.frames();
        assertEquals("[HX0002]", PwmsPath.scrolledTexts(noneList, R.id.tv_block_no).toString());
        JsonObject held = StubServer.store().find("pwmsPublic", "blockNo", "HX0001");
        // The published row is kept with stock type BL for a block.
        assertEquals("BL", held.get("stockType").getAsString());

        // Shown tab: the block is there; take it back.
        tap(show.findViewById(R.id.btn_sum));
        View yes = page(show, "pwms_yes");
        RecyclerView yesList = (RecyclerView) yes.findViewById(R.id.recycle_view);
        BaseQuickAdapter yesRows = (BaseQuickAdapter) yesList.getAdapter();
        JobTestSupport.waitUntil(() -> blocks(yesRows).toString().equals("[HX0001]"));
        settle("/server/pwms/blBalance.do");
        tap(row(yesList, 0).findViewById(R.id.iv_sel_oval));
        // On the shown tab the same button takes the ticked blocks back.
        tap(yes.findViewById(R.id.btn_to_show));
        JobTestSupport.waitUntil(() -> yesRows.getData().isEmpty());
        // Taking the block back removes its row from pwmsPublic.
        assertNull(StubServer.store().find("pwmsPublic", "blockNo", "HX0001"));

        // Back on the first tab both blocks are unshown again; add a picture to the second from the picker.
        tap(show.findViewById(R.id.btn_all));
        JobTestSupport.waitUntil(() -> blocks(noneRows).toString().equals("[HX0001, HX0002]"));
        settle("/server/pwms/blBalance.do");
        // The picture button on row 1 belongs to HX0002.
        tap(row(noneList, 1).findViewById(R.id.btn_pic));
        // The picture screen is built from the intent the spot show started.
        PwmsSpotShowPicAct pics = Robolectric.buildActivity(PwmsSpotShowPicAct.class, JobTestSupport.nextStarted(show)).setup().visible().get();
        RecyclerView picList = (RecyclerView) pics.findViewById(R.id.recycle_view);
        BaseQuickAdapter picRows = (BaseQuickAdapter) picList.getAdapter();
        // Before any picture is added, the grid holds one cell, the add cell.
        JobTestSupport.waitUntil(() -> picRows.getData().size() == 1);
        // Tapping the add cell starts the picker for a result.
        tap(row(picList, 0));
        ShadowActivity.IntentForResult picker = shadowOf(pics).getNextStartedActivityForResult();
        shadowOf(pics).receiveResult(picker.intent, Activity.RESULT_OK,
                picked("block", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        JobTestSupport.waitUntil(() -> picRows.getData().size() == 2);
        // The new picture follows the add cell, so it sits at index 1.
        PwmsMtlImgs added = (PwmsMtlImgs) picRows.getData().get(1);
        assertEquals("HX0002", added.getBlockNo());
        JsonObject stored = StubServer.store().find("pwmsMtlImgs", "blockNo", "HX0002");
        // 5 is the length of the picked byte array.
        assertEquals(5, stored.get("size").getAsInt());
        assertEquals(added.getFileName(), stored.get("fileName").getAsString());
    }

    /**
     * Opens the spot show directly for blocks, without going through the stock management page.
     */
    private PwmsSpotShowAct openShow() {
        return open(new Intent(RuntimeEnvironment.getApplication(), PwmsSpotShowAct.class).putExtra("is_block", true));
    }

    /** Select-all shows every unshown block but the ones unticked after it; with nothing ticked nothing is sent. */
    @Test
    public void selectAllShowsAllButUntickedAndEmptySelectionSendsNothing() throws Exception {
        // A second bill adds HX0003, so three blocks are unshown.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2026-12-02\"},"
                + "\"billDtl\":[" + row(3, "HX0003") + "],\"billDtl2\":[]}"));
        PwmsSpotShowAct show = openShow();
        View none = page(show, "pwms_none");
        RecyclerView list = (RecyclerView) none.findViewById(R.id.recycle_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        JobTestSupport.waitUntil(() -> rows.getData().size() == 3);
        settle("/server/pwms/blBalance.do");

        // With nothing ticked, the show button sends no publish request.
        tap(none.findViewById(R.id.btn_to_show));
        assertEquals(0, StubServer.store().posts("/server/pwms/publicStock.do").size());

        // After select all, row 1 (HX0002) is unticked, leaving HX0001 and HX0003.
        tap(none.findViewById(R.id.btn_sel_all));
        tap(row(list, 1).findViewById(R.id.iv_sel_oval));
        tap(none.findViewById(R.id.btn_to_show));
        JobTestSupport.waitUntil(() -> blocks(rows).toString().equals("[HX0002]"));
        // A select-all publish is sent as type "all" rather than a list of ticked rows.
        JsonObject sent = JsonParser.parseString(StubServer.store().posts("/server/pwms/publicStock.do").get(0).form.get("Data")).getAsJsonObject();
        assertEquals("all", sent.get("type").getAsString());
        // 3 blocks minus the unticked HX0002 gives 2 published rows.
        assertEquals(2, StubServer.store().table("pwmsPublic").size());
        assertNull(StubServer.store().find("pwmsPublic", "blockNo", "HX0002"));
    }

    /** Select all, untick a block, select all again: the show takes every block, the untick is forgotten. */
    @Test
    public void selectAllAgainAfterUntickShowsEveryBlock() throws Exception {
        View none = page(openShow(), "pwms_none");
        RecyclerView list = (RecyclerView) none.findViewById(R.id.recycle_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        JobTestSupport.waitUntil(() -> rows.getData().size() == 2);
        settle("/server/pwms/blBalance.do");
        // Unticking after select all and then selecting all again clears the untick.
        tap(none.findViewById(R.id.btn_sel_all));
        tap(row(list, 1).findViewById(R.id.iv_sel_oval));
        tap(none.findViewById(R.id.btn_sel_all));
        tap(none.findViewById(R.id.btn_to_show));
        // Waiting for fewer than two rows means the reload after the show has landed.
        JobTestSupport.waitUntil(() -> rows.getData().size() < 2);
        assertEquals("[]", blocks(rows).toString());
        // Both blocks are published, so the earlier untick was dropped.
        assertEquals(2, StubServer.store().table("pwmsPublic").size());
    }

    /** Select all, untick the first block, scroll on: the next page's blocks and the earlier ones show ticked. */
    @Test
    public void selectAllTicksTheRowsOfTheNextPage() throws Exception {
        StringBuilder more = new StringBuilder(row(3, "HX0003"));
        // String.format("HX%04d", 4) gives "HX0004"; the loop adds HX0004 to HX0012, 12 blocks in
        // all.
        for (int i = 4; i <= 12; i++) more.append(",").append(row(i, String.format("HX%04d", i)));
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2026-12-02\"},"
                + "\"billDtl\":[" + more + "],\"billDtl2\":[]}"));
        PwmsSpotShowAct show = openShow();
        View none = page(show, "pwms_none");
        RecyclerView list = (RecyclerView) none.findViewById(R.id.recycle_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // The first load shows 10 of the 12 blocks, so two remain for the next page.
        JobTestSupport.waitUntil(() -> rows.getData().size() == 10);
        settle("/server/pwms/blBalance.do");

        tap(none.findViewById(R.id.btn_sel_all));
        tap(row(list, 0).findViewById(R.id.iv_sel_oval));
        // Scrolls to the last row of the first page so the list can ask for more.
        row(list, 9);
        // Swipes at most five times, stopping once the list can no longer scroll down.
        for (int i = 0; i < 5 && list.canScrollVertically(1); i++) PwmsPath.swipeUp(list);
        JobTestSupport.waitUntil(() -> rows.getData().size() == 12);
        settle("/server/pwms/blBalance.do");
        // HX0012 arrived after select all and still shows ticked.
        assertEquals(R.drawable.ic_pp_selected, tick(row(list, 11)));
        assertEquals(R.drawable.ic_pp_selected, tick(row(list, 1)));
        // Row 0 keeps the untick made before the next page loaded.
        assertEquals(R.drawable.ic_pp_sel_oval, tick(row(list, 0)));
        // 12 blocks minus the one unticked gives "11 12".
        assertEquals("11 12", JobTestSupport.shownText(none.findViewById(R.id.tv_sel_num)));
    }

    /**
     * The tick image is scrolled into view, and its drawable is compared by the resource it was
     * created from.
     */
    private static int tick(View row) {
        return shadowOf(((android.widget.ImageView) JobTestSupport.scrollTo(row.findViewById(R.id.iv_sel_oval))).getDrawable()).getCreatedFromResId();
    }

    /** A picture of a block is deleted after the confirmation; the grid keeps only the add cell. */
    @Test
    public void pictureDeletedAfterConfirm() throws Exception {
        // One stored picture of HX0001, block stock with an empty turn number.
        StubServer.store().table("pwmsMtlImgs").add(JsonParser.parseString("{\"id\":1,\"stockType\":\"BL\",\"mtlName\":\"Black Granite\","
                + "\"blockNo\":\"HX0001\",\"turnsNo\":\"\",\"path\":\"/pwms/stock/\",\"fileName\":\"1.jpg\"}"));
        // This object is passed to the picture screen as the pwms_sel_date extra; its stock type,
        // material, block and turn pick whose pictures load.
        PwmsMtlImgs which = new PwmsMtlImgs();
        which.setStockType("BL");
        which.setMtlName("Black Granite");
        which.setBlockNo("HX0001");
        which.setTurnsNo("");
        PwmsSpotShowPicAct pics = Robolectric.buildActivity(PwmsSpotShowPicAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PwmsSpotShowPicAct.class).putExtra("pwms_sel_date", which)).setup().visible().get();
        RecyclerView list = (RecyclerView) pics.findViewById(R.id.recycle_view);
        BaseQuickAdapter cells = (BaseQuickAdapter) list.getAdapter();
        // Two cells: the add cell and the stored picture.
        JobTestSupport.waitUntil(() -> cells.getData().size() == 2);
        assertEquals("1.jpg", ((PwmsMtlImgs) cells.getData().get(1)).getFileName());

        tap(row(list, 1).findViewById(R.id.btn_del));
        // The delete asks for confirmation, and only tv_commit in that dialog removes the picture.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> cells.getData().size() == 1);
        // The stub table is empty, so the delete reached the server.
        assertEquals(0, StubServer.store().table("pwmsMtlImgs").size());
    }

    /** Slabs are shown by block and turn: ticking one turn shows its slabs, not the other turn of the same block. */
    @Test
    public void slabTurnShownByBlockAndTurn() throws Exception {
        // Block SB01 has three slabs: slabs 1 and 2 in turn 1, and slab 1 in turn 2.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":3,\"billType\":\"BILL_SL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":3,\"billHead\":{\"billid\":3,\"whsId\":2,\"whsName\":\"Slab Shed B\",\"billDate\":\"2026-12-02\"},"
                + "\"billDtl\":[" + slab(11, "1", "1") + "," + slab(12, "1", "2") + "," + slab(13, "2", "1") + "],\"billDtl2\":[]}"));
        // is_block false switches the screen to slab turns.
        PwmsSpotShowAct show = open(new Intent(RuntimeEnvironment.getApplication(), PwmsSpotShowAct.class).putExtra("is_block", false));
        View none = page(show, "pwms_none");
        RecyclerView list = (RecyclerView) none.findViewById(R.id.recycle_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // Slabs are grouped per turn, so three slabs give two rows.
        JobTestSupport.waitUntil(() -> rows.getData().size() == 2);
        // The slab lists are settled by time rather than by a named request path.
        settleSlabs();
        assertEquals("[1, 2]", JobTestSupport.texts(list, R.id.tv_turns_no).toString());
        // Each row shows length and width as decimals, 280 by 160.
        assertEquals("[280.0 160.0, 280.0 160.0]", JobTestSupport.texts(list, R.id.tv_sl_size).toString());
        tap(row(list, 0).findViewById(R.id.iv_sel_oval));
        // One of the two turn rows is ticked.
        assertEquals("1 2", JobTestSupport.shownText(none.findViewById(R.id.tv_sel_num)));
        tap(none.findViewById(R.id.btn_to_show));
        JobTestSupport.waitUntil(() -> rows.getData().size() == 1);
        // Turn 2 stays unshown after turn 1 is published.
        assertEquals("2", ((SLBalanceListVo) rows.getData().get(0)).getTurnsNo());
        JsonObject held = StubServer.store().find("pwmsPublic", "stockType", "SL");
        assertEquals("SB01", held.get("blockNo").getAsString());
        assertEquals("1", held.get("turnsNo").getAsString());
        // Turn 1's two slabs are published as a single row keyed by block and turn.
        assertEquals(1, StubServer.store().table("pwmsPublic").size());
    }

    /**
     * Every slab belongs to block SB01 and shares material 6 and the same size; only the id, turn
     * and slab number vary.
     */
    private static String slab(int id, String turnsNo, String slNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"SB01\",\"turnsNo\":\"" + turnsNo + "\",\"slNo\":\"" + slNo + "\",\"mtlId\":6,"
                + "\"mtlName\":\"Black Granite\",\"length\":280,\"width\":160,\"height\":2,\"area\":4.48,\"qty\":1}";
    }

    /**
     * Runs 15 rounds of idling the main looper by 50 ms and sleeping 20 ms of real time, about 750
     * ms of looper time in all, so replies from other threads can land and their posted work can
     * run.
     */
    private static void settleSlabs() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
