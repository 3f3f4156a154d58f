/*
 * Relays the outcome of ShowGuideDelayedTask's IPC request to that task's listener, the same way
 * as ShowGuideCallback. A parsed reply gives its code, a null reply gives 10000, and onError
 * forwards its code unchanged.
 */
package app.notify.guide;

import app.push.core.ipc.IpcCallback;
import app.push.core.ipc.data.json.JsonMessage;
import app.push.util.PushLogger;

final class ShowGuideDelayedCallback implements IpcCallback {
    final ShowGuideDelayedTask task;

    ShowGuideDelayedCallback(ShowGuideDelayedTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JsonMessage response) {
        GuideDialogResponse guideDialogResponse = (GuideDialogResponse) response;
        // Null includes the case where GuideDialogResponseCreator could not parse the reply.
        if (guideDialogResponse == null) {
            task.listener.onProgress(10000);
            return;
        }
        PushLogger.info("NotifyGuideDialogManage", "onReceiveAck:" + guideDialogResponse.getCode());
        task.listener.onProgress(guideDialogResponse.getCode());
    }

    @Override
    public final void onError(int errCode) {
        PushLogger.info("NotifyGuideDialogManage", "onError:" + errCode);
        task.listener.onProgress(errCode);
    }


}
