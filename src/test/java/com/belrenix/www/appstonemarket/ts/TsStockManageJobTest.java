/*
 * Each test starts from the setUp seed: an approved shop for U0001 with one block item, "Rosso
 * Block", on the shelf, whose store id is kept in item. The tests drive TsShopManageAct and the
 * editors TsManDetailsBLAct and TsManDetailsSLAct, then check the outcome against tsInventories
 * records in the stub store. Status 1 means on the shelf and 0 means waiting. Opening an editor to
 * add stock already creates a draft record at the end of the table, and later edits land on that
 * same object. Row fields are filled through type, which lets rebinding rows settle between
 * fields.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Manage stock (trading screen > menu > my shop opens TsShopManageAct for a shop owner): the
 * blocks on the shelf, take one off, delete it from the waiting list, then publish a new block item with one
 * block row (TsManDetailsBLAct, TsInventoryBLLayout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsStockManageJobTest {
    /**
     * The seeded item's store id; find takes it as a string, hence String.valueOf at each lookup.
     */
    private int item;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // the demo user owns an approved shop with one block item on the shelf
        JsonObject shop = new JsonObject();
        shop.addProperty("userCode", "U0001");
        shop.addProperty("shopName", "Demo Shop");
        shop.addProperty("userType", "shop");
        shop.addProperty("status", 1);
        // insert gives back the stored record with its assigned id, and the item is linked to the
        // shop through that id.
        int shopId = StubServer.store().insert("tsUsers", shop).get("id").getAsInt();
        JsonObject it = new JsonObject();
        it.addProperty("tsUserId", shopId);
        it.addProperty("stoneName", "Rosso Block");
        it.addProperty("stockType", "huangliao");
        // Blocks are counted in "立方米"; the slab editor's new item gets "平方米".
        it.addProperty("unit", "立方米");
        it.addProperty("price", 500);
        it.addProperty("originalPrice", 600);
        it.addProperty("inventory", 3);
        it.addProperty("weight", 0);
        // Status 1 puts the item on the shelf, so the blocks tab lists it at first load.
        it.addProperty("status", 1);
        it.addProperty("isComplete", 1);
        it.add("imageList", new com.google.gson.JsonArray());
        item = StubServer.store().insert("tsInventories", it).get("id").getAsInt();
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static View blocks(TsShopManageAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "huangliao".equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError();
    }

    /**
     * Taps the commit button of the most recent dialog, so it must follow the tap that opened that
     * dialog.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
    }

    @Test
    public void manageAndPublishStock() throws Exception {
        TsShopManageAct act = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        View list = blocks(act).findViewById(R.id.recycle_view);
        // The shelf lists only the seeded item.
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(java.util.List.of("Rosso Block")));

        // take it off the shelf
        assertEquals("下架", JobTestSupport.shownText(JobTestSupport.find(list, R.id.btn_action)));
        tap(JobTestSupport.find(list, R.id.btn_action));
        confirm();
        // Taking it off sets status 0 in the store; the list then empties and reloads.
        waitUntil(() -> StubServer.store().find("tsInventories", "id", String.valueOf(item)).get("status").getAsInt() == 0);
        waitUntil(() -> texts(list, R.id.tv_stone_name).isEmpty());
        waitUntil(() -> texts(list).contains("暂无数据"));   // the list emptied reloads: let that answer land first

        // the waiting list: delete it
        shadowOf(Looper.getMainLooper()).idle();
        // The waiting list is shown in the same recycle_view, so list now shows waiting items.
        tap(blocks(act).findViewById(R.id.btn_un_put_on));
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(java.util.List.of("Rosso Block")));
        tap(JobTestSupport.find(list, R.id.btn_del));
        confirm();
        // Deleting removes the record, and find then returns null.
        waitUntil(() -> StubServer.store().find("tsInventories", "id", String.valueOf(item)) == null);

        // publish a new block item
        shadowOf(Looper.getMainLooper()).idle();
        tap(blocks(act).findViewById(R.id.btn_add_mtl));
        Intent add = nextStarted(act);
        assertEquals(TsManDetailsBLAct.class.getName(), add.getComponent().getClassName());
        // The editor is opened in "add" mode through the "edit_add_type" extra.
        assertEquals("add", add.getStringExtra("edit_add_type"));
        TsManDetailsBLAct editor = Robolectric.buildActivity(TsManDetailsBLAct.class, add).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycle_view);
        waitUntil(() -> JobTestSupport.find(rows, R.id.et_block_no) != null);
        // Opening the editor already appended a draft record, taken as the table's last entry; it
        // starts at status 0.
        int draft = StubServer.store().table("tsInventories").size();
        JsonObject created = StubServer.store().table("tsInventories").get(draft - 1).getAsJsonObject();
        assertEquals(0, created.get("status").getAsInt());

        ((EditText) seen(editor.findViewById(R.id.et_mtl_name))).setText("Snow White");
        ((EditText) seen(editor.findViewById(R.id.et_price))).setText("800");
        type(rows, R.id.et_block_no, "N-1");
        type(rows, R.id.et_length, "200");
        type(rows, R.id.et_width, "100");
        type(rows, R.id.et_height, "100");
        type(rows, R.id.et_weight, "5.4");
        // Row volume 200 × 100 × 100 = 2,000,000, divided by 1,000,000 gives 2, shown with three
        // decimals as "2.000".
        assertEquals("2.000", shownText(scrollTo(JobTestSupport.find(JobTestSupport.find(rows, R.id.ll_inventory_bl), R.id.et_volume))));
        // The header total equals the single row's volume, and it updates after the row does,
        // hence the wait.
        waitUntil(() -> "2.000".equals(((android.widget.TextView) editor.findViewById(R.id.et_volume_area)).getText().toString()));
        assertEquals("2.000", shownText(scrollTo(editor.findViewById(R.id.et_volume_area))));
        assertEquals("5.4", shownText(editor.findViewById(R.id.et_weight)));   // the header's weight: the rows' weights summed

        // Publishing sets status 1 on the draft made at opening rather than adding a new record.
        tap(editor.findViewById(R.id.btn_action));   // 上架
        waitUntil(() -> created.get("status").getAsInt() == 1);
        assertEquals("Snow White", created.get("stoneName").getAsString());
        assertEquals(1, created.get("isComplete").getAsInt());
        // The item's inventory is the summed volume, 2.0.
        assertEquals(2.0, created.get("inventory").getAsDouble(), 1e-9);
        JsonObject row = created.getAsJsonArray("stoneDtlList").get(0).getAsJsonObject();
        assertEquals("N-1", row.get("blockNo").getAsString());
        assertEquals(200, row.get("length").getAsDouble(), 1e-9);
        assertEquals(5.4, created.get("weight").getAsDouble(), 1e-9);
        // Once the item is on the shelf, the action button offers "下架" and the save button is
        // hidden.
        waitUntil(() -> "下架".equals(((android.widget.TextView) editor.findViewById(R.id.btn_action)).getText().toString()));
        assertTrue(editor.findViewById(R.id.btn_save).getVisibility() == View.GONE);
        // The seeded item stays gone after its deletion in the waiting list.
        assertNull(StubServer.store().find("tsInventories", "stoneName", "Rosso Block"));
    }

    /** An item waiting for the shelf: its row's button says 上架 and puts it on the shelf. */
    @Test
    public void putOnTheShelfByItsButton() throws Exception {
        // The item is moved to the waiting list before the screen is built, so the shelf loads
        // empty.
        StubServer.store().find("tsInventories", "id", String.valueOf(item)).addProperty("status", 0);
        TsShopManageAct act = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        View list = blocks(act).findViewById(R.id.recycle_view);
        waitUntil(() -> texts(list).contains("暂无数据"));   // the shelf: nothing on it
        JobTestSupport.tap(blocks(act).findViewById(R.id.btn_un_put_on));
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(java.util.List.of("Rosso Block")));
        View button = JobTestSupport.find(list, R.id.btn_action);
        assertEquals("上架", JobTestSupport.shownText(button));
        JobTestSupport.tap(button);
        waitUntil(() -> StubServer.store().find("tsInventories", "id", String.valueOf(item)).get("status").getAsInt() == 1);
        // Once shelved, the item leaves the waiting list shown.
        waitUntil(() -> texts(list, R.id.tv_stone_name).isEmpty());
    }

    /**
     * Publish a slab item (my shop > slabs tab > add, TsManDetailsSLAct): one bundle (TsInventorySLLayout) with one
     * turn row (TsInventorySLTurnLayout) whose area is computed from its size and slab count.
     */
    @Test
    public void publishSlabItem() throws Exception {
        TsShopManageAct act = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        // The slabs tab's page is the fragment whose "type" argument is "daban"; the loop keeps
        // the last such fragment.
        tap(act.findViewById(R.id.btn_sl));
        View slabs = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "daban".equals(f.getArguments().getString("type"))) slabs = f.getView();
        }
        tap(slabs.findViewById(R.id.btn_add_mtl));
        Intent add = nextStarted(act);
        TsManDetailsSLAct editor = Robolectric.buildActivity(TsManDetailsSLAct.class, add).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycle_view);
        // The editor starts with one bundle holding one turn row; the wait lets that row bind
        // before any typing.
        waitUntil(() -> JobTestSupport.find(rows, R.id.ll_inventory_sl_turn) != null);
        com.google.gson.JsonArray items = StubServer.store().table("tsInventories");
        JsonObject created = items.get(items.size() - 1).getAsJsonObject();
        assertEquals("daban", created.get("stockType").getAsString());
        // A new slab item is created as "daban" with unit "平方米".
        assertEquals("平方米", created.get("unit").getAsString());

        ((EditText) seen(editor.findViewById(R.id.et_mtl_name))).setText("Jazz White");
        ((EditText) seen(editor.findViewById(R.id.et_price))).setText("260");
        // each field of the bundle and its turn row as now bound (typing rebinds the rows)
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl), R.id.et_block_no, "S-1");
        // Each find runs again before each field because typing rebinds the rows and stale views
        // would be written to nothing.
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl), R.id.et_wsh_name, "East yard");
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl_turn), R.id.et_turns_no, "T1");
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl_turn), R.id.et_turns_number, "10");
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl_turn), R.id.et_length, "300");
        type(JobTestSupport.find(rows, R.id.ll_inventory_sl_turn), R.id.et_width, "180");
        // Turn area 300 × 180 × 10 slabs = 540,000, divided by 10,000 gives 54, shown as "54.000"
        // in the header total.
        waitUntil(() -> "54.000".equals(((android.widget.TextView) editor.findViewById(R.id.et_volume_area)).getText().toString()));

        tap(editor.findViewById(R.id.btn_action));   // 上架
        waitUntil(() -> created.get("status").getAsInt() == 1);
        assertEquals("Jazz White", created.get("stoneName").getAsString());
        // The item's inventory and the row's area both carry that 54.0, and turnQty carries the 10
        // slabs.
        assertEquals(54.0, created.get("inventory").getAsDouble(), 1e-9);
        JsonObject row = created.getAsJsonArray("stoneDtlList").get(0).getAsJsonObject();
        assertEquals("S-1", row.get("blockNo").getAsString());
        assertEquals("East yard", row.get("warehouseName").getAsString());
        assertEquals(10, row.get("turnQty").getAsInt());
        assertEquals(54.0, row.get("area").getAsDouble(), 1e-9);
    }

    /** A new block item saved (保存) before any block row is filled in (no weight yet) is kept as a draft. */
    @Test
    public void saveANewBlockItemBeforeItsRows() throws Exception {
        TsShopManageAct act = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        tap(blocks(act).findViewById(R.id.btn_add_mtl));
        TsManDetailsBLAct editor = Robolectric.buildActivity(TsManDetailsBLAct.class, nextStarted(act)).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycle_view);
        waitUntil(() -> JobTestSupport.find(rows, R.id.et_block_no) != null);
        com.google.gson.JsonArray items = StubServer.store().table("tsInventories");
        JsonObject created = items.get(items.size() - 1).getAsJsonObject();

        ((EditText) seen(editor.findViewById(R.id.et_mtl_name))).setText("Snow White");
        ((EditText) seen(editor.findViewById(R.id.et_price))).setText("800");
        // Saving without any block row filled is accepted and confirmed by a "保存成功" toast.
        tap(editor.findViewById(R.id.btn_save));   // 保存
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Snow White", created.get("stoneName").getAsString());
        // Saving keeps the record a draft at status 0, with the typed name stored.
        assertEquals(0, created.get("status").getAsInt());
    }

    /** The owner pulls the blocks list down and presses Back before the answer comes; it lands on the closed screen. */
    @Test
    public void leaveWhileRefreshing() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<TsShopManageAct> screen = Robolectric.buildActivity(TsShopManageAct.class).setup();
        JobTestSupport.loaded();
        // The pull starts a refresh whose answer is still pending when Back is pressed and the
        // screen is destroyed.
        JobTestSupport.pullDown(blocks(screen.get()).findViewById(R.id.refresh_layout));
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        JobTestSupport.loaded();   // no crash
    }

    /** Types into a field of the first block row as a user does: focus it, enter the text, move on. */
    private static void type(View rows, int id, String text) {
        // Searches inside the first block row when one exists, else inside the given view itself,
        // so slab tests pass the bundle or turn row to fill.
        View row = JobTestSupport.find(rows, R.id.ll_inventory_bl);
        EditText et = (EditText) scrollTo(JobTestSupport.find(row == null ? rows : row, id));
        // The field is focused, filled and left as a user would, so whatever the screen does on
        // focus change runs; idling then lets rebinding finish before the next find.
        et.requestFocus();
        et.setText(text);
        et.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
