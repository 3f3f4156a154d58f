package com.belrenix.www.appstonemarket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.PwmsRoutes;
import stubs.server.StubServer;

/** Shared by the job tests: the stand-in server on a free loopback port, optionally the demo user signed in. */
public final class JobTestSupport {
    private JobTestSupport() {
    }

    public static void start(boolean signIn) throws Exception {
        startServer();
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        if (signIn) {
            JsonObject user = StubServer.store().find("users", "userCode", "U0001").deepCopy();
            user.remove("password");
            PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), user.toString());
            StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), StubServer.store().login("U0001"));
        }
    }

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Builds and sets up a screen (with this intent), remembered for closeAll. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Turns the phone ("+land", "+port") under a screen open() made, as Android does: it rebuilds the screen unless its manifest's configChanges take the change; returns the screen shown then. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T screen, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        T shown = screen;
        for (ActivityController<? extends Activity> c : OPENED) {
            if (c.get() == screen && (shown = (T) c.configurationChange().get()) != screen) c.visible();   // a rebuilt screen's window shows again
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Destroys the screens open() opened: their bus subscriptions and layout callbacks would reach later tests. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (!OPENED.get(i).get().isDestroyed()) OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Only the stand-in server on a free loopback port, HTTP proxied to it; returns the port. */
    public static int startServer() throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** A later start: the privacy policy agreed and the guide seen. */
    public static void laterStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_use", true).putBoolean("is_policy_agree", true).commit();
    }

    /** The demo user now works in this warehouse account (as the server switches it), saved as the signed-in user. */
    public static void useWarehouseAccount(String pwmsUserId) {
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        PwmsRoutes.useAccount(StubServer.store(), user, StubServer.store().find("pwmsUsers", "id", pwmsUserId));
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), user.toString());
    }

    /** Saves a copy of this user, without its password, as the signed-in user (as the login screen saves it; no session key). */
    public static void saveUser(JsonObject user) {
        JsonObject saved = user.deepCopy();
        saved.remove("password");
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), saved.toString());
    }

    public static void stop() {
        whileRequestsOut(() -> { });   // what the app still has out answers now, not in the next test
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    /** The bytes the stand-in serves at a URL it handed out (through the proxy settings). */
    public static byte[] served(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper and its clock until the condition holds (the server's answer has arrived and shown). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs only the main looper's due tasks (its clock stands still) until done holds; fails naming what. */
    public static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** As idleUntil (the clock stands still), then runs the looper once more before checking; fails "timed out". */
    public static void idleWait(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the looper and its clock (15 x 50 ms) until no more posts to path come: every load asked for has answered. */
    public static void settle(String path) throws InterruptedException {
        int asked;
        do {
            asked = StubServer.store().posts(path).size();
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } while (asked != StubServer.store().posts(path).size());
    }

    /** Taps the screen at the centre of where this view shows, as a finger does: the touch goes to the views there. */
    public static void tap(View shown) {
        tapAt(shown, 0.5f);
    }

    /** As tap, but at this fraction of the view's height from its top (a wheel's row above or below its middle). */
    public static void tapAt(View shown, float down) {
        loaded();
        frames(shown);
        seen(shown);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() * down;
        shown.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shown.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the keyboard's action key on this field as a keyboard does: the key is the one the field's own input
     * connection asks for, a new-line key fails, and the action goes through that connection.
     */
    public static void pressKeyboardAction(TextView field) {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            fail("the keyboard's key only adds a line");
        }
        connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns the day, month or year wheel of the date picker shown under root by steps, as a finger does: each step a
     * tap on the wheel's row below its middle (on) or above it (back).
     */
    public static void turn(View root, String wheel, int steps) {
        View shown = find(root, android.content.res.Resources.getSystem().getIdentifier(wheel, "id", "android"));
        assertNotNull("no " + wheel + " wheel", shown);
        for (int i = 0; i < Math.abs(steps); i++) {
            tapAt(shown, steps > 0 ? 5 / 6f : 1 / 6f);
            frames(shown);
        }
    }

    /** Runs the looper while a request the app sent is still out: a user waits for the screen's loads to show. */
    public static void loaded() {
        whileRequestsOut(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does meanwhile, up to 5 s, while a request sent through the app's HTTP client is unanswered. */
    private static void whileRequestsOut(Runnable meanwhile) {
        long end = System.currentTimeMillis() + 5000;
        while (requestsOut() && System.currentTimeMillis() < end) {
            meanwhile.run();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a request sent through the app's HTTP client is unanswered. */
    private static boolean requestsOut() {
        try {
            java.lang.reflect.Field client = e.g.a.c.a_2.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The frames a user waits for: scrolls, page turns and drawers settle, the window lays out and draws. */
    public static void frames(View shown) {
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));   // the whole screen: views outside a clip don't scroll on
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown.getRootView().draw(screen);
        }
    }

    /** Asserts that a user sees this view on the 1080 x 1920 phone screen: shown, not 0 px either way, its centre unclipped and inside the window. */
    public static View seen(View v) {
        assertTrue(name(v) + " is not shown", v.isShown());
        assertTrue(name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        Rect visible = new Rect();
        assertTrue(name(v) + " at (" + x + "," + y + ") is off the 1080x1920 screen", x >= 0 && x < 1080 && y >= 0 && y < 1920);
        boolean unclipped = v.getGlobalVisibleRect(visible);
        int[] win = new int[2];
        v.getLocationInWindow(win);
        assertTrue(name(v) + " is hidden by its parents (visible " + visible.toShortString() + ")",
                unclipped && visible.contains(win[0] + v.getWidth() / 2, win[1] + v.getHeight() / 2));
        return v;
    }

    /** The text of a text view a user sees (asserted as seen does). */
    public static String shownText(View v) {
        return ((TextView) seen(v)).getText().toString();
    }

    /**
     * Scrolls as a user does until this view is seen: drags the nearest scrolling parent (a finger held
     * still before it lifts, so nothing flings) towards the view; fails if nothing scrolls to it.
     */
    public static View scrollTo(View v) {
        frames(v);
        for (int i = 0; i < 40 && !isSeen(v); i++) {
            View scroller = (View) v.getParent();
            while (scroller != null && !scroller.canScrollVertically(1) && !scroller.canScrollVertically(-1)) {
                scroller = scroller.getParent() instanceof View ? (View) scroller.getParent() : null;
            }
            assertNotNull("nothing scrolls to " + name(v), scroller);
            int[] sAt = new int[2], vAt = new int[2];
            scroller.getLocationInWindow(sAt);
            v.getLocationInWindow(vAt);
            int sMid = sAt[1] + scroller.getHeight() / 2;
            int dy = Math.max(-scroller.getHeight() / 3, Math.min(scroller.getHeight() / 3, sMid - vAt[1] - v.getHeight() / 2));
            if (dy == 0) break;
            swipe(scroller.getRootView(), sAt[0] + scroller.getWidth() / 2f, sMid - dy / 2f, 0, dy);
            frames(v);
        }
        return seen(v);
    }

    private static boolean isSeen(View v) {
        try {
            seen(v);
            return true;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /** A finger's swipe on the window: down at (x, y), moved by (dx, dy) in small steps, held still (nothing flings), lifted. */
    public static void swipe(View root, float x, float y, float dx, float dy) {
        long t = 0;
        root.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, t += 30, MotionEvent.ACTION_MOVE, x + dx * step / 10f, y + dy * step / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, t += 300, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's drag through the middle of this view by dy px (negative: up, to what lies below). */
    public static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        swipe(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f - dy / 2f, 0, dy);
    }

    /** A finger drags the list up by a third of its height (to what lies below), held still before it lifts (no fling). */
    public static void dragUp(View list) {
        drag(list, -list.getHeight() / 3);
    }

    /**
     * A finger's pull down from near the top of this refresh layout, lifted; the layout then refreshes. Robolectric's
     * view-animation runner ends the spinner's animation without View.onAnimationEnd, where the layout calls its
     * listener: it is called here as that callback does.
     */
    public static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        seen(layout);
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        swipe(layout.getRootView(), at[0] + layout.getWidth() / 2f, at[1] + 50, 0, 640);
        assertTrue("the pull did not start a refresh", layout.isRefreshing());
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String name(View v) {
        try {
            return v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noId) {
            return v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
        }
    }

    /** The intent as another screen receives it on a device: marshalled, its extras copies. */
    public static Intent parceled(Intent in) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return out;
    }

    /** What the picture picker (Matisse) returns for a new file of these bytes: its path and content:// Uri. */
    public static Intent picked(String prefix, String suffix, byte[] bytes) throws IOException {
        File f = File.createTempFile(prefix, suffix);
        Files.write(f.toPath(), bytes);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        ArrayList<android.net.Uri> uris = new ArrayList<>();
        uris.add(com.zhihu.matisse.ui.PickedMediaProvider.uriOf(f.getAbsolutePath()));
        return new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths)
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris);
    }

    /** Lays the view out at 1080 x 1920 (rows of recycler views appear on layout); returns it. */
    public static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The next activity this one starts (also from a background thread), waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        return next[0];
    }

    /** The first visible view with this id under root. */
    public static View find(View root, int id) {
        if (root == null || root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown text view with this id and text under v (a row's name, a button's word), or null. */
    public static View withText(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the shown text views under root; with an id, only those with that id (list rows included). */
    public static List<String> texts(View root, int... id) {
        List<String> out = new ArrayList<>();
        collect(root, id.length == 0 ? View.NO_ID : id[0], id.length == 0, out);
        return out;
    }

    /** As find, but the first view with this id shown or not. */
    public static View findAny(View root, int id) {
        if (root == null || root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findAny(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** As texts, but of every text view with this id, shown or not. */
    public static List<String> allTexts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root == null) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** A photo grid's add tile: the first text view under v showing "+". */
    public static View addTile(View v) {
        if (v instanceof TextView && "+".equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View tile = addTile(((ViewGroup) v).getChildAt(i));
                if (tile != null) return tile;
            }
        }
        return null;
    }

    /** The buttons under v, in order (an action sheet's choices). */
    public static ArrayList<View> buttons(View v) {
        ArrayList<View> out = new ArrayList<>();
        if (v instanceof android.widget.Button) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void collect(View v, int id, boolean all, List<String> out) {
        if (v == null) return;
        if ((all || v.getId() == id) && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, all, out);
        }
    }
}
