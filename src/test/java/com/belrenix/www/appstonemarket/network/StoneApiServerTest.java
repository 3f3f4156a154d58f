/*
 * Sends StoneApi.queryUser to the StubServer started by JobTestSupport.start(false) and records
 * the reply in Answer. Answer.await pumps the main looper until either callback fires. The success
 * test checks the returned user, the session created for its VERIFYKEY and the signed form fields
 * posted to /server/userQuery.do, while the failure test checks that a wrong password reaches
 * onFailure with the server's error.
 */
package com.belrenix.www.appstonemarket.network;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.net.error.ApiException;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.utils.PasswordUtils;
import app.net.http.request.callback.ResultCallback;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;
import stubs.server.StubServer;

/** StoneApi's signed requests reach the stand-in server and their answers reach the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoneApiServerTest {

    /** Records the one answer a request gets. */
    static class Answer implements ResultCallback {
        /**
         * Stays null unless onSuccess fires; failure and code likewise stay null and 0 unless
         * onFailure fires.
         */
        Object success;
        Object failure;
        int code;
        /**
         * Set by either callback and polled by await().
         */
        boolean done;

        @Override
        public void onSuccess(Object responseObj) {
            success = responseObj;
            done = true;
        }

        @Override
        public void onFailure(Object reasonObj, int code) {
            failure = reasonObj;
            this.code = code;
            done = true;
        }

        /** Runs the main looper until the answer arrives there. */
        Answer await() throws InterruptedException {
            idleUntil("no answer", () -> done);
            // Returns itself so a test can call await() right after sending the request.
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void stopServer() {
        // StoneApi is a getInstance() singleton, so its context is cleared before the next test
        // reuses it.
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    @Test
    public void loginRequestIsSignedAndItsAnswerReachesTheCallback() throws Exception {
        Answer answer = new Answer();
        // As BaseActivity.login sends it.
        StoneApi.getInstance().queryUser("13800000001", PasswordUtils.encrypt("123456"), answer);
        answer.await();

        assertNull(answer.failure);
        JSONObject data = new JSONObject(answer.success.toString());
        assertEquals("U0001", data.getString("USER_CODE"));
        String verifyKey = data.getString("VERIFYKEY");
        // The VERIFYKEY handed back must map to a server session belonging to U0001.
        assertEquals("U0001", StubServer.store().sessionUser(verifyKey).get("userCode").getAsString());

        Store.Post post = StubServer.store().posts("/server/userQuery.do").get(0);
        // UUID.fromString throws if Key is not a UUID, which fails the test.
        UUID.fromString(post.form.get("Key"));
        JSONObject sent = new JSONObject(post.form.get("Data"));
        assertEquals("13800000001", sent.getString("USER_CODE"));
        assertEquals(PasswordUtils.encrypt("123456"), sent.getString("USER_PASSWORD"));
        // VerifyCode must be exactly 32 characters.
        assertEquals(32, post.form.get("VerifyCode").length());
        assertNotNull(post.form.get("VerifyKey"));
        assertNotNull(post.form.get("erpId"));
    }

    @Test
    public void refusedRequestReachesOnFailureWithTheServersError() throws Exception {
        Answer answer = new Answer();
        StoneApi.getInstance().queryUser("13800000001", PasswordUtils.encrypt("wrong"), answer);
        answer.await();

        assertNull(answer.success);
        assertEquals(ApiException.SERVER_REFUSED, answer.code);
        assertEquals("U_CHECK_VERIFY_FAIL", ((ApiException) answer.failure).getData());
        // Exactly one post recorded means the refused request was sent once and not retried.
        assertEquals(1, StubServer.store().posts("/server/userQuery.do").size());
    }
}
