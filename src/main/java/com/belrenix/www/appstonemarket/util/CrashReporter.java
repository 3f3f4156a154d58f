/*
 * A process-wide singleton uncaught-exception handler that logs the crashing thread's name and
 * stack trace through AppLogger, then passes the crash to the default handler that was installed
 * before it. init must be called to install it; until then it is not registered with Thread.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.util.Log;

import java.lang.ref.SoftReference;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private static CrashReporter instance = new CrashReporter();

	private String channel;

	private SoftReference<Context> contextRef;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashReporter() {
	}

	public static CrashReporter getInstance() {

		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {

		String threadName = thread.getName();
		StringBuilder errorInfoBuilder = new StringBuilder();
		errorInfoBuilder.append("Thread ").append(threadName).append(" has crashed\n").append(Log.getStackTraceString(throwable));
		String strError = errorInfoBuilder.toString();

		StringBuilder stackInfo = new StringBuilder();
		stackInfo.append("\n********************************************************\nVer:3.6.9-51")
				.append("\n********************************************************\n").append(strError);

		AppLogger.log(stackInfo.toString());

		// Chaining to the earlier handler keeps the platform's own crash handling; if no earlier
		// handler was recorded, the process is killed directly.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}

	}

	public void init(Context context, String channel) {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping the assignment when init runs a second time stops the handler from recording
		// itself as its own predecessor, which would recurse forever on a crash.
		if (previous != this) {
			this.defaultHandler = previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.contextRef = new SoftReference<Context>(context.getApplicationContext());
		this.channel = channel;
	}

}
