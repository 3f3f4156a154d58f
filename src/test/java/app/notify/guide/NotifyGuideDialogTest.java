/*
 * Tests the guide dialog through its shared manager, with notifications off for the app. One test
 * shows the dialog at once; the other asks twice in a row with a delay. The listener's codes are
 * collected in a queue because they can arrive from another thread. The main looper is then run,
 * or its clock advanced, to check when the dialog appears.
 */
package app.notify.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.PushHostExample;
import app.push.core.PushCore;

/** The notification guide: the core shows its dialog now, or after the delay, and answers the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyGuideDialogTest {
    /**
     * A blocking queue lets each test wait up to 5 s for a listener code sent from any thread.
     */
    private final LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Clears the cached helper state and the core's context left by earlier tests, then gives
        // the core the application again.
        PushHostExample.reset();
        Application app = RuntimeEnvironment.getApplication();
        PushCore.getInstance().init(app);
        // Notifications are turned off for the app before each test.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsGuideNow() throws Exception {
        NotifyGuideDialogManager.getInstance().showGuideDialog(activity, codes::add);
        // poll returns null after 5 s without a code, and unboxing that null fails the test with a
        // NullPointerException.
        assertEquals(0, (int) codes.poll(5, TimeUnit.SECONDS));
        // Runs what was posted to the main looper, so the dialog has been shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void showsGuideAfterDelayAndThrottles() throws Exception {
        NotifyGuideDialogManager manager = NotifyGuideDialogManager.getInstance();
        manager.tryShowGuideDialog(activity, codes::add, 3);
        // The second call comes straight after the first.
        manager.tryShowGuideDialog(activity, codes::add, 3);
        // the first call's 0 (from the task executor's thread) and the second's 1002 (too quick), in either order
        assertEquals(Set.of(0, 1002),
                new HashSet<>(Arrays.asList(codes.poll(5, TimeUnit.SECONDS), codes.poll(5, TimeUnit.SECONDS))));
        // Robolectric's paused main-looper clock only moves here. After 2 s of the 3-second delay
        // no dialog exists yet; one more second shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
