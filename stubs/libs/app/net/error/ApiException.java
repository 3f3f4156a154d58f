// Stand-in for the HTTP wrapper's error (outside code, not served): why a request failed.
package app.net.error;

public class ApiException extends Exception {
    /** Failure codes passed to ResultCallback.onFailure with this error. */
    public static final int NETWORK_ERROR = -1;   // no answer, or HTTP status not 2xx; data = reason
    public static final int SERVER_REFUSED = 1;   // the server answered Result=false; data = its MSG_CODE
    public static final int UNREADABLE = -2;      // the answer is not the expected JSON; data = parser message

    private final Object data;

    public ApiException(Object data) {
        super(String.valueOf(data));
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
