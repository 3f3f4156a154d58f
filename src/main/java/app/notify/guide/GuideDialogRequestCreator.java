/*
 * Rebuilds a GuideDialogRequest from a JsonBuffer through its parsing constructor, which reads the
 * fields in the same order writeTo writes them.
 */
package app.notify.guide;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

final class GuideDialogRequestCreator implements JsonMessage.Creator {
    @Override
    public final JsonMessage createFromJson(JsonBuffer parser) {
        return new GuideDialogRequest(parser);
    }
}
