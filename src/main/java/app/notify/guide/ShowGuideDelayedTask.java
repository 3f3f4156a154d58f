/*
 * Runs on PushTaskExecutor for tryShowGuideDialog. It checks that the activity is showing, that
 * the core supports capability 16384 and that notifications are still off. The first failing check
 * goes to the listener and nothing is sent. Otherwise it sends a delayed guide request over IPC,
 * and ShowGuideDelayedCallback reports the outcome.
 */
package app.notify.guide;

import android.app.Activity;
import android.view.View;

import app.push.ProgressListener;
import app.push.core.PushCore;
import app.push.core.ipc.IpcDispatcher;
import app.push.core.ipc.IpcTask;
import app.push.util.DashboardUtils;
import app.push.util.GuideTypeProvider;

/**
 * Same as the immediate task, but the request carries the delay, delayedSec turned into milliseconds. It therefore uses the
 * three-argument request constructor, which sets kind 2.
 */
final class ShowGuideDelayedTask implements Runnable {
    final NotifyGuideDialogManager manager;
    final Activity activity;
    final ProgressListener listener;
    final long delayedSec;

    ShowGuideDelayedTask(NotifyGuideDialogManager manager, Activity activity,
                         ProgressListener listener, long delayedSec) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.delayedSec = delayedSec;
    }

    @Override
    public final void run() {
        // 8105: activity not visible, 8106: guide dialog not supported,
        // 8107: notifications already enabled
        int state = 0;
        // The order of the checks lets the short-circuit stop before a null activity, window or
        // decor view is dereferenced. A finishing activity and a window that is not VISIBLE both
        // count as not shown.
        if (activity == null || activity.isFinishing() || (activity.getWindow() == null)
                || (activity.getWindow().getDecorView() == null)
                || (activity.getWindow().getDecorView().getVisibility() != View.VISIBLE)) {
            state = 8105;
        } else if (!PushCore.getInstance().getCapability().isSupported(16384)) {
            state = 8106;
        } else if (PushCore.getInstance().getNotificationChecker().isNotificationEnabled(activity)) {
            state = 8107;
        }
        // Only the first failing check is reported, so an invisible activity gives 8105 even when
        // the capability is also missing.
        if (state != 0) {
            listener.onProgress(state);
            return;
        }
        boolean isDashboardEnabled = DashboardUtils.isDashboardNotificationEnabled(activity);
        // The multiplication uses 1000L, so it is done in long arithmetic. For delayedSec 3 the
        // request carries delayMillis 3000. A zero or negative value is passed through as is.
        GuideDialogType type = new GuideDialogType(
                new GuideDialogRequest(delayedSec * 1000L, GuideTypeProvider.getGuideType(), isDashboardEnabled));
        ShowGuideDelayedCallback callback = new ShowGuideDelayedCallback(this);
        // The request and this task's callback are bundled into one IpcTask with the same 3000L
        // argument as the immediate task.
        IpcTask ipcTask = new IpcTask<>(type,
                callback, 3000L);
        IpcDispatcher.getInstance().dispatch(ipcTask);
    }


}
