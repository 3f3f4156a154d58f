// Stand-in for the push client's task executor (app.push.util.PushTaskExecutor; the vendor push SDK is not
// served): one background thread runs the tasks in order.
package app.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushTaskExecutor {
    private static final PushTaskExecutor INSTANCE = new PushTaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-task");
        t.setDaemon(true);
        return t;
    });

    public static PushTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
