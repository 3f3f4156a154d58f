package com.belrenix.www.appstonemarket;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application for Robolectric runs (@Config(application = HostApplication.class)):
 * BelreNixApplication as it is, except that onTerminate, which Robolectric calls after every
 * test, does not end the JVM with System.exit (that kills the surefire fork).
 */
public class HostApplication extends BelreNixApplication {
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
