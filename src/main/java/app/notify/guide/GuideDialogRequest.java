package app.notify.guide;

import org.json.JSONException;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

/**
 * Guide Dialog request.
 */
public final class GuideDialogRequest implements JsonMessage {

    /**
     * Creator class object for GuideDialogRequest.
     */
    public static final JsonMessage.Creator<GuideDialogRequest> CREATOR = new GuideDialogRequestCreator();
    /**
     * The field order in writeTo and in the parsing constructor must stay identical, because the
     * buffer is positional.
     */
    private int type;
    private int kind;
    private boolean flag;
    private long delayMillis;

    /**
     * Constructor.
     *
     * @param type guide type.
     * @param flag Whether dashboard notification is enabled or not.
     */
    public GuideDialogRequest(int type, boolean flag) {
        this.type = type;
        kind = 1;
        this.flag = flag;
    }

    /**
     * Return data into the buffer.
     *
     * @param out parser.
     */
    @Override
    public final void writeTo(JsonBuffer out) {
        // Every request writes all four fields, so an immediate request still sends delayMillis 0.
        out.put(delayMillis);
        out.put(type);
        out.put(kind);
        out.put(flag);
    }

    /**
     * Constructor.
     *
     * @param delayMillis delay time.
     * @param type        guide type.
     * @param flag        Whether dashboard notification is enabled or not.
     */
    public GuideDialogRequest(long delayMillis, int type, boolean flag) {
        this.delayMillis = delayMillis;
        this.type = type;
        kind = 2;
        this.flag = flag;
    }

    /**
     * Constructor.
     *
     * @param parser json parser.
     * @throws RuntimeException exception.
     */
    public GuideDialogRequest(JsonBuffer parser) {
        // The read order must match writeTo. A JSONException is rethrown unchecked.
        try {
            delayMillis = parser.getLong();
            type = parser.getInt();
            kind = parser.getInt();
            flag = parser.getBoolean();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
