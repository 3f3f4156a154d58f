// Stand-in for the push client's result callback (app.push.core.ipc.AsyncCallback; the vendor push SDK is
// not served).
package app.push.core.ipc;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
