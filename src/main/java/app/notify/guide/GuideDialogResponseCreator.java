/*
 * Decodes guide dialog replies for GuideDialogType. Any exception while reading the code is
 * reported under 8101 with its message and becomes a null result, which both show-guide callbacks
 * turn into 10000.
 */
package app.notify.guide;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;
import app.push.util.PushLogger;

final class GuideDialogResponseCreator implements JsonMessage.Creator {

    private static GuideDialogResponse parse(JsonBuffer parser) {
        try {
            return new GuideDialogResponse(parser);
        } catch (Exception e) {
            PushLogger.reportError(
                    8101,
                    e.getMessage());
            return null;
        }
    }

    @Override
    public final JsonMessage createFromJson(JsonBuffer parser) {
        return parse(parser);
    }
}
