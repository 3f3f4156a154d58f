/*
 * An uncaught-exception handler that logs the exception message and then forwards the crash to the
 * handler that was the process default when this object was constructed, so it must be created
 * before it is installed.
 */
package com.belrenix.www.appstonemarket.util;

import android.util.Log;

public class DefaultCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String tag = "CustomExceptionHandler";

	private Thread.UncaughtExceptionHandler defaultHandler;

	public DefaultCrashHandler() {

		Log.d(tag, "------------ CustomExceptionHandler ------------");

		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		Log.e(tag, "------------ uncaughtException ------------ " + ex.getMessage());
		defaultHandler.uncaughtException(thread, ex);
	}

}
