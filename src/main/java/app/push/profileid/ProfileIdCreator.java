/*
 * Turns JSON text into a ProfileId through a JsonBuffer. A failure while building the buffer or
 * reading the string is reported under 8101 and yields null instead of an exception.
 */
package app.push.profileid;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonEntity;
import app.push.util.PushLogger;

final class ProfileIdCreator implements JsonEntity.Creator {

    private static ProfileId parse(String str) {
        try {
            JsonBuffer js = new JsonBuffer(str);
            return new ProfileId(js);
        } catch (Exception e) {
            PushLogger.reportError(
                    8101,
                    e.getMessage());
            return null;
        }
    }

    @Override
    public final JsonEntity fromJson(String str) {
        return parse(str);
    }
}
