package app.notify.guide;

import org.json.JSONException;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

/**
 * Guide Dialog response.
 */
public final class GuideDialogResponse implements JsonMessage {

    /**
     * Creator class object for GuideDialogResponse.
     */
    public static final JsonMessage.Creator<GuideDialogResponse> CREATOR = new GuideDialogResponseCreator();
    /**
     * The only field. It is written and read as the first int in the buffer.
     */
    private int code;

    /**
     * constructor.
     *
     * @param parser json parser.
     * @throws JSONException exception.
     */
    public GuideDialogResponse(JsonBuffer parser) throws JSONException {
        code = parser.getInt();
    }

    /**
     * Return data into the buffer.
     *
     * @param out str.
     */
    @Override
    public final void writeTo(JsonBuffer out) {
        out.put(code);
    }

    /**
     * get the result code of the guide dialog request.
     *
     * @return result code.
     */
    public final int getCode() {
        return code;
    }


}
