// Stand-in for the push client's IPC task (app.push.core.ipc.IpcTask; the vendor push SDK is not served).
package app.push.core.ipc;

public final class IpcTask<T extends IpcApi> {
    final T api;
    final IpcCallback callback;
    final long timeoutMillis;

    public IpcTask(T api, IpcCallback callback, long timeoutMillis) {
        this.api = api;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }
}
