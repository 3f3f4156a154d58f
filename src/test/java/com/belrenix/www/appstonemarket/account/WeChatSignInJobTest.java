/*
 * Drives LoginActivity's WeChat button on a host without WeChat and checks that only the screen's
 * not-installed toast follows. The test opens the screen, taps the icon and drains the main
 * looper. It then checks that the screen stays open, starts nothing, stores no signed-in user and
 * sends no findUserByWcUid post to the stub server.
 */
package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * WeChat sign-in. Path: MainActivity > person tab > 登录 > LoginActivity > WeChat icon. The WeChat SDK
 * finds no WeChat on this host, so the screen's own not-installed branch shows and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class WeChatSignInJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so none of them stays open into the next
        // test.
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void weChatMissingShowsNotSignedIn() throws Exception {
        LoginActivity login = JobTestSupport.open(LoginActivity.class, null);
        JobTestSupport.tap(login.findViewById(R.id.img_wechat_login));
        // Runs the tasks the click queued on the main thread, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未安装微信或者不是最新的微信版本，请更新微信后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A null user shows the not-installed branch saved nobody.
        assertNull(PreferenceUtils.getInstance().getSystemUser(login));
        assertTrue(StubServer.store().posts("findUserByWcUid").isEmpty());
    }
}
