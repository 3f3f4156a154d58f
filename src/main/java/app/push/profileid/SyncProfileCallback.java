/*
 * Shared IPC callback for the add, delete and delete-all profile id tasks. Any reply counts as
 * success and reports 0; an IPC error forwards its code. type appears only in the debug logs, and
 * a null callback turns both paths into no-ops.
 */
package app.push.profileid;

import app.push.core.ipc.AsyncCallback;
import app.push.core.ipc.IpcCallback;
import app.push.core.ipc.data.json.JsonMessage;
import app.push.profileid.ipc.ProfileSyncMessage;
import app.push.util.PushLogger;

final class SyncProfileCallback implements IpcCallback {
    final ProfileServiceImpl service;
    final AsyncCallback callback;
    final int type;

    SyncProfileCallback(ProfileServiceImpl service, AsyncCallback callback, int type) {
        this.service = service;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void onResponse(JsonMessage response) {
        ProfileSyncMessage syncMessage = (ProfileSyncMessage) response;
        if (callback != null) {
            PushLogger.debug(type + " sync success");
            // The reply body is not read, so the caller learns only that the sync finished, with
            // 0.
            callback.onSuccess(0);
        }
    }

    @Override
    public final void onError(int errCode) {
        if (callback != null) {
            PushLogger.debug(type + " sync err : " + errCode);
            callback.onError(errCode);
        }
    }


}
