/*
 * Tests that GuardedRunnable sets an uncaught-exception handler on the running thread only while
 * its task runs. It also checks that a task's exception becomes one crash report naming the
 * thread, plus a log line. Plain threads run the tasks, and join waits for each before the checks.
 * Values are passed out through an array.
 */
package app.thread.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.jpush.android.api.k;

/** GuardedRunnable runs its task with its handler in place; a throw goes to JPush's core and the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuardedRunnableTest {
    @Test
    public void runsGuardedAndReportsAThrow() throws Exception {
        // Lets Logger write to the Android log, which Robolectric's ShadowLog captures for the
        // check at the end.
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Slot 0 holds the handler seen inside the task; slot 1 holds the handler seen after run
        // returns.
        final Thread.UncaughtExceptionHandler[] seen = new Thread.UncaughtExceptionHandler[2];
        final GuardedRunnable task = new GuardedRunnable() {
            @Override
            public void execute() {
                seen[0] = Thread.currentThread().getUncaughtExceptionHandler();
            }
        };
        Thread ok = new Thread(() -> {
            task.run();
            seen[1] = Thread.currentThread().getUncaughtExceptionHandler();
        });
        ok.start();
        ok.join();
        // In Java, a thread with no handler of its own reports its ThreadGroup, so any other
        // object shows the runnable set one.
        assertTrue(seen[0] != null && !(seen[0] instanceof ThreadGroup)); // its handler while running
        assertTrue(seen[1] instanceof ThreadGroup); // cleared afterwards

        // Counting first lets the test find the new report at index before, whatever earlier tests
        // added.
        int before = k.received("action_crash_report").size();
        Thread bad = new Thread(new GuardedRunnable() {
            @Override
            public void execute() {
                throw new IllegalStateException("task failed");
            }
        }, "guarded-1");
        bad.start();
        // join waits until the thrown exception has been handled on that thread.
        bad.join();
        List<Bundle> crashes = k.received("action_crash_report");
        assertEquals(before + 1, crashes.size());
        // The thread name comes from the constructor's second argument.
        assertEquals("guarded-1", crashes.get(before).getString("thread"));
        assertTrue(crashes.get(before).getString("crash").contains("task failed"));
        boolean logged = false;
        // Scans every captured log line for the tag and the exception message together.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.tag.contains("JHWRunnable") && item.msg.contains("task failed");
        }
        assertTrue(logged);
    }
}
