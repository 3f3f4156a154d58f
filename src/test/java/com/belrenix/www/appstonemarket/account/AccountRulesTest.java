package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChangePasswordActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.RegistActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.utils.PasswordUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Rules and error paths the account jobs rest on: the form checks, the server's refusals, the forced update. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class AccountRulesTest {
    /**
     * The tests rely on this phone already belonging to a stored user whose password is 123456, as
     * the password check and the phone-check test show.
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
    private static void type(View root, int id, String text) {
        ((EditText) JobTestSupport.scrollTo(root.findViewById(id))).setText(text);
    }

    /**
     * Returns the code of the newest captcha row. Needs at least one row, since an empty table
     * makes get(-1) throw.
     */
    private static String lastCaptcha() {
        JsonArray rows = StubServer.store().table("captchas");
        return rows.get(rows.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /** Login asks nothing of the server until the agreement is ticked. */
    @Test
    public void loginWithoutAgreementSendsNothing() throws Exception {
        LoginActivity login = JobTestSupport.open(LoginActivity.class, null);
        type(login.getWindow().getDecorView(), R.id.ed_account, PHONE);
        type(login.getWindow().getDecorView(), R.id.ed_password, "123456");
        JobTestSupport.tap(login.findViewById(R.id.btn_login));
        // The toast shows the agreement check refused the login on the device, before any request.
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("请先仔细阅读并同意用户协议和隐私政策"));
        assertTrue(StubServer.store().posts("/server/userQuery.do").isEmpty());
        assertFalse(login.isFinishing());
    }

    /**
     * A wrong captcha sends no SMS and brings a new captcha; a wrong SMS code leaves the password as it was. The
     * logged-out screen stays open: its login check (checklogin.ck without a VerifyKey) finds no session to lose.
     */
    @Test
    public void wrongCaptchaThenWrongSmsCodeChangeNothing() throws Exception {
        ChangePasswordActivity screen = JobTestSupport.open(ChangePasswordActivity.class, null);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.ed_phone, PHONE);
        // Typing the phone makes the screen fetch a captcha. The test waits for that first row
        // before going on.
        JobTestSupport.waitUntil(() -> StubServer.store().table("captchas").size() == 1);
        type(root, R.id.ed_verify_pic_text, "WRONG");
        JobTestSupport.tap(screen.findViewById(R.id.getVerifyKey));
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("图形验证码错误"));
        assertNull(StubServer.store().find("smsCodes", "mobilePhone", PHONE));
        // A refused captcha also clears the captcha field.
        assertEquals("", ((EditText) screen.findViewById(R.id.ed_verify_pic_text)).getText().toString());

        // The wrong captcha brings a second captcha row, and lastCaptcha then returns that newer
        // code.
        JobTestSupport.waitUntil(() -> StubServer.store().table("captchas").size() == 2);
        type(root, R.id.ed_verify_pic_text, lastCaptcha());
        JobTestSupport.tap(screen.findViewById(R.id.getVerifyKey));
        JobTestSupport.waitUntil(() -> StubServer.store().find("smsCodes", "mobilePhone", PHONE) != null);
        String code = StubServer.store().find("smsCodes", "mobilePhone", PHONE).get("code").getAsString();
        // Swaps the first digit so the code is wrong but keeps its length: 123456 becomes 923456,
        // and 923456 becomes 023456.
        type(root, R.id.ed_verify_text, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        type(root, R.id.ed_new_word, "newpass1");
        type(root, R.id.ed_confirm_new_word, "newpass1");
        JobTestSupport.tap(screen.findViewById(R.id.commitBtn));
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("非法操作"));
        assertFalse(screen.isFinishing());
        // The stored password still matches the encrypted 123456, so the wrong SMS code changed
        // nothing.
        assertEquals(PasswordUtils.encrypt("123456"), StubServer.store().find("users", "userPhone", PHONE).get("password").getAsString());
    }

    /** A phone that already has a user is refused by the phone check, and no code can be asked for it. */
    @Test
    public void registeredPhoneCannotAskForACode() throws Exception {
        RegistActivity regist = JobTestSupport.open(RegistActivity.class, null);
        // The check fragment and its view may appear only after open returns, so the test waits
        // for both before reading them.
        JobTestSupport.waitUntil(() -> regist.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null
                && regist.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView() != null);
        View check = regist.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        type(check, R.id.edit_role_phone, PHONE);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(check, R.id.tv_check_hint).contains("该手机号已经注册"));
        // With the phone refused, the get-code button stays disabled.
        assertFalse(check.findViewById(R.id.tv_get_verify).isEnabled());
    }

    /** A forced release (UPDATEMOD 1) offers no way to ignore it. */
    @Test
    public void forcedUpdateCannotBeIgnored() throws Exception {
        // Seeds a release row that the main screen's update check reads; UPDATEMOD 1 marks it
        // forced.
        JsonObject release = new JsonObject();
        release.addProperty("VERSIONCODE", "3");
        release.addProperty("URL", "/download/AppStone.apk");
        release.addProperty("UPDATEMOD", 1);
        release.addProperty("LENGTH", 1024);
        // The dialog title checked below is 检测到 followed by the part of REMARK before ##.
        release.addProperty("REMARK", "新版本2.0##必须更新");
        StubServer.store().table("appVersions").add(release);
        JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("检测到新版本2.0", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The cancel button is hidden even though it still carries the text 退出, so the user has no
        // way to dismiss the forced update.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
    }

    /**
     * Finds the first showing dialog that has both a title and a content view. It returns null
     * until such a dialog appears, which waitUntil polls for.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_title) != null && d.findViewById(R.id.tv_content) != null) {
                return d;
            }
        }
        return null;
    }
}
