/*
 * Wraps one profile id string for IPC. toJson puts the string into a fresh JsonBuffer and returns
 * its JSON text. The protected JsonBuffer constructor, used by ProfileIdCreator, reads one string
 * back, so the write and read sides must stay matched.
 */
package app.push.profileid;

import org.json.JSONException;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonEntity;

/**
 * Profile Id.
 */

public final class ProfileId implements JsonEntity {

    /**
     * ProfileIdCreator.
     */
    public static JsonEntity.Creator<ProfileId> CREATOR = new ProfileIdCreator();

    private String profileId;

    /**
     * Constructor.
     *
     * @param profileId profileId.
     */
    public ProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Converting data to JSON.
     *
     * @return serialized string.
     */
    @Override
    public final String toJson() {
        JsonBuffer out = new JsonBuffer();
        out.put(profileId);
        return out.toJsonString();
    }

    /**
     * get profileId.
     *
     * @return profileId.
     */
    public final String getProfileId() {
        return profileId;
    }

    /**
     * Throws JSONException instead of catching it; ProfileIdCreator turns that failure into null.
     */
    protected ProfileId(JsonBuffer parser) throws JSONException {
        profileId = parser.getString();
    }
}
