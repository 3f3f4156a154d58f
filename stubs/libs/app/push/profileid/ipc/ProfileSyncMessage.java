// Stand-in for the push client's profile sync message (app.push.profileid.ipc.ProfileSyncMessage; the
// vendor push SDK is not served): package, type (1 add, 2 delete, 3 delete all, 4 query) and profile ids.
package app.push.profileid.ipc;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;
import app.push.profileid.ProfileId;

public final class ProfileSyncMessage implements JsonMessage {
    public static final JsonMessage.Creator<ProfileSyncMessage> CREATOR = in -> {
        try {
            return new ProfileSyncMessage(in);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    };
    private final String packageName;
    private final List<ProfileId> profileIds;
    private final int type;

    public ProfileSyncMessage(String packageName, List<ProfileId> profileIds, int type) {
        this.packageName = packageName;
        this.profileIds = profileIds;
        this.type = type;
    }

    private ProfileSyncMessage(JsonBuffer in) throws JSONException {
        packageName = in.getString();
        type = in.getInt();
        int n = in.getInt();
        profileIds = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ProfileId id = ProfileId.CREATOR.fromJson(in.getString());
            if (id != null) {
                profileIds.add(id);
            }
        }
    }

    @Override
    public void writeTo(JsonBuffer out) {
        out.put(packageName);
        out.put(type);
        out.put(profileIds.size());
        for (ProfileId id : profileIds) {
            out.put(id.toJson());
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

    public List<String> getProfileIds() {
        List<String> ids = new ArrayList<>();
        for (ProfileId id : profileIds) {
            ids.add(id.getProfileId());
        }
        return ids;
    }
}
