// Stand-in for the push client's IPC dispatcher (app.push.core.ipc.IpcDispatcher; the vendor push SDK is
// not served). It writes the request, has the push core answer it on the core's own thread, waits up to the
// task's timeout, parses the reply with the task's api and answers the task's callback.
package app.push.core.ipc;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.push.core.PushCore;
import app.push.core.ipc.data.json.JsonBuffer;
import app.push.core.ipc.data.json.JsonMessage;

public final class IpcDispatcher {
    /** reply could not be parsed */
    public static final int ERROR_PARSE = 8101;
    /** stand-in codes: no answer in time, core failed */
    public static final int ERROR_TIMEOUT = 8103;
    public static final int ERROR_CORE = 8104;
    private static final IpcDispatcher INSTANCE = new IpcDispatcher();
    private final ExecutorService core = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-core");
        t.setDaemon(true);
        return t;
    });

    public static IpcDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(IpcTask<? extends IpcApi> task) {
        JsonBuffer out = new JsonBuffer();
        task.api.getRequest().writeTo(out);
        final int code = task.api.getCode();
        final String request = out.toJsonString();
        Future<String> reply = core.submit(() -> PushCore.getInstance().handle(code, request));
        String response;
        try {
            response = reply.get(task.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            reply.cancel(true);
            task.callback.onError(ERROR_TIMEOUT);
            return;
        } catch (ExecutionException e) {
            task.callback.onError(e.getCause() instanceof PushCore.CoreException
                    ? ((PushCore.CoreException) e.getCause()).code : ERROR_CORE);
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            task.callback.onError(ERROR_TIMEOUT);
            return;
        }
        JsonMessage parsed;
        try {
            parsed = task.api.parseResponse(new JsonBuffer(response));
        } catch (Exception e) {
            task.callback.onError(ERROR_PARSE);
            return;
        }
        task.callback.onResponse(parsed);
    }
}
