// Stand-in for the Xiaomi push SDK client, MiPushClient (com.xiaomi.mipush.sdk.i_2 in the tree; the SDK
// is not served). Its push service is on Xiaomi phones only; registerPush with an app id and key gives the
// app a reg id, issued once and kept in the SDK's preferences. h = resumePush, g = pausePush.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public final class i_2 {
    private i_2() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (!shouldUseMIUIPush(context) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        SharedPreferences sp = prefs(context);
        if (sp.getString("reg_id", null) == null) {
            sp.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    /** resumePush */
    public static void h(Context context) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    /** pausePush */
    public static void g(Context context) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.xiaomi.mipush.sdk", Context.MODE_PRIVATE);
    }
}
