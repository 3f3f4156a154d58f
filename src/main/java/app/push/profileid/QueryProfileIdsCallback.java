/*
 * Relays the type 4 query reply to the task's callback. On success it passes the reply's profile
 * ids; on error it passes the code. Both paths do nothing when the caller gave no callback.
 */
package app.push.profileid;

import app.push.core.ipc.IpcCallback;
import app.push.core.ipc.data.json.JsonMessage;
import app.push.profileid.ipc.ProfileSyncMessage;
import app.push.util.PushLogger;

final class QueryProfileIdsCallback implements IpcCallback {
    final QueryAllProfileIdsTask task;

    QueryProfileIdsCallback(QueryAllProfileIdsTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JsonMessage response) {
        // The reply is expected to be a ProfileSyncMessage; its id list is what reaches onSuccess.
        ProfileSyncMessage syncMessage = (ProfileSyncMessage) response;
        if (task.callback != null) {
            PushLogger.debug("query success");
            task.callback.onSuccess(syncMessage.getProfileIds());
        }
    }

    @Override
    public final void onError(int errCode) {
        if (task.callback != null) {
            PushLogger.debug("query err : " + errCode);
            task.callback.onError(errCode);
        }
    }


}
