package com.belrenix.www.appstonemarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.fragment.MobileCheckFragment;
import com.belrenix.www.appstonemarket.fragment.RegisterFragment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PasswordUtils;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Issue 3 jobs 1, 4, 5, 6: log in, register with a phone number, change a password by SMS, WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountJobsTest {
    private static final String PHONE = "13800000100";

    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        JsonObject user = new JsonObject();
        user.addProperty("userCode", "U0100");
        user.addProperty("userPhone", PHONE);
        user.addProperty("userName", "Test");
        user.addProperty("password", PasswordUtils.encrypt("secret1"));
        user.addProperty("userType", "1");
        StubServer.store().insert("users", user);
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** What the captcha image shows: the app's image request for the key, then the code the server keeps. */
    private static String captcha(String url, String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + key).openConnection();
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        return StubServer.store().find("captchas", "key", key).get("code").getAsString();
    }

    private static String sms(String phone) {
        return StubServer.store().find("smsCodes", "mobilePhone", phone).get("code").getAsString();
    }

    private static String field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    @Test
    public void job1_loginStoresTheUserAndReturns() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ed_account, PHONE);
        type(a, R.id.ed_password, "secret1");
        a.findViewById(R.id.icon_sel).performClick();
        a.findViewById(R.id.btn_login).performClick();
        await(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(PreferenceUtils.getInstance().getSystemUser(a).contains("U0100"));
        assertEquals(PasswordUtils.encrypt("secret1"),
                new org.json.JSONObject(StubServer.store().posts("/server/userQuery.do").get(0).form.get("Data"))
                        .getString("USER_PASSWORD"));
        assertEquals(1, StubServer.store().posts("/server/userQueryAgain.do").size());
    }

    @Test
    public void job1_wrongPasswordShowsTheError() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ed_account, PHONE);
        type(a, R.id.ed_password, "wrong1");
        a.findViewById(R.id.icon_sel).performClick();
        a.findViewById(R.id.btn_login).performClick();
        await(() -> StubServer.store().posts("/server/userQuery.do").size() == 1 && ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.showedToast("用户名或密码错误!"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void job4_registerWithAPhoneNumber() throws Exception {
        String phone = "13900000222";
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        MobileCheckFragment check = (MobileCheckFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        type(check, R.id.edit_role_phone, phone);
        await(() -> StubServer.store().posts("/server/solePhoneNum.do").size() == 1);
        type(check, R.id.edit_pic_verify, captcha("http://www.app.example:8099/portal/sms/verify/code.do?key=",
                field(check, "picVerifyToken")));
        check.getView().findViewById(R.id.tv_get_verify).performClick();
        await(() -> StubServer.store().find("smsCodes", "mobilePhone", phone) != null);
        type(check, R.id.edit_verify, sms(phone));
        check.getView().findViewById(R.id.icon_sel).performClick();
        check.getView().findViewById(R.id.tv_regist).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof RegisterFragment);

        RegisterFragment form = (RegisterFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        type(form, R.id.edit_role_account, "tom");
        type(form, R.id.edit_role_password, "secret2");
        type(form, R.id.edit_role_repeat_password, "secret2");
        type(form, R.id.edit_company, "Stone Co");
        type(form, R.id.edit_position, "Buyer");
        form.getView().findViewById(R.id.tv_regist).performClick();
        await(() -> StubServer.store().find("users", "userPhone", phone) != null);

        JsonObject user = StubServer.store().find("users", "userPhone", phone);
        assertEquals("tom", user.get("userName").getAsString());
        assertEquals(PasswordUtils.encrypt("secret2"), user.get("password").getAsString());
    }

    @Test
    public void job5_changePasswordWithAnSmsCode() throws Exception {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.ed_phone, PHONE);
        type(a, R.id.ed_verify_pic_text, captcha("http://www.captcha.example:8099/app/sms/verify/code.do?key=",
                field(a, "picKey")));
        a.findViewById(R.id.getVerifyKey).performClick();
        await(() -> StubServer.store().find("smsCodes", "mobilePhone", PHONE) != null);
        type(a, R.id.ed_verify_text, sms(PHONE));
        type(a, R.id.ed_new_word, "newpass1");
        type(a, R.id.ed_confirm_new_word, "newpass1");
        a.findViewById(R.id.commitBtn).performClick();
        await(a::isFinishing);

        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(PasswordUtils.encrypt("newpass1"),
                StubServer.store().find("users", "userPhone", PHONE).get("password").getAsString());
    }

    @Test
    public void job6_weChatSignInAnswersNotSignedIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.img_wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("未安装微信或者不是最新的微信版本，请更新微信后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
