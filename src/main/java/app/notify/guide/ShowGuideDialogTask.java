/*
 * Runs on PushTaskExecutor for showGuideDialog. It does the same visibility, capability and
 * notification checks as the delayed task and reports the first failing one to the listener. When
 * all pass, it sends an immediate guide request over IPC, and ShowGuideCallback relays the code
 * that comes back.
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

final class ShowGuideDialogTask implements Runnable {
    final NotifyGuideDialogManager manager;
    final Activity activity;
    final ProgressListener listener;

    ShowGuideDialogTask(
            NotifyGuideDialogManager manager, Activity activity, ProgressListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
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
        // Only the first failing check is reported and no IPC request is made in that case.
        if (state != 0) {
            listener.onProgress(state);
            return;
        }
        boolean isDashboardEnabled = DashboardUtils.isDashboardNotificationEnabled(activity);
        // The two-argument constructor leaves delayMillis at 0 and sets kind 1, so the serialized
        // request begins with delay 0.
        GuideDialogType type = new GuideDialogType(
                new GuideDialogRequest(GuideTypeProvider.getGuideType(), isDashboardEnabled));
        ShowGuideCallback callback = new ShowGuideCallback(this);
        IpcTask ipcTask = new IpcTask<>(type,
                callback, 3000L);
        IpcDispatcher.getInstance().dispatch(ipcTask);
    }


}
