// Stand-in for the push client's JSON entity (app.push.core.ipc.data.json.JsonEntity; the vendor push SDK
// is not served).
package app.push.core.ipc.data.json;

public interface JsonEntity {
    String toJson();

    interface Creator<T extends JsonEntity> {
        T fromJson(String json);
    }
}
