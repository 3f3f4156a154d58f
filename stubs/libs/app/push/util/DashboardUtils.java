// Stand-in for the push client's dashboard check (app.push.util.DashboardUtils; the vendor push SDK is not
// served). This host has no vendor notification dashboard.
package app.push.util;

import android.content.Context;

public final class DashboardUtils {
    private DashboardUtils() {
    }

    public static boolean isDashboardNotificationEnabled(Context context) {
        return false;
    }
}
