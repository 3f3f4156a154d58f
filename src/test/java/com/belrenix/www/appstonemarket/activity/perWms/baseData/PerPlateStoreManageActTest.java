/*
 * Checks the warehouse list screen against the stub server: it lists the two warehouses the stub
 * server starts with, adds one, renames one and deletes one. Each change is verified both in the
 * on-screen rows and in the stub server's `pwmsDics` table. `PwmsPath` signs in, opens the screen
 * from the personal warehouse home, and closes everything afterwards.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse > 仓库管理 lists the warehouses from the server;
 * one is added, one renamed and one deleted from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateStoreManageActTest {

    @Before
    public void startServer() throws Exception {
        // Signs in and prepares the stub server's data before each test.
        PwmsPath.signIn();
    }

    @After
    public void stopServer() throws Exception {
        // Closes the opened screens before stopping the server, so none of them keeps running
        // against a stopped server.
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /** Taps the button of the row that shows this warehouse. */
    private static void onRow(RecyclerView list, String name, int button) {
        // Only rows currently laid out are checked, so a warehouse scrolled off screen is not
        // found. Every matching row gets a tap, so two rows holding the name would both be tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, R.id.item_pp_store).contains(name)) tap(row.findViewById(button));
        }
    }

    @Test
    public void addRenameAndDeleteWarehouses() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateStoreManageAct screen = PwmsPath.tap(home, home.findViewById(R.id.layout_store_manage), PerPlateStoreManageAct.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The list loads asynchronously; the adapter's data size shows when both warehouses have
        // arrived.
        idleUntil("warehouses listed", () -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("Block Yard A", "Slab Shed B"), PwmsPath.scrolledTexts(list, R.id.item_pp_store));

        assertEquals("新建", JobTestSupport.shownText(screen.findViewById(R.id.btn_top_right)));
        tap(screen.findViewById(R.id.btn_top_right));
        // The first dialog is only closed, to show that closing it saves nothing before the real
        // add.
        Dialog closed = ShadowDialog.getLatestDialog();   // its 关闭 only closes it
        assertEquals("关闭", JobTestSupport.shownText(closed.findViewById(R.id.iv_btn_del)));
        tap(closed.findViewById(R.id.iv_btn_del));
        assertFalse(closed.isShowing());
        tap(screen.findViewById(R.id.btn_top_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_store_name))).setText("East Yard");
        tap(dialog.findViewById(R.id.tv_btn_sure));
        // Three rows mean the new warehouse was saved and the list reloaded.
        idleUntil("new warehouse listed", () -> adapter.getData().size() == 3);
        JsonObject added = StubServer.store().find("pwmsDics", "name", "East Yard");
        // A warehouse added from this screen is stored under the `WareHouse` dictionary key with
        // warehouse type `BL`.
        assertEquals("WareHouse", added.get("dicKey").getAsString());
        assertEquals("BL", added.get("whstype").getAsString());

        // Rename Block Yard A: the dialog shows its name; the server and the row take the new one.
        onRow(list, "Block Yard A", R.id.tv_edit);
        // The dialog from the row's edit button is looked up fresh, since `ShadowDialog` returns
        // the latest one shown.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_store_name);
        assertEquals("Block Yard A", JobTestSupport.shownText(name));
        name.setText("North Yard");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_sure));
        idleUntil("renamed", () -> texts(list, R.id.item_pp_store).contains("North Yard"));
        // The stub server finds the row by its id given as the string "1"; this is the row that
        // held "Block Yard A".
        assertEquals("North Yard", StubServer.store().find("pwmsDics", "id", "1").get("name").getAsString());

        // Delete Slab Shed B (asks first).
        onRow(list, "Slab Shed B", R.id.tv_del);
        // Deleting asks for confirmation; commit carries it out.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // Waits for both the count to drop back to two and the name to leave the visible rows.
        idleUntil("deleted", () -> adapter.getData().size() == 2 && !texts(list, R.id.item_pp_store).contains("Slab Shed B"));
        assertNull(StubServer.store().find("pwmsDics", "name", "Slab Shed B"));
        assertNotNull(StubServer.store().find("pwmsDics", "name", "East Yard"));
    }
}
