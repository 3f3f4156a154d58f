// Stand-in for the push client's logger (app.push.util.PushLogger; the vendor push SDK is not served).
package app.push.util;

import android.util.Log;

public final class PushLogger {
    private static final String TAG = "PushClient";

    private PushLogger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void reportError(int code, String msg) {
        Log.e(TAG, "error " + code + ": " + msg);
    }
}
