// Stand-in for the push client's IPC message (app.push.core.ipc.data.json.JsonMessage; the vendor push SDK
// is not served).
package app.push.core.ipc.data.json;

public interface JsonMessage {
    void writeTo(JsonBuffer out);

    interface Creator<T extends JsonMessage> {
        T createFromJson(JsonBuffer in);
    }
}
