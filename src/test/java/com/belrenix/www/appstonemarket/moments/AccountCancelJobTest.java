/*
 * Walks the account-cancellation path from the customer centre as a signed-in user, using the stub
 * server's stored captcha and SMS codes as the answers a user would type. Each step's next page is
 * read from the intent the previous page started and then built from that intent, so every step
 * depends on the one before it. The first test checks the full path; the second checks that a
 * wrong captcha in the entry dialog leads to a new picture on the page, which then sends the SMS.
 */
package com.belrenix.www.appstonemarket.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppCustomerCenterActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.person.AccountCancelConfirmActivity;
import com.belrenix.www.appstonemarket.activity.person.AccountSecurityActivity;
import com.belrenix.www.appstonemarket.activity.person.AuthenticationActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > customer centre > account security > cancel the account:
 * the captcha asked on entry, the SMS code sent to the masked phone, then the confirmation; the server marks
 * the user cancelled and the app signs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class AccountCancelJobTest {
    /**
     * The signed-in user's phone: the SMS code row and the user row are both looked up by it, and
     * the page shows it masked, keeping the first three and last four digits.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void cancelTheAccountWithTheSmsCode() throws Exception {
        // The centre is built directly instead of being reached through MainActivity; the intents
        // it starts lead the rest of the way.
        AppCustomerCenterActivity centre = Robolectric.buildActivity(AppCustomerCenterActivity.class).setup().get();
        JobTestSupport.tap(centre.findViewById(R.id.layout_account_security));
        Intent securityIntent = JobTestSupport.nextStarted(centre);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, securityIntent).setup().get();
        JobTestSupport.tap(security.findViewById(R.id.layout_account_cancellation));
        Intent authIntent = JobTestSupport.nextStarted(security);
        assertEquals(AuthenticationActivity.class.getName(), authIntent.getComponent().getClassName());

        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, authIntent).setup().get();
        assertEquals("138****0001", ((TextView) auth.findViewById(R.id.tv_user_phone)).getText().toString());
        // the captcha dialog on entry: type what its image shows
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The captcha dialog fetches its picture in the background, so the test waits until the
        // server has stored a captcha before reading the dialog's key.
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        // The dialog shows the key of the captcha it asked for, and that key finds the matching
        // stored code, just as a user would read the code from the picture.
        String key = ((TextView) captcha.findViewById(R.id.pic_key)).getText().toString();
        ((EditText) JobTestSupport.seen(captcha.findViewById(R.id.verifyNum))).setText(StubServer.store().find("captchas", "key", key).get("code").getAsString());
        JobTestSupport.tap(captcha.findViewById(R.id.commitBtn));
        // The server stores an SMS code for the phone only after the captcha is accepted, so this
        // wait shows the dialog's commit reached the server.
        JobTestSupport.waitUntil(() -> StubServer.store().find("smsCodes", "mobilePhone", PHONE) != null);
        // A disabled send button means the page has started its wait before a resend, so the SMS
        // code is typed only after the page has taken the send as done.
        JobTestSupport.waitUntil(() -> !auth.findViewById(R.id.getVerifyKey).isEnabled());
        ((EditText) JobTestSupport.seen(auth.findViewById(R.id.ed_verify_text))).setText(
                StubServer.store().find("smsCodes", "mobilePhone", PHONE).get("code").getAsString());
        JobTestSupport.tap(auth.findViewById(R.id.commitBtn));

        // The correct SMS code moves the user on to the confirmation page instead of showing an
        // error.
        Intent confirmIntent = JobTestSupport.nextStarted(auth);
        assertEquals(AccountCancelConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        AccountCancelConfirmActivity confirm = Robolectric.buildActivity(AccountCancelConfirmActivity.class, confirmIntent).setup().get();
        JobTestSupport.tap(confirm.findViewById(R.id.commitBtn));
        // Confirming on the page opens one more dialog, and its commit is the step that asks the
        // server to cancel the account.
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));

        Intent login = JobTestSupport.nextStarted(confirm);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The cancellation is checked from three sides: the confirmation page closes, the
        // application records the sign-out, and the server's user row is marked cancelled.
        assertTrue(confirm.isFinishing());
        assertTrue(((BelreNixApplication) RuntimeEnvironment.getApplication()).loggedOut);
        assertTrue(StubServer.store().find("users", "userPhone", PHONE).get("cancelled").getAsBoolean());
    }

    /** A mistyped captcha in the entry dialog: the page shows a new one, whose code typed on the page sends the SMS. */
    @Test
    public void aNewCaptchaTypedOnThePageSendsTheSms() throws Exception {
        AppCustomerCenterActivity centre = Robolectric.buildActivity(AppCustomerCenterActivity.class).setup().get();
        JobTestSupport.tap(centre.findViewById(R.id.layout_account_security));
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, JobTestSupport.nextStarted(centre)).setup().get();
        JobTestSupport.tap(security.findViewById(R.id.layout_account_cancellation));
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, JobTestSupport.nextStarted(security)).setup().get();
        // The same captcha dialog opens on entry as in the first test; this time its key is kept
        // only to tell it apart from the next captcha.
        Dialog captcha = ShadowDialog.getLatestDialog();
        JobTestSupport.waitUntil(() -> !StubServer.store().table("captchas").isEmpty());
        String key = ((TextView) captcha.findViewById(R.id.pic_key)).getText().toString();
        ((EditText) JobTestSupport.seen(captcha.findViewById(R.id.verifyNum))).setText("wrong");
        JobTestSupport.tap(captcha.findViewById(R.id.commitBtn));
        // The toast text is the one the page shows when the server rejects the typed captcha.
        JobTestSupport.waitUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        com.google.gson.JsonArray captchas = StubServer.store().table("captchas");
        // The rejected dialog's captcha is the first row; the page then asks for a fresh picture,
        // which becomes the second row, and the test takes that picture's code.
        JobTestSupport.waitUntil(() -> captchas.size() == 2);   // the page's new picture
        JsonObject shown = captchas.get(1).getAsJsonObject();
        assertNotEquals(key, shown.get("key").getAsString());
        ((EditText) JobTestSupport.seen(auth.findViewById(R.id.ed_verify_pic_text))).setText(shown.get("code").getAsString());
        // Here the SMS is sent by the page's own button with the picture code typed on the page,
        // not through the dialog.
        JobTestSupport.tap(auth.findViewById(R.id.getVerifyKey));
        JobTestSupport.waitUntil(() -> StubServer.store().find("smsCodes", "mobilePhone", PHONE) != null);
    }
}
