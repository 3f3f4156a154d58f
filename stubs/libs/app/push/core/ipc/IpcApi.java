// Stand-in for the push client's IPC request type (app.push.core.ipc.IpcApi; the vendor push SDK is not
// served): a request code, the request and how its reply is parsed.
package app.push.core.ipc;

import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

public abstract class IpcApi {
    private final int code;
    private final JsonMessage request;

    protected IpcApi(int code, JsonMessage request) {
        this.code = code;
        this.request = request;
    }

    public abstract JsonMessage parseResponse(JsonBuffer in);

    public final int getCode() {
        return code;
    }

    public final JsonMessage getRequest() {
        return request;
    }
}
