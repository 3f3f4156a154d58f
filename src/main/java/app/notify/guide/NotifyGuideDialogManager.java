/*
 * Single process-wide entry point for the notification guide dialog. Both show methods ignore
 * calls with a null listener and hand the work to PushTaskExecutor, so the checks and the IPC
 * request run off the caller's thread and results come back only through the listener.
 * tryShowGuideDialog also rate-limits itself using the last accepted call time kept in this
 * instance.
 */
package app.notify.guide;

import android.app.Activity;
import android.os.SystemClock;

import app.push.ProgressListener;
import app.push.PushHelper;
import app.push.util.PushLogger;
import app.push.util.PushTaskExecutor;

/**
 * notification guide dialog manager class.
 */
public final class NotifyGuideDialogManager {
    /**
     * Elapsed-realtime stamp of the last accepted tryShowGuideDialog call. It stays 0 until the
     * first one, and rejected calls leave it unchanged.
     */
    private long lastShowTime = 0;

    private NotifyGuideDialogManager() {

    }

    /**
     * get NotifyGuideDialogManager instance.
     *
     * @return NotifyGuideDialogManager instance.
     */
    public static NotifyGuideDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * No throttle check and no delay here: the task sends a kind 1 request with delayMillis left
     * at 0.
     */
    public final void showGuideDialog(Activity context, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        PushTaskExecutor.getInstance().execute(new ShowGuideDialogTask(this, context, listener));
    }

    /**
     * try show guide dialog.
     *
     * @param context    activity context.
     * @param listener   result callback.
     * @param delayedSec delay time.
     */
    public final void tryShowGuideDialog(Activity context, ProgressListener listener,
                                         long delayedSec) {
        if (listener == null) {
            return;
        }
        // A rejected call reports 1002 and does not move lastShowTime, so the window is measured
        // from the last call that got through.
        if (!PushHelper.getInstance().isCallAllowed(lastShowTime)) {
            PushLogger.warn("NotifyGuideDialogManage",
                    "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onProgress(1002);
            return;
        }
        // elapsedRealtime counts from boot and is not affected by wall clock changes, so setting
        // the clock cannot open or close the throttle window.
        lastShowTime = SystemClock.elapsedRealtime();

        PushTaskExecutor.getInstance().execute(new ShowGuideDelayedTask(this, context,
                listener, delayedSec));
    }

    private static final class Holder {
        private static final NotifyGuideDialogManager INSTANCE = new NotifyGuideDialogManager();
    }


}
