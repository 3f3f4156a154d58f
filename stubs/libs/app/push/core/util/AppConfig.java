// Stand-in for JPush's config helper (app.push.core.util.AppConfig, also imported as app.util.AppConfig;
// JPush is not served).
package app.push.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppConfig {
    private AppConfig() {
    }

    /** the JPush app key: meta-data JPUSH_APPKEY */
    public static String getAppKey(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("JPUSH_APPKEY");
        } catch (Throwable e) {
            return null;
        }
    }

    /** JPush core's device identity; no JPush server assigns one on this host */
    public static String primaryIdentity() {
        return "";
    }

    /** JPush core's second device identity; none on this host either */
    public static String secondaryIdentity() {
        return "";
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable e) {
            return null;
        }
    }
}
