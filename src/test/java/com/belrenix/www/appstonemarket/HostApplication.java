package com.belrenix.www.appstonemarket;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application for Robolectric runs (@Config(application = HostApplication.class)):
 * BelreNixApplication as it is, except that onTerminate, which Robolectric calls after every
 * test, does not end the JVM with System.exit (that kills the surefire fork), and it resets the
 * static state a test leaves behind (ButterKnife's click debouncer, the default event bus).
 * Before the app starts it puts in place the default crash handler that Android's runtime installs
 * and CrashReporter hands each crash on to; here it reports the crash as the JVM does, without
 * ending the fork (with none in place CrashReporter would call System.exit).
 */
public class HostApplication extends BelreNixApplication {
    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        StoneApi.getInstance().clearContext();
        finishAllActivities();
        // ButterKnife re-enables clicks from a task on the main looper, which Robolectric drops
        // between tests: a test ending right after a click would leave the next one's clicks ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Screens that never unregister stay on the default bus: the next test starts with a new one.
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
