// Stand-in for the OPPO push SDK (com.heytap.msp.push.HeytapPushManager; not served). Its push service is
// on OPPO, realme and OnePlus phones only; register gives the app a register id, issued once per app and
// kept in the SDK's preferences, answered on the main thread through the callback.
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static final int CODE_NOT_SUPPORTED = -1;
    public static final int CODE_NO_KEY = -2;
    private static Context context;
    private static ICallBackResultService callback;
    private static String registerId;

    public static void init(Context ctx, boolean debug) {
        // The debug flag is ignored here, while the SDK's init uses it to turn its logging on or
        // off.
        context = ctx.getApplicationContext();
    }

    public static boolean isSupportPush(Context ctx) {
        String m = Build.MANUFACTURER;
        return "OPPO".equalsIgnoreCase(m) || "REALME".equalsIgnoreCase(m) || "ONEPLUS".equalsIgnoreCase(m);
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService cb) {
        context = ctx.getApplicationContext();
        callback = cb;
        final int code;
        if (!isSupportPush(ctx)) {
            code = CODE_NOT_SUPPORTED;
        } else if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            code = CODE_NO_KEY;
        } else {
            code = 0;
            SharedPreferences sp = context.getSharedPreferences("com.heytap.msp.push", Context.MODE_PRIVATE);
            registerId = sp.getString("register_id", null);
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("register_id", registerId).apply();
            }
        }
        final String id = code == 0 ? registerId : null;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onRegister(code, id);
            }
        });
    }

    public static String getRegisterID() {
        return registerId;
    }

    public static void getPushStatus() {
        final ICallBackResultService cb = callback;
        if (cb == null) {
            return;
        }
        final int status = registerId != null ? 0 : 1;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onGetPushStatus(0, status);
            }
        });
    }

    public static void clearNotifications() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    public static String getSDKVersionName() {
        // This gives a fixed string, while the SDK gives its own version name.
        return "stand-in";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
