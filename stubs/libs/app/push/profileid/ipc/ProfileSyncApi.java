// Stand-in for the push client's profile sync request (app.push.profileid.ipc.ProfileSyncApi; the vendor
// push SDK is not served).
package app.push.profileid.ipc;

import app.push.core.ipc.IpcApi;
import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

public final class ProfileSyncApi extends IpcApi {
    /** request code (stand-in's choice) */
    public static final int CODE = 2021;

    public ProfileSyncApi(ProfileSyncMessage message) {
        super(CODE, message);
    }

    @Override
    public JsonMessage parseResponse(JsonBuffer in) {
        return ProfileSyncMessage.CREATOR.createFromJson(in);
    }
}
