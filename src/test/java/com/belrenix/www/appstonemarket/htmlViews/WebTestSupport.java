package com.belrenix.www.appstonemarket.htmlViews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Issue 11 tests: the stand-in server on a free loopback port (proxy), the demo user signed in. */
final class WebTestSupport {
    private WebTestSupport() {
    }

    static void start() throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        JsonObject user = StubServer.store().find("users", "userCode", "U0001").deepCopy();
        user.remove("password");
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), user.toString());
        StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), StubServer.store().login("U0001"));
    }

    static void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The page a window opens, fetched as the WebView would (http, through the proxy). */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("^https:", "http:")).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** Starts the activity the given one started last (as the system would). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + type.getSimpleName(), intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c.get();
    }

    static WebView web(HtmlParentActivity a) {
        return a.getContentView();
    }

    static String lastUrl(HtmlParentActivity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** The page's bridge object (window.control). */
    static JsInterationCompat control(HtmlParentActivity a) {
        return (JsInterationCompat) shadowOf(web(a)).getJavascriptInterface("control");
    }
}
