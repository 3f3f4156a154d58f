package app.thread.guard;

import cn.jpush.android.api.k;

import com.orhanobut.logger.Logger;

/**
 * Runnable that installs an uncaught exception handler while it runs.
 */
public abstract class GuardedRunnable implements Runnable {

	private static final String TAG = "JHWRunnable";
	/**
	 * runnable label
	 */
	protected String label;
	/**
	 * thread name
	 */
	protected String threadName;

	protected GuardedRunnable() {
	}

	public abstract void execute();

	@Override
	public void run() {
		// attach uncaught handler
		Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
		execute();
		// clear uncaught handler
		Thread.currentThread().setUncaughtExceptionHandler(null);
	}

	/**
	 * uncaught exception handler
	 */
	private Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			k.a(thread, throwable);
			Logger.t(TAG).e("name: " + threadName + ", thread id:"
							+ (thread != null ? thread.getName() : "")
							+ "-"
							+ (thread != null ? thread.getId() : "")
							+ ""
							+ throwable);
		}
	};
}
