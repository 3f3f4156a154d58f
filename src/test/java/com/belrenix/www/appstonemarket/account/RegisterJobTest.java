/*
 * Covers registration through RegistActivity, whose fl_content container first holds the phone
 * check page and then a RegisterFragment with the account form. One test runs the whole flow,
 * ending with a stored, signed-in user. A second checks that 获取验证码 stays disabled for an already
 * registered number and during the SMS countdown. A third stops the stub server before submitting
 * and expects a failure toast with the spinner dismissed. openRegister and filledForm share the
 * navigation and form filling, reading the captcha and SMS codes directly from the stub store.
 * fragment returns whatever currently fills the container.
 */
package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.RegistActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.fragment.RegisterFragment;
import com.belrenix.www.utils.PasswordUtils;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Register with a phone number. Path: WelcomeActivity (agree: the app's init runs) > MainActivity > person
 * tab > 登录 > LoginActivity > 注册 > RegistActivity: MobileCheckFragment (phone check, captcha, SMS code), then
 * RegisterFragment (name, password, company, position); the new user is kept, logged in, and stays signed in on the
 * person tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RegisterJobTest {
    /**
     * A number the stub reports as free (该手机号可以使用), unlike 13800000001, which it reports as
     * already registered.
     */
    private static final String PHONE = "13900000222";

    @Before
    public void setUp() throws Exception {
        // start, then the app's init, reproduces agreeing on the welcome screen before the home
        // opens.
        JobTestSupport.start(false);
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** Types into a field the user sees. */
    private static void type(View root, int id, String text) {
        ((EditText) JobTestSupport.scrollTo(root.findViewById(id))).setText(text);
    }

    @Test
    public void phoneCheckThenFormRegistersAndLogsIn() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        View person = home.findViewById(R.id.main_vp);
        JobTestSupport.tap(JobTestSupport.find(person, R.id.tv_login));
        LoginActivity login = JobTestSupport.open(LoginActivity.class, JobTestSupport.nextStarted(home));
        JobTestSupport.tap(login.findViewById(R.id.tv_account_application));
        Intent next = JobTestSupport.nextStarted(login);
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        RegistActivity regist = JobTestSupport.open(RegistActivity.class, next);
        // The phone check fragment and its view arrive after the activity opens, so reading them
        // at once could return null.
        JobTestSupport.waitUntil(() -> fragment(regist) != null && fragment(regist).getView() != null);
        View check = fragment(regist).getView();
        // Each tap starts a web screen whose content_url the stub must serve.
        for (int link : new int[]{R.id.tv_user_protocol, R.id.tv_privacy_policy}) {   // each link's page is served
            JobTestSupport.tap(check.findViewById(link));
            assertTrue(WebTestSupport.fetch(JobTestSupport.nextStarted(regist).getStringExtra("content_url")).contains("function OnBack()"));
        }

        // Typing the phone triggers the server-side check; the hint text shows when that answer
        // has come back.
        type(check, R.id.edit_role_phone, PHONE);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(check, R.id.tv_check_hint).contains("该手机号可以使用"));
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        // the captcha picture the server drew shows (a user reads the code from it)
        ImageView captcha = check.findViewById(R.id.pic_verify);
        JobTestSupport.waitUntil(() -> captcha.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) captcha.getDrawable()).getBitmap().getPixel(1, 1) == Color.WHITE);   // not the grey placeholder
        // Leaves the test on the RegisterFragment page with every field typed, ready to submit.
        View form = filledForm(regist, check);
        JobTestSupport.tap(form.findViewById(R.id.tv_regist));
        // Both the login and register screens finish, and a userQueryAgain.do post shows the new
        // account was logged in as part of registering.
        JobTestSupport.waitUntil(() -> login.isFinishing() && regist.isFinishing()
                && !StubServer.store().posts("/server/userQueryAgain.do").isEmpty());

        // The stored user carries the form's values: name tom, company Stone Co, and the password
        // encrypted the same way as at login.
        JsonObject user = StubServer.store().find("users", "userPhone", PHONE);
        assertEquals("tom", user.get("userName").getAsString());
        assertEquals("Stone Co", user.get("orgName").getAsString());
        assertEquals(PasswordUtils.encrypt("secret2"), user.get("password").getAsString());
        // The saved user is written after the screens close, so the test waits for it before
        // checking it contains the phone.
        JobTestSupport.waitUntil(() -> PreferenceUtils.getInstance().getSystemUser(regist) != null);
        assertTrue(PreferenceUtils.getInstance().getSystemUser(regist).contains(PHONE));
        // the person tab shows the new user, who stays signed in
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(person, R.id.tv_user_name).contains("tom"));
        assertEquals("tom", JobTestSupport.shownText(JobTestSupport.find(person, R.id.tv_user_name)));
        assertEquals(PHONE, JobTestSupport.shownText(JobTestSupport.find(person, R.id.tv_user_phone)));
        assertEquals(View.GONE, JobTestSupport.findAny(person, R.id.layout_un_login).getVisibility());
        // home.isLoggedIn confirms the home screen itself, not just the person tab, sees the new
        // user.
        assertTrue(home.isLoggedIn());
    }

    /** A captcha typed after the phone check called the number registered, or while the countdown runs, left 获取验证码 on. */
    @Test
    public void getCodeStaysOffForARegisteredNumberAndWhileCountingDown() throws Exception {
        // A test that starts here skips the protocol links and the full form flow and only needs
        // the phone check page.
        RegistActivity regist = openRegister();
        View check = fragment(regist).getView();
        View getCode = check.findViewById(R.id.tv_get_verify);
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        // Reads the captcha code once and reuses it for all three typings below.
        String code = StubServer.store().table("captchas").get(0).getAsJsonObject().get("code").getAsString();

        // First case: the number is taken, so even a correct captcha must leave the button off.
        type(check, R.id.edit_role_phone, "13800000001");   // the demo user's number
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(check, R.id.tv_check_hint).contains("该手机号已经注册"));
        type(check, R.id.edit_pic_verify, code);
        assertFalse(getCode.isEnabled());

        // Second case: a free number plus the captcha enables the button, and the send starts the
        // countdown.
        type(check, R.id.edit_role_phone, PHONE);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(check, R.id.tv_check_hint).contains("该手机号可以使用"));
        type(check, R.id.edit_pic_verify, code);
        JobTestSupport.tap(getCode);
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("验证码已发送,请及时查收"));
        // Retyping the captcha re-runs whatever enables the button, so this shows the countdown
        // still keeps it off.
        type(check, R.id.edit_pic_verify, code);   // typed again while the countdown runs
        assertFalse(getCode.isEnabled());
    }

    /** A registration the server never answers takes its 注册中... spinner down and says so; the form stays to retry. */
    @Test
    public void aFailedRegistrationTakesTheSpinnerDown() throws Exception {
        // The phone check and captcha must pass first, with the stub running, to reach the form.
        RegistActivity regist = openRegister();
        View check = fragment(regist).getView();
        type(check, R.id.edit_role_phone, PHONE);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(check, R.id.tv_check_hint).contains("该手机号可以使用"));
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        View form = filledForm(regist, check);
        // The stub stops only after the form is filled, so the request that goes unanswered is the
        // registration itself.
        StubServer.stop();
        JobTestSupport.tap(form.findViewById(R.id.tv_regist));
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("注册失败"));
        // The latest dialog is the 注册中... spinner, which must be dismissed once the failure is
        // reported.
        assertFalse("the 注册中... spinner still shows", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(regist.isFinishing());
        JobTestSupport.seen(form.findViewById(R.id.tv_regist));
    }

    /** Home > person tab > 登录 > 账号申请: the phone check page of the registration. */
    private static RegistActivity openRegister() throws InterruptedException {
        // Shares the route with the full test: home, person tab, 登录, then 账号申请 to RegistActivity.
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        JobTestSupport.tap(JobTestSupport.find(home.findViewById(R.id.main_vp), R.id.tv_login));
        LoginActivity login = JobTestSupport.open(LoginActivity.class, JobTestSupport.nextStarted(home));
        JobTestSupport.tap(login.findViewById(R.id.tv_account_application));
        RegistActivity regist = JobTestSupport.open(RegistActivity.class, JobTestSupport.nextStarted(login));
        // Returns only once the phone check fragment has a view, so callers can read its fields at
        // once.
        JobTestSupport.waitUntil(() -> fragment(regist) != null && fragment(regist).getView() != null);
        return regist;
    }

    /** From a checked phone number: the captcha, the SMS code and the terms, then the account form filled in. */
    private static View filledForm(RegistActivity regist, View check) throws InterruptedException {
        // Reads the first captcha row; callers must already have waited for one to exist.
        type(check, R.id.edit_pic_verify, StubServer.store().table("captchas").get(0).getAsJsonObject().get("code").getAsString());
        JobTestSupport.tap(check.findViewById(R.id.tv_get_verify));
        // The SMS code row exists only after the send succeeds, so the lookup must follow this
        // wait.
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("验证码已发送,请及时查收"));
        type(check, R.id.edit_verify, StubServer.store().find("smsCodes", "mobilePhone", PHONE).get("code").getAsString());
        // icon_sel is ticked before tv_regist, which moves the container on to the account form.
        JobTestSupport.tap(check.findViewById(R.id.icon_sel));
        JobTestSupport.tap(check.findViewById(R.id.tv_regist));
        // Waits for the container to hold a RegisterFragment with a view, not just any fragment,
        // because the check page stays there until the swap.
        JobTestSupport.waitUntil(() -> fragment(regist) instanceof RegisterFragment && fragment(regist).getView() != null);

        View form = fragment(regist).getView();
        type(form, R.id.edit_role_account, "tom");
        type(form, R.id.edit_role_password, "secret2");
        type(form, R.id.edit_role_repeat_password, "secret2");
        type(form, R.id.edit_company, "Stone Co");
        type(form, R.id.edit_position, "Buyer");
        return form;
    }

    /**
     * Looks up the fragment currently in fl_content, which may be null before the first one is
     * committed.
     */
    private static Fragment fragment(RegistActivity regist) {
        return regist.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }
}
