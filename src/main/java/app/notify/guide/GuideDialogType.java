/*
 * Pairs a GuideDialogRequest with the IPC code 2022 passed to IpcApi, and decodes the reply with
 * GuideDialogResponse.CREATOR. A reply that fails to parse therefore reaches the show-guide
 * callbacks as null.
 */
package app.notify.guide;

import app.push.core.ipc.IpcApi;
import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

/**
 * Guide Dialog request type.
 */
public final class GuideDialogType extends IpcApi {

    /**
     * constructor.
     *
     * @param guideDialogRequest GuideDialogRequest instance.
     */
    protected GuideDialogType(GuideDialogRequest guideDialogRequest) {
        super(2022, guideDialogRequest);
    }

    @Override
    public JsonMessage parseResponse(JsonBuffer str) {
        return GuideDialogResponse.CREATOR.createFromJson(str);
    }


}
