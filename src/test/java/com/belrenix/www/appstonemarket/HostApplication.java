package com.belrenix.www.appstonemarket;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.network.StoneApi;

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
    }
}
