// Stand-in for the push client's IPC buffer (app.push.core.ipc.data.json.JsonBuffer; the vendor push SDK is
// not served): values written in order into a JSON array and read back in the same order.
package app.push.core.ipc.data.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuffer {
    private final JSONArray array;
    private int next;

    public JsonBuffer() {
        array = new JSONArray();
    }

    public JsonBuffer(String json) throws JSONException {
        array = new JSONArray(json);
    }

    public void put(long v) {
        array.put(v);
    }

    public void put(int v) {
        array.put(v);
    }

    public void put(boolean v) {
        array.put(v);
    }

    public void put(String v) {
        array.put(v == null ? JSONObject.NULL : v);
    }

    public long getLong() throws JSONException {
        return array.getLong(next++);
    }

    public int getInt() throws JSONException {
        return array.getInt(next++);
    }

    public boolean getBoolean() throws JSONException {
        return array.getBoolean(next++);
    }

    public String getString() throws JSONException {
        Object v = array.get(next++);
        return v == JSONObject.NULL ? null : String.valueOf(v);
    }

    public String toJsonString() {
        return array.toString();
    }
}
