/*
 * Drives the forgot-password flow against the stub server: from the home screen's person tab to
 * LoginActivity, then to ChangePasswordActivity. There the test types the phone and reads the
 * captcha and SMS codes straight from the stub's captchas and smsCodes tables. It then types the
 * new password twice and submits. Success means the screen finishes, the 修改成功 toast appears, and
 * the user's stored password equals PasswordUtils.encrypt of the new one.
 */
package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChangePasswordActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.utils.PasswordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Change a password with an SMS code. Path: MainActivity > person tab > 登录 > LoginActivity > 忘记密码 >
 * ChangePasswordActivity (找回密码): phone, captcha, SMS code (sms/send.do), new password twice (replacePWd.do).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChangePasswordJobTest {
    /**
     * Serves as the typed phone, as part of the expected SMS toast text, and as the key for both
     * the smsCodes and users lookups. A new value must still match a user the stub holds, or the
     * final lookup fails.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** Types into a field the user sees. */
    private static void type(ChangePasswordActivity a, int id, String text) {
        ((EditText) JobTestSupport.scrollTo(a.findViewById(id))).setText(text);
    }

    @Test
    public void smsCodeLetsThePasswordChange() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        JobTestSupport.tap(JobTestSupport.find(home.findViewById(R.id.main_vp), R.id.tv_login));
        LoginActivity login = JobTestSupport.open(LoginActivity.class, JobTestSupport.nextStarted(home));
        JobTestSupport.tap(login.findViewById(R.id.btn_forgot_password));
        Intent next = JobTestSupport.nextStarted(login);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity screen = JobTestSupport.open(ChangePasswordActivity.class, next);
        assertEquals("找回密码", JobTestSupport.shownText(screen.findViewById(R.id.tv_title)));

        type(screen, R.id.ed_phone, PHONE);
        // The captcha code is read from the stub's table below, so the test must wait until the
        // stub has issued one.
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        // the captcha picture (drawn 3:1) shows whole: cropped to its view, it keeps the code's 3:1
        ImageView captcha = screen.findViewById(R.id.pic_verify);
        // A white pixel at (1, 1) tells the drawn captcha apart from whatever the view held
        // before, so the ratio check below measures the real image.
        JobTestSupport.waitUntil(() -> captcha.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) captcha.getDrawable()).getBitmap().getPixel(1, 1) == Color.WHITE);
        android.graphics.Bitmap code = ((BitmapDrawable) ((ImageView) JobTestSupport.seen(captcha)).getDrawable()).getBitmap();
        // Allows 0.05 of slack around 3:1: a 150x50 bitmap gives 3.0 and passes, while 150x60
        // gives 2.5 and fails.
        assertEquals(3.0, code.getWidth() / (double) code.getHeight(), 0.05);
        // Uses the first captcha row, which assumes only one captcha was issued for this screen.
        type(screen, R.id.ed_verify_pic_text, StubServer.store().table("captchas").get(0).getAsJsonObject().get("code").getAsString());
        TextView getCode = screen.findViewById(R.id.getVerifyKey);
        assertEquals("获取验证码", JobTestSupport.shownText(getCode));
        JobTestSupport.tap(getCode);
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("已发送验证码至" + PHONE + "请注意查收"));
        // Looks up the SMS code by mobilePhone, so it must follow the toast wait above, which
        // shows the send succeeded.
        type(screen, R.id.ed_verify_text, StubServer.store().find("smsCodes", "mobilePhone", PHONE).get("code").getAsString());
        type(screen, R.id.ed_new_word, "newpass1");
        type(screen, R.id.ed_confirm_new_word, "newpass1");
        JobTestSupport.tap(screen.findViewById(R.id.commitBtn));
        // The screen finishing is the sign that replacePWd.do succeeded; the toast and the stored
        // password are checked only after it.
        JobTestSupport.waitUntil(screen::isFinishing);

        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(PasswordUtils.encrypt("newpass1"), StubServer.store().find("users", "userPhone", PHONE).get("password").getAsString());
    }
}
