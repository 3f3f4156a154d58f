package com.belrenix.www.appstonemarket.htmlViews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** For the tests of the web windows (server and sign-in: JobTestSupport). */
public final class WebTestSupport {
    private WebTestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a window opens, fetched as the WebView would (http, through the proxy). */
    public static String fetch(String url) throws Exception {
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
