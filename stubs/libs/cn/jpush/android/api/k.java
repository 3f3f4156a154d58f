// Stand-in for JPush's third-party push manager base (cn.jpush.android.api.k in the plug-ins; JPush's
// client SDK is not served). JPush's core loads a plug-in, asks h() (supported), then f() and a(ctx, bundle).
// The statics are the core's side: actions the plug-ins send are kept in the core's inbox and logged.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public abstract class k {
    private static final String TAG = "JPushCore";
    private static final List<Object[]> inbox = new ArrayList<>();

    public abstract void a(Context context);

    public abstract void a(Context context, int action);

    /** plug-in name */
    public abstract String a();

    public abstract boolean b();

    /** vendor app id */
    public abstract String b(Context context);

    /** vendor app key */
    public abstract String c(Context context);

    /** platform byte */
    public abstract byte d(Context context);

    /** token (null when it is reported later) */
    public abstract String e(Context context);

    /** init */
    public abstract void f(Context context);

    /** app key changed: clear the cached rid */
    public abstract boolean g(Context context);

    /** supported on this phone */
    public abstract boolean h(Context context);

    /** register */
    public abstract void a(Context context, Bundle bundle);

    /** resume push */
    public void i(Context context) {
    }

    /** stop push */
    public void j(Context context) {
    }

    /** a plug-in sends an action (action_register_token, action_send_exception, ...) to the core */
    public static void a(Context context, String action, Bundle extras) {
        Log.i(TAG, action + " " + extras);
        synchronized (inbox) {
            inbox.add(new Object[]{action, extras});
        }
    }

    /** a pass-through message for the core */
    public static void a(Context context, Bundle extras, String action) {
        a(context, action, extras);
    }

    /** an uncaught throw on a guarded thread: kept as a crash report */
    public static void a(Thread thread, Throwable throwable) {
        Bundle extras = new Bundle();
        extras.putString("thread", thread != null ? thread.getName() : "");
        extras.putString("crash", Log.getStackTraceString(throwable));
        a(null, "action_crash_report", extras);
    }

    /** MD5 hex digest, null on failure */
    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** notification id of a message */
    public static int a(String msgId, int def) {
        return msgId == null ? def : msgId.hashCode() & 0x7fffffff;
    }

    /** host side: the extras of each action the core received under that name, oldest first */
    public static List<Bundle> received(String action) {
        List<Bundle> out = new ArrayList<>();
        synchronized (inbox) {
            for (Object[] entry : inbox) {
                if (entry[0].equals(action)) {
                    out.add((Bundle) entry[1]);
                }
            }
        }
        return out;
    }
}
