package com.belrenix.www.appstonemarket.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Issue 4 tests: the stand-in server on a free loopback port; optionally the demo user (id 1) signed in. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    static void start(boolean signIn) throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        if (signIn) {
            JsonObject user = StubServer.store().find("users", "userCode", "U0001").deepCopy();
            user.remove("password");
            PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), user.toString());
            StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), StubServer.store().login("U0001"));
        }
    }

    static void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    /** A later start: the policy agreed and the guide seen. */
    static void laterStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_use", true).putBoolean("is_policy_agree", true).commit();
    }

    static boolean pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next activity this one starts (also from a background thread), waiting for it. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        return next[0];
    }

    static View find(View root, int id) {
        if (root == null || root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts shown under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
