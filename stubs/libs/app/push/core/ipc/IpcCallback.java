// Stand-in for the push client's IPC callback (app.push.core.ipc.IpcCallback; the vendor push SDK is not
// served).
package app.push.core.ipc;

import app.push.core.ipc.data.json.JsonMessage;

public interface IpcCallback {
    void onResponse(JsonMessage response);

    void onError(int errCode);
}
