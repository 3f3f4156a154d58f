/*
 * Covers logging in with a phone and password against the stub server, after running the app's
 * init as the welcome screen would. The test reaches LoginActivity from the signed-out person tab
 * and checks that both legal links open pages the stub serves. A wrong password must leave the
 * screen open with the refusal toast. The right password must finish the screen with RESULT_OK,
 * store the user and fill the person tab with the user's name, phone and permission rows. The same
 * person view is held across the whole test, so its checks see the state after the login returns.
 */
package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.utils.PasswordUtils;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Log in with account and password. Path: WelcomeActivity (agree: the app's init runs) > MainActivity >
 * person tab > 登录 > LoginActivity. A wrong password shows the server's refusal (U_CHECK_VERIFY_FAIL); the right one stores the user
 * (userQuery.do, then userQueryAgain.do) and the screen returns to the person tab, which shows the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LoginJobTest {
    @Before
    public void setUp() throws Exception {
        // The init call after start reproduces what agreeing on the welcome screen does.
        JobTestSupport.start(false);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** Types into a field the user sees. */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) JobTestSupport.scrollTo(login.findViewById(id))).setText(text);
    }

    @Test
    public void wrongPasswordRefusedRightOneStoresUserAndReturns() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        // This pager view is reused after login to check the signed-in state, so it must be the
        // home screen's own view, not a fresh lookup.
        View person = home.findViewById(R.id.main_vp);
        assertNull(JobTestSupport.find(person, R.id.layout_my_friend_center));   // signed out: no row that needs a user
        assertNull(JobTestSupport.find(person, R.id.layout_service_center));
        JobTestSupport.tap(JobTestSupport.find(person, R.id.tv_login));
        LoginActivity login = JobTestSupport.open(LoginActivity.class, JobTestSupport.nextStarted(home));
        for (int link : new int[]{R.id.tv_user_protocol, R.id.tv_privacy_policy}) {   // each link's page is served
            JobTestSupport.tap(login.findViewById(link));
            // Reads the content_url extra of the activity each link started and fetches that page.
            // Finding OnBack shows that a real page came back.
            assertTrue(WebTestSupport.fetch(JobTestSupport.nextStarted(login).getStringExtra("content_url")).contains("function OnBack()"));
        }
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "654321");
        // icon_sel is ticked once here, and the second attempt below does not tap it again, so it
        // relies on the tick staying set.
        JobTestSupport.tap(login.findViewById(R.id.icon_sel));
        JobTestSupport.tap(login.findViewById(R.id.btn_login));
        // Waits for both the single userQuery.do post and the refusal toast, so the checks below
        // see the finished first attempt.
        JobTestSupport.waitUntil(() -> StubServer.store().posts("/server/userQuery.do").size() == 1
                && ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        // Shows the password goes out already encrypted: the Data JSON's USER_PASSWORD equals
        // PasswordUtils.encrypt of the typed text.
        assertEquals(PasswordUtils.encrypt("654321"), new JSONObject(
                StubServer.store().posts("/server/userQuery.do").get(0).form.get("Data")).getString("USER_PASSWORD"));

        type(login, R.id.ed_password, "123456");
        JobTestSupport.tap(login.findViewById(R.id.btn_login));
        JobTestSupport.waitUntil(login::isFinishing);
        // RESULT_OK is what the calling person tab gets back on a successful login.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Exactly one userQueryAgain.do post: only the accepted login reaches that second call.
        assertEquals(1, StubServer.store().posts("/server/userQueryAgain.do").size());
        // The stored user is JSON text, so the check looks for the stub user's userCode pair
        // inside it.
        assertTrue(PreferenceUtils.getInstance().getSystemUser(login).contains("\"userCode\":\"U0001\""));
        // back on the person tab: the user's name and phone, no 登录
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(person, R.id.tv_user_name).contains("Demo User"));
        assertEquals("Demo User", JobTestSupport.shownText(JobTestSupport.find(person, R.id.tv_user_name)));
        assertEquals("13800000001", JobTestSupport.shownText(JobTestSupport.find(person, R.id.tv_user_phone)));
        // findAny is used here because tv_login is now hidden, and the test only needs it not
        // shown.
        assertFalse(JobTestSupport.findAny(person, R.id.tv_login).isShown());
        assertEquals("我的主页", JobTestSupport.shownText(((android.view.ViewGroup) JobTestSupport.scrollTo(
                JobTestSupport.find(person, R.id.layout_my_friend_center))).getChildAt(0)));   // shown for the user's permissions
    }
}
