package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.PersonMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Job 3: each screen checks the login (checklogin.ck). Path: MainActivity > person tab (signed in); the server
 * restarts and forgets the session; the user opens 个人信息 (PersonMessageActivity): its check is refused
 * (U_NOT_LOGIN), the screen closes and the home is logged out with the "login lost" dialog, whose 重新登录 opens
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LoginCheckJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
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

        JobTestSupport.stop();
        JobTestSupport.start(false);
        JobTestSupport.tap(JobTestSupport.find(root, R.id.layout_name_phone));
        Intent next = JobTestSupport.nextStarted(home);
        assertEquals(PersonMessageActivity.class.getName(), next.getComponent().getClassName());
        PersonMessageActivity screen = JobTestSupport.open(PersonMessageActivity.class, next);
        JobTestSupport.waitUntil(screen::isFinishing);

        assertEquals(1, StubServer.store().posts("/server/checklogin.ck").size());
        assertNull(PreferenceUtils.getInstance().getSystemUser(home));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_un_login).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效,请重新登录。", JobTestSupport.shownText(dialog.findViewById(R.id.tv_hint)));
        // 重新登录: the saved password went with the logout, so the login screen opens
        assertEquals("取消", JobTestSupport.shownText(dialog.findViewById(R.id.tv_commit)));
        assertEquals("重新登录", JobTestSupport.shownText(dialog.findViewById(R.id.tv_cancel)));
        JobTestSupport.tap(dialog.findViewById(R.id.tv_cancel));
        assertEquals(LoginActivity.class.getName(), JobTestSupport.nextStarted(home).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
