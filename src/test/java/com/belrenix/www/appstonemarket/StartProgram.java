package com.belrenix.www.appstonemarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The program's start (README "Start"): starts the stand-in server, then under Robolectric the
 * Application and the launcher activity the manifest names; follows the activities each screen
 * starts and prints each screen reached (class, visible texts, an open dialog's texts). Where a
 * screen waits for the user it taps the forward button a user taps (ids in -Dstart.click, default
 * tv_commit = agree to the privacy policy, btn_guide = the guide's enter button).
 * -Dstart.later=true: a later start (policy agreed, guide seen). -Dstart.max=N screens (default 6).
 * Not a unit test: run it with `mvn -B -q test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StartProgram {

    private static void say(String s) {
        System.out.println(s);
        System.out.flush();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        int port = JobTestSupport.startServer();
        say("stand-in server on 127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        say("Application: " + app.getClass().getSuperclass().getName() + " (run as " + app.getClass().getSimpleName() + ")");
        if (Boolean.getBoolean("start.later")) JobTestSupport.laterStart();
        String launcher = launcherActivity();
        if (launcher == null) {
            say("the manifest names no launcher activity (it is not in the build yet)");
            return;
        }
        List<String> clicks = Arrays.asList(System.getProperty("start.click", "tv_commit,btn_guide").split(","));
        int max = Integer.getInteger("start.max", 6);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, launcher);
        Set<Activity> seen = new LinkedHashSet<>();
        for (int n = 1; n <= max && intent != null; n++) {
            Activity activity = open(intent);
            seen.add(activity);
            settle(600);
            say("");
            say("== screen " + n + ": " + activity.getClass().getName());
            printScreen(activity);
            intent = next(seen, 6000);
            Dialog shownDialog = ShadowDialog.getLatestDialog();
            for (int tries = 0; intent == null && tries < 2; tries++) {
                View target = null;
                if (shownDialog != null && shownDialog.isShowing()) target = findClickable(shownDialog.getWindow().getDecorView(), clicks, app);
                if (target == null) target = findClickable(activity.getWindow().getDecorView(), clicks, app);
                if (target == null) break;
                say("   [tap] " + app.getResources().getResourceEntryName(target.getId()));
                // the forward button may lie on a later page (the guide's last): swipe the pages as a finger does
                ViewPager pager = pagerOf(target);
                for (int page = 0; pager != null && !shows(target) && page < pager.getAdapter().getCount(); page++) swipeLeft(pager);
                JobTestSupport.tap(target);
                intent = next(seen, 2500);
            }
        }
        say("");
        say(intent == null ? "(no further screen started)" : "(stopped after " + max + " screens)");
    }

    /** The activity with the MAIN/LAUNCHER filter in the merged manifest Robolectric reads. */
    private static String launcherActivity() throws Exception {
        File manifest = new File("src/main/AndroidManifest.xml");
        String xml = new String(java.nio.file.Files.readAllBytes(manifest.toPath()), "UTF-8");
        Matcher m = Pattern.compile("<activity\\b([^>]*?)(/?)>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            if (m.group(2).isEmpty() && xml.substring(m.end(), xml.indexOf("</activity>", m.end())).contains("android.intent.category.LAUNCHER")) {
                Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(m.group(1));
                if (!n.find()) continue;
                String name = n.group(1);
                return name.startsWith(".") ? "com.belrenix.www.appstonemarket" + name : name;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (and its clock) while background threads and the server answer. */
    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The next activity any screen so far started, waiting up to ms. */
    private static Intent next(Set<Activity> seen, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Activity a : seen) {
                Intent i = shadowOf(a).getNextStartedActivity();
                if (i != null && i.getComponent() != null) return i;
            }
            if (System.currentTimeMillis() > end) return null;
            Thread.sleep(50);
        }
    }

    private static void printScreen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        say("   texts: " + (texts.isEmpty() ? "(none)" : String.join(" | ", texts)));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dt = new ArrayList<>();
            collect(d.getWindow().getDecorView(), dt);
            say("   dialog: " + (dt.isEmpty() ? "(no text)" : String.join(" | ", dt)));
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The pager that holds v, if any. */
    private static ViewPager pagerOf(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ViewPager) return (ViewPager) p;
        }
        return null;
    }

    private static boolean shows(View v) {
        try {
            JobTestSupport.seen(v);
            return true;
        } catch (AssertionError notShown) {
            return false;
        }
    }

    /**
     * A finger's swipe to the left across the pager (the next page slides in), then the frames that settle it: the
     * way a user turns the guide's pages.
     */
    public static void swipeLeft(View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        JobTestSupport.swipe(pager.getRootView(), at[0] + pager.getWidth() * 0.85f, at[1] + pager.getHeight() / 2f, -pager.getWidth() * 0.7f, 0);
        JobTestSupport.frames(pager);
    }

    private static View findClickable(View v, List<String> ids, Context ctx) {
        if (v.getId() != View.NO_ID && v.hasOnClickListeners()) {
            try {
                if (ids.contains(ctx.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (RuntimeException ignored) {
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findClickable(g.getChildAt(i), ids, ctx);
                if (f != null) return f;
            }
        }
        return null;
    }
}
