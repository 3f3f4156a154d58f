// Stand-in for the push client's call throttle (app.push.PushHelper; the vendor push SDK is not served).
package app.push;

import android.os.SystemClock;

public final class PushHelper {
    /** shortest time between two accepted calls */
    static final long MIN_INTERVAL_MS = 1000L;
    private static final PushHelper INSTANCE = new PushHelper();

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    /** true unless the last accepted call (elapsed-realtime stamp, 0 = none) is too recent */
    public boolean isCallAllowed(long lastCallTime) {
        return lastCallTime == 0 || SystemClock.elapsedRealtime() - lastCallTime >= MIN_INTERVAL_MS;
    }
}
