/*
 * Drives PermissionActivity and ChangeAndAddPermissionActivity under Robolectric against
 * StubServer, and checks both what the screens show and what the server store records or receives.
 * Each test starts from the demo data loaded by JobTestSupport.start(true) and stops it
 * afterwards, so changes one test makes to the store are gone in the next. The three cases are a
 * user without the appManage_qxgl flag, a user with the flag whose child table has been emptied,
 * and the add screen's two refusals.
 */
package com.belrenix.www.appstonemarket.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.person.ChangeAndAddPermissionActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The rules and error paths of the child-account list (PermissionActivity) and its add screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ChildAccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one reads the demo user U0001 and the child-account
        // table as loaded, never the edits of an earlier test.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** A user without the permission-management right sees no child list, and nothing is asked of the server. */
    @Test
    public void withoutThePermissionRightNoChildListIsAsked() throws Exception {
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ViewGroup list = page.findViewById(R.id.main_list);
        JobTestSupport.waitUntil(() -> list.findViewById(R.id.layout_title) != null);
        // The title row is built but hidden, the main account's own name still shows, and no child
        // row exists.
        assertEquals(View.GONE, list.findViewById(R.id.layout_title).getVisibility());
        assertEquals("[Demo User]", JobTestSupport.texts(list, R.id.img_main_account_name).toString());
        assertTrue(JobTestSupport.texts(list, R.id.img_bypass_name).isEmpty());
        // No post to /showChildAccount.do shows the screen decided from the user's rights alone,
        // before any request.
        assertTrue(StubServer.store().posts("/showChildAccount.do").isEmpty());
    }

    /** With the right but no child yet, the server's "no child" refusal shows the empty view. */
    @Test
    public void aMainAccountWithoutChildrenSeesTheEmptyView() throws Exception {
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        // The flag is set on the store's copy of the user and then saved through saveUser, so the
        // screen opened next reads the right.
        user.getAsJsonObject("access").addProperty("appManage_qxgl", true);
        JobTestSupport.saveUser(user);
        // Removes the table's first entry so the demo user has no child when the page asks for
        // them.
        StubServer.store().table("childAccounts").remove(0);

        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ViewGroup list = page.findViewById(R.id.main_list);
        JobTestSupport.waitUntil(() -> list.findViewById(R.id.layout_empty) != null
                && list.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_title).getVisibility());
        // Exactly one request was made, and its refusal ended as the visible empty view, with no
        // child rows.
        assertEquals(1, StubServer.store().posts("/showChildAccount.do").size());
        assertTrue(JobTestSupport.texts(list, R.id.img_bypass_name).isEmpty());
    }

    /** The add screen stays open on a phone already in use and on a wrong SMS code, telling why; no child is made. */
    @Test
    public void theAddScreenRefusesAUsedPhoneAndAWrongCode() throws Exception {
        ChangeAndAddPermissionActivity add = Robolectric.buildActivity(ChangeAndAddPermissionActivity.class,
                new Intent().putExtra("status", "add")).setup().get();
        assertEquals("添加子账号", JobTestSupport.texts(add.getWindow().getDecorView(), R.id.tv_title).get(0));
        EditText phone = (EditText) JobTestSupport.scrollTo(add.findViewById(R.id.et_phone));
        ((EditText) JobTestSupport.scrollTo(add.findViewById(R.id.et_name))).setText("New Clerk");
        // The user's own number is refused before any code is issued, which is why the store has
        // no SMS code for it below.
        phone.setText("13800000001");   // the demo user's own phone
        JobTestSupport.tap(add.findViewById(R.id.tv_send_code));
        JobTestSupport.waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.store().find("smsCodes", "mobilePhone", "13800000001"));

        phone.setText("13900000022");
        JobTestSupport.tap(add.findViewById(R.id.tv_send_code));
        JobTestSupport.waitUntil(() -> StubServer.store().find("smsCodes", "mobilePhone", "13900000022") != null);
        String code = StubServer.store().find("smsCodes", "mobilePhone", "13900000022").get("code").getAsString();
        ((EditText) JobTestSupport.scrollTo(add.findViewById(R.id.et_code))).setText(code.equals("000000") ? "111111" : "000000");
        JobTestSupport.tap(add.findViewById(R.id.tv_save));
        JobTestSupport.waitUntil(() -> "非法操作".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the 非法操作 toast, and the store has no child for the new
        // phone.
        assertFalse(add.isFinishing());
        assertNull(StubServer.store().find("childAccounts", "mobilePhone", "13900000022"));
    }
}
