/*
 * Walks the permission flow as a user would: from MainActivity's person tab into
 * PermissionActivity and its change/add screen, checking each step against both the shown views
 * and StubServer's store. setUp rewrites user U0001 in the store before anything opens, so every
 * screen reads two ERP accounts, E01 as current, and the permission right. The single test depends
 * on its order: the switch to E02 comes first, so the child added at the end is recorded under
 * E02. Each result from the change/add screen is handed back to the list page with receiveResult,
 * and the helpers read ticks and granted rights from views and store.
 */
package com.belrenix.www.appstonemarket.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.person.ChangeAndAddPermissionActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > 权限设置 (PermissionActivity): the main account's ERP
 * accounts (one row each) and child accounts; switch to the second ERP account, change a child's rights (one tick per right;
 * kept through a turn of the phone), then add a child account with one
 * right and the SMS code sent to its phone. The demo user here is a main account with the permission right and two
 * ERP accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ChildAccountsJobTest {
    /**
     * The new child's phone, used both to look up its SMS code in the store and to find the child
     * record made from it.
     */
    private static final String CHILD_PHONE = "13900000022";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        // The first entry is the main ERP account; the second is a sub account whose subUserName
        // shows in brackets after its name, giving the row text Yard Two(Demo).
        user.add("erpUserList", JsonParser.parseString("[{\"erpUserCode\": \"E01\", \"erpUserName\": \"Demo Stone ERP\", \"erpUserType\": \"main\"},"
                + "{\"erpUserCode\": \"E02\", \"erpUserName\": \"Yard Two\", \"erpUserType\": \"sub\", \"subUserName\": \"Demo\"}]"));
        // E01 is current, so the first ERP row starts ticked and the second does not: [true,
        // false].
        user.addProperty("curErpUserCode", "E01");
        user.getAsJsonObject("access").addProperty("appManage_qxgl", true);
        JobTestSupport.saveUser(user);
    }

    @After
    public void tearDown() {
        // Closes every screen opened through JobTestSupport before the stub server stops.
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** Types into a field the user sees. */
    private static void type(Activity screen, int id, String text) {
        ((EditText) JobTestSupport.scrollTo(screen.findViewById(id))).setText(text);
    }

    @Test
    public void switchTheErpAccountAndAddAChild() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        JobTestSupport.tap(JobTestSupport.scrollTo(JobTestSupport.find(home.findViewById(R.id.main_vp), R.id.layout_permission_setting_up)));
        // The tap only starts an intent; the test checks its target and then opens the activity
        // itself from that intent.
        Intent open = JobTestSupport.nextStarted(home);
        assertEquals(PermissionActivity.class.getName(), open.getComponent().getClassName());
        PermissionActivity page = JobTestSupport.open(PermissionActivity.class, open);
        ViewGroup list = page.findViewById(R.id.main_list);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.img_bypass_name).contains("Yard Clerk"));
        assertEquals("[Demo User]", JobTestSupport.texts(list, R.id.img_main_account_name).toString());
        assertEquals("[Demo Stone ERP, Yard Two(Demo)]", JobTestSupport.texts(list, R.id.tv_name).toString());
        assertEquals("[true, false]", ticks(list).toString());
        // Only the existing child Yard Clerk has a status, and it reads 已启用.
        assertEquals("[已启用]", JobTestSupport.texts(list, R.id.tv_check_status).toString());

        // switch to the second ERP account: its row shows its name and type
        View second = ((ViewGroup) list.findViewById(R.id.ll_erp_user)).getChildAt(1);
        assertEquals("Yard Two(Demo)", JobTestSupport.shownText(second.findViewById(R.id.tv_name)));
        assertEquals("子账号", JobTestSupport.shownText(second.findViewById(R.id.tv_type)));
        JobTestSupport.tap(second);
        // Tapping the row makes E02 current: the ticks swap and the store's curErpUserCode changes
        // with them.
        JobTestSupport.waitUntil(() -> ticks(list).toString().equals("[false, true]"));
        assertEquals("E02", StubServer.store().find("users", "userCode", "U0001").get("curErpUserCode").getAsString());

        // change Yard Clerk's rights: name, phone and role are shown, not edited; grant two rights, take 我的主页 away
        JobTestSupport.tap(JobTestSupport.withText(list, R.id.img_bypass_name, "Yard Clerk"));
        Intent amendIntent = JobTestSupport.nextStarted(page);
        ChangeAndAddPermissionActivity amend = JobTestSupport.open(ChangeAndAddPermissionActivity.class, amendIntent);
        assertEquals("修改权限", JobTestSupport.shownText(amend.findViewById(R.id.tv_title)));
        assertEquals("Yard Clerk", JobTestSupport.shownText(amend.findViewById(R.id.et_name)));
        // A null key listener means the name is shown but cannot be typed into; when changing
        // rights the SMS code field is not shown.
        assertNull(((EditText) amend.findViewById(R.id.et_name)).getKeyListener());
        assertFalse(amend.findViewById(R.id.et_code).isShown());
        // One box is ticked at first; each tap toggles a box, so tapping appManage_sq removes that
        // right while the two other taps add rights.
        assertEquals("[我的主页]", ticked(amend).toString());
        tick(amend, "appManage_ywbl_hlck");
        tick(amend, "appManage_ywbl_bbzx");
        tick(amend, "appManage_sq");
        // The save is tapped on the recreated screen, so the two rights reaching the store prove
        // the ticks survived both turns.
        ChangeAndAddPermissionActivity turned = JobTestSupport.rotate(JobTestSupport.rotate(amend, "+land"), "+port");   // the phone turned and back: the ticks stay
        JobTestSupport.tap(turned.findViewById(R.id.tv_save));
        JobTestSupport.waitUntil(turned::isFinishing);
        assertEquals("[appManage_ywbl_hlck, appManage_ywbl_bbzx]", granted(StubServer.store().find("childAccounts", "id", "1")).toString());
        // Hands the edit screen's OK result to the list page by hand; settle then waits on the
        // /showChildAccount.do reload before the list is tapped again.
        shadowOf(page).receiveResult(amendIntent, Activity.RESULT_OK, null);
        JobTestSupport.settle("/server/showChildAccount.do");
        JobTestSupport.tap(JobTestSupport.withText(list, R.id.img_bypass_name, "Yard Clerk"));
        ChangeAndAddPermissionActivity again = JobTestSupport.open(ChangeAndAddPermissionActivity.class, JobTestSupport.nextStarted(page));
        assertEquals("[荒料出库, 报表中心]", ticked(again).toString());
        // Closed without saving, so nothing changes before the add screen opens.
        again.finish();

        // add a child account
        JobTestSupport.tap(list.findViewById(R.id.img_add_new_bypass_account));
        Intent addIntent = JobTestSupport.nextStarted(page);
        assertEquals(ChangeAndAddPermissionActivity.class.getName(), addIntent.getComponent().getClassName());
        ChangeAndAddPermissionActivity add = JobTestSupport.open(ChangeAndAddPermissionActivity.class, addIntent);
        type(add, R.id.et_name, "New Clerk");
        type(add, R.id.et_phone, CHILD_PHONE);
        type(add, R.id.et_identity, "sales");
        JobTestSupport.tap(add.findViewById(R.id.tv_send_code));
        JobTestSupport.waitUntil(() -> StubServer.store().find("smsCodes", "mobilePhone", CHILD_PHONE) != null);
        type(add, R.id.et_code, StubServer.store().find("smsCodes", "mobilePhone", CHILD_PHONE).get("code").getAsString());
        // A new child starts with no right ticked; exactly one is ticked before saving.
        assertEquals("[]", ticked(add).toString());
        tick(add, "appManage_ywbl_ckjl");
        JobTestSupport.tap(add.findViewById(R.id.tv_save));
        JobTestSupport.waitUntil(add::isFinishing);
        // The add screen ends with RESULT_OK, which is then passed to the list page so it lists
        // the new child.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(page).receiveResult(addIntent, Activity.RESULT_OK, null);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.img_bypass_name).contains("New Clerk"));
        assertEquals("[Yard Clerk, New Clerk]", JobTestSupport.texts(list, R.id.img_bypass_name).toString());
        // The new child shows 审核中, after Yard Clerk's 已启用, in list order.
        assertEquals("[已启用, 审核中]", JobTestSupport.texts(list, R.id.tv_check_status).toString());
        JsonObject child = StubServer.store().find("childAccounts", "mobilePhone", CHILD_PHONE);
        assertEquals("1", child.get("parentId").getAsString());
        // The child is tied to E02, the ERP account made current earlier in this same test.
        assertEquals("E02", child.get("erpUserCode").getAsString());
        assertEquals("[appManage_ywbl_ckjl]", granted(child).toString());
    }

    /** Taps the tick of a right (tagged with its flag), scrolled to as a user scrolls. */
    private static void tick(Activity screen, String flag) {
        // Finds the box by its flag tag anywhere in the window, and scrollTo brings it into view
        // before the tap.
        JobTestSupport.tap(JobTestSupport.scrollTo(screen.getWindow().getDecorView().findViewWithTag(flag)));
    }

    /** The words of the rights ticked on the screen, each scrolled to. */
    private static List<String> ticked(Activity screen) {
        List<String> out = new ArrayList<>();
        // Counts only CheckBox views that are checked, in screen order, and returns the words they
        // show; one ticked box gives a one-word list.
        for (View b : JobTestSupport.buttons(screen.getWindow().getDecorView())) {
            if (b instanceof CheckBox && ((CheckBox) b).isChecked()) out.add(JobTestSupport.shownText(JobTestSupport.scrollTo(b)));
        }
        return out;
    }

    /** The rights the stand-in holds as granted to a child. */
    private static List<String> granted(JsonObject child) {
        List<String> out = new ArrayList<>();
        // Reads the child's acc object in Gson's insertion order and keeps only keys whose value
        // is true, so a right held as false is left out.
        for (Map.Entry<String, JsonElement> e : child.getAsJsonObject("acc").entrySet()) {
            if (e.getValue().getAsBoolean()) out.add(e.getKey());
        }
        return out;
    }

    /** Whether each ERP row shows its tick. */
    private static List<Boolean> ticks(ViewGroup list) {
        ViewGroup rows = list.findViewById(R.id.ll_erp_user);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row counts as ticked only when its btn_dg view is VISIBLE; GONE and INVISIBLE both
            // give false.
            out.add(rows.getChildAt(i).findViewById(R.id.btn_dg).getVisibility() == View.VISIBLE);
        }
        return out;
    }
}
