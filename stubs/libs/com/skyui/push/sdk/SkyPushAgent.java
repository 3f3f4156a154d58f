// Stand-in for the NIO (SkyOS) push SDK (com.skyui.push.sdk.SkyPushAgent; not served). Its push service is
// on NIO phones only; register gives the app a rid, issued once per app and kept in the SDK's preferences,
// answered on the main thread to the callback set by then. Pause/resume are kept.
package com.skyui.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class SkyPushAgent {
    private static final PushService SERVICE = new PushService();

    public static PushService getPushService() {
        return SERVICE;
    }

    public static final class PushService {
        public static final int CODE_NOT_SUPPORTED = 1001;
        private IPushCallback callback;

        public boolean isSupportPush(Context context) {
            return "NIO".equalsIgnoreCase(Build.MANUFACTURER);
        }

        public void setPushCallback(IPushCallback callback) {
            this.callback = callback;
        }

        public void register(final Context context) {
            final boolean ok = isSupportPush(context);
            final String rid = ok ? rid(context, true) : null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IPushCallback cb = callback;
                    if (cb == null) {
                        return;
                    }
                    if (ok) {
                        cb.a(rid);
                    } else {
                        cb.a(CODE_NOT_SUPPORTED, "push not supported on this phone");
                    }
                }
            });
        }

        public String getRid(Context context) {
            return rid(context, false);
        }

        public boolean isPushResume(Context context) {
            return !prefs(context).getBoolean("paused", false);
        }

        public void resumePush(Context context) {
            prefs(context).edit().putBoolean("paused", false).apply();
        }

        public void pausePush(Context context) {
            prefs(context).edit().putBoolean("paused", true).apply();
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("com.skyui.push.sdk", Context.MODE_PRIVATE);
        }

        private static String rid(Context context, boolean issue) {
            SharedPreferences sp = prefs(context);
            String rid = sp.getString("rid", null);
            if (rid == null && issue) {
                rid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("rid", rid).apply();
            }
            return rid;
        }
    }
}
