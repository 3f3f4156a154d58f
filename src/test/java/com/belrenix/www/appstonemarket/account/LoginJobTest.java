package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.utils.PasswordUtils;
import com.belrenix.www.utils.PreferenceUtils;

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
 * Job 1: log in with account and password. Path: WelcomeActivity (agree: the app's init runs) > MainActivity >
 * person tab > 登录 > LoginActivity. A wrong password shows the server's refusal (U_CHECK_VERIFY_FAIL); the right one stores the user
 * (userQuery.do, then userQueryAgain.do) and the screen returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LoginJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void wrongPasswordRefusedRightOneStoresUserAndReturns() throws Exception {
        LoginActivity login = JobTestSupport.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_password)).setText("654321");
        login.findViewById(R.id.icon_sel).performClick();
        login.findViewById(R.id.btn_login).performClick();
        JobTestSupport.waitUntil(() -> StubServer.store().posts("/server/userQuery.do").size() == 1
                && ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertEquals(PasswordUtils.encrypt("654321"), new JSONObject(
                StubServer.store().posts("/server/userQuery.do").get(0).form.get("Data")).getString("USER_PASSWORD"));

        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        JobTestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, StubServer.store().posts("/server/userQueryAgain.do").size());
        assertTrue(PreferenceUtils.getInstance().getSystemUser(login).contains("\"userCode\":\"U0001\""));
    }
}
