/*
 * Runs on PushTaskExecutor for ProfileServiceImpl.queryAllProfileIds. When the profile sync state
 * is non-zero, it sends 8102 to a non-null callback and stops. Otherwise it sends a type 4
 * ProfileSyncMessage with the package name and no ids. QueryProfileIdsCallback then passes the ids
 * from the reply to the caller.
 */
package app.push.profileid;

import app.push.core.PushCore;
import app.push.core.ipc.AsyncCallback;
import app.push.core.ipc.IpcDispatcher;
import app.push.core.ipc.IpcTask;
import app.push.profileid.ipc.ProfileSyncApi;
import app.push.profileid.ipc.ProfileSyncMessage;
import app.push.util.PushLogger;

import android.content.Context;

import java.util.ArrayList;

final class QueryAllProfileIdsTask implements Runnable {
    final ProfileServiceImpl service;
    final AsyncCallback callback;

    QueryAllProfileIdsTask(ProfileServiceImpl service, AsyncCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PushLogger.debug("query all profileIds");
        if (PushCore.getInstance().getCapability().getProfileSyncState() != 0) {
            PushLogger.debug("core not support sync profileInfo");
            if (callback != null) {
                callback.onError(8102);
                return;
            }
        }
        Context context = PushCore.getInstance().getContext();
        // Left empty: the ids come back in the reply's ProfileSyncMessage, not from this request.
        ArrayList<ProfileId> profileIds = new ArrayList<>();
        ProfileSyncApi request = new ProfileSyncApi(
                new ProfileSyncMessage(context.getPackageName(), profileIds, 4));
        QueryProfileIdsCallback ipcTaskCallback = new QueryProfileIdsCallback(this);
        IpcTask task =
                new IpcTask<>(request, ipcTaskCallback, 20000L);
        IpcDispatcher.getInstance().dispatch(task);
    }


}
