package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.PersonMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Each screen checks the login (checklogin.ck). Path: MainActivity > person tab (signed in); the server
 * restarts and forgets the session; the user opens 个人信息 (PersonMessageActivity): its check is refused
 * (U_NOT_LOGIN), the screen closes and the home is logged out with the "login lost" dialog, whose 重新登录 opens
 * the login screen; signed in there, a second loss shows the dialog again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LoginCheckJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();   // the app's init, as the start runs it
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void lostSessionLeadsBackToLoggedOut() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        View root = home.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> StubServer.store().posts("/server/checklogin.ck").size() == 2);
        assertEquals(View.GONE, root.findViewById(R.id.layout_un_login).getVisibility());

        Dialog dialog = loseTheSession(home, root);
        assertEquals(1, StubServer.store().posts("/server/checklogin.ck").size());
        assertNull(PreferenceUtils.getInstance().getSystemUser(home));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_un_login).getVisibility());
        // 重新登录: the saved password went with the logout, so the login screen opens
        assertEquals("取消", JobTestSupport.shownText(dialog.findViewById(R.id.tv_commit)));
        assertEquals("重新登录", JobTestSupport.shownText(dialog.findViewById(R.id.tv_cancel)));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_cancel));
        Intent relogin = JobTestSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // Signed in again, a second loss of the session shows the dialog again
        LoginActivity login = JobTestSupport.open(LoginActivity.class, relogin);
        ((EditText) JobTestSupport.scrollTo(login.findViewById(R.id.ed_account))).setText("13800000001");
        ((EditText) JobTestSupport.scrollTo(login.findViewById(R.id.ed_password))).setText("123456");
        JobTestSupport.tap(login.findViewById(R.id.icon_sel));
        JobTestSupport.tap(login.findViewById(R.id.btn_login));
        JobTestSupport.waitUntil(login::isFinishing);
        JobTestSupport.waitUntil(() -> root.findViewById(R.id.layout_un_login).getVisibility() == View.GONE);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));   // the home shows its first tab again
        Dialog again = loseTheSession(home, root);
        assertNotSame(dialog, again);
        assertNull(PreferenceUtils.getInstance().getSystemUser(home));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_un_login).getVisibility());
    }

    /** The server restarts and forgets the session; the user opens 个人信息, which closes; the "login lost" dialog shows. */
    private static Dialog loseTheSession(MainActivity home, View root) throws Exception {
        JobTestSupport.stop();
        JobTestSupport.start(false);
        JobTestSupport.tap(JobTestSupport.find(root, R.id.layout_name_phone));
        Intent next = JobTestSupport.nextStarted(home);
        assertEquals(PersonMessageActivity.class.getName(), next.getComponent().getClassName());
        PersonMessageActivity screen = JobTestSupport.open(PersonMessageActivity.class, next);
        JobTestSupport.waitUntil(screen::isFinishing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效,请重新登录。", JobTestSupport.shownText(dialog.findViewById(R.id.tv_hint)));
        return dialog;
    }
}
