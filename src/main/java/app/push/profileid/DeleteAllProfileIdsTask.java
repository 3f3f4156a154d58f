/*
 * Runs on PushTaskExecutor for ProfileServiceImpl.deleteAllProfileIds. When the profile sync state
 * is non-zero, it sends 8102 to a non-null callback and stops. Otherwise it sends a type 3
 * ProfileSyncMessage with the package name and an empty id list. SyncProfileCallback reports 0 or
 * the error code.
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
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class DeleteAllProfileIdsTask implements Runnable {
    final ProfileServiceImpl service;
    final AsyncCallback callback;

    DeleteAllProfileIdsTask(ProfileServiceImpl service, AsyncCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PushLogger.debug("delete all profileIds");
        // Because profileId is fixed empty, the isEmpty check below adds nothing, and the message
        // names no ids.
        String profileId = "";
        int type = 3;
        if (PushCore.getInstance().getCapability().getProfileSyncState() != 0) {
            PushLogger.debug("core not support sync profileInfo");
            if (this.callback != null) {
                this.callback.onError(8102);
                return;
            }
        }
        Context context = PushCore.getInstance().getContext();
        List<ProfileId> profileIds = new ArrayList<>();
        if (!TextUtils.isEmpty(profileId)) {
            profileIds.add(new ProfileId(profileId));
        }
        ProfileSyncApi request = new ProfileSyncApi(
                new ProfileSyncMessage(context.getPackageName(), profileIds, type));
        // type only reaches the callback's log lines; the result it reports does not depend on it.
        SyncProfileCallback callback = new SyncProfileCallback(service, this.callback, type);
        IpcTask task =
                new IpcTask<>(request, callback, 20000L);
        IpcDispatcher.getInstance().dispatch(task);
    }


}
