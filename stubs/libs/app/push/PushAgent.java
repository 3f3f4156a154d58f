// Stand-in for the vendor push client's entry point (app.push.PushAgent; the vendor push SDK is not
// served). It works through the push core (app.push.core.PushCore) that the host binds; results arrive on
// the push task thread.
package app.push;

import android.content.Context;

import app.push.core.PushCore;
import app.push.core.ipc.AsyncCallback;
import app.push.util.PushTaskExecutor;

public final class PushAgent {
    /** stand-in code: no push core bound */
    public static final int ERROR_NO_CORE = 8104;
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** the push service is there: a core is bound */
    public boolean isSupported() {
        return PushCore.getInstance().getContext() != null;
    }

    /** the app's id with the vendor: its package name */
    public String getAppId() {
        return context.getPackageName();
    }

    public void getToken(final AsyncCallback<String> callback) {
        PushTaskExecutor.getInstance().execute(() -> {
            if (isSupported()) {
                callback.onSuccess(PushCore.getInstance().token(context.getPackageName()));
            } else {
                callback.onError(ERROR_NO_CORE);
            }
        });
    }

    /** runs an action in the core: 0 when a core is bound */
    public void performAction(final ProgressListener listener) {
        PushTaskExecutor.getInstance().execute(() -> listener.onProgress(isSupported() ? 0 : ERROR_NO_CORE));
    }

    /** runs a query in the core: 0 when a core is bound */
    public void performQuery(final ProgressListener listener) {
        PushTaskExecutor.getInstance().execute(() -> listener.onProgress(isSupported() ? 0 : ERROR_NO_CORE));
    }
}
