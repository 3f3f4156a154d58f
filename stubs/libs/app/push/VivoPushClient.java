// Stand-in for the vivo push SDK client (app.push.VivoPushClient in the tree; the SDK is not served).
// Its push service is on vivo phones only. register needs initialize() with an enabled config and the app's
// api key and app id (the SDK's appconfig preferences, else the manifest's meta-data); it then gives the
// app a reg id, issued once and kept in the SDK's preferences. Answers arrive on the main thread.
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import vendor.vivo.sdk.callback.VivoRegIdListener;

public final class VivoPushClient {
    public static final int CODE_NOT_INITIALIZED = 101;
    public static final int CODE_NOT_SUPPORTED = 102;
    public static final int CODE_NO_APP_KEY = 103;
    public static final int CODE_NOT_REGISTERED = 104;
    private static VivoPushClient instance;
    private final Context context;
    private VivoPushConfig config;

    private VivoPushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VivoPushClient getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPushClient(context);
        }
        return instance;
    }

    public boolean isSupported() {
        return "VIVO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public String getVersion() {
        // Gives a fixed text, where the vivo push SDK's getVersion reports the version of the SDK
        // itself.
        return "stand-in";
    }

    public void initialize(VivoPushConfig config) {
        this.config = config;
    }

    public void register(final ProgressListener listener) {
        final int code;
        if (config == null || !config.enabled) {
            code = CODE_NOT_INITIALIZED;
        } else if (!isSupported()) {
            code = CODE_NOT_SUPPORTED;
        } else if (TextUtils.isEmpty(appConfig("com.vivo.push.api_key"))
                || TextUtils.isEmpty(appConfig("com.vivo.push.app_id"))) {
            code = CODE_NO_APP_KEY;
        } else {
            code = 0;
            SharedPreferences sp = prefs();
            if (sp.getString("reg_id", null) == null) {
                // The reg id is made on the phone as a random UUID with its dashes removed, which
                // gives 32 hex characters, and no request goes out; in the vivo push SDK the reg
                // id comes from vivo's push service.
                sp.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(code);
            }
        });
    }

    public void queryRegId(final VivoRegIdListener listener) {
        final String regId = prefs().getString("reg_id", null);
        post(new Runnable() {
            @Override
            public void run() {
                if (regId == null) {
                    listener.onFail(CODE_NOT_REGISTERED);
                } else {
                    listener.onSuccess(regId);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("com.vivo.push.sdk", Context.MODE_PRIVATE);
    }

    private String appConfig(String key) {
        String v = context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", Context.MODE_PRIVATE)
                .getString(key, null);
        if (!TextUtils.isEmpty(v)) {
            return v;
        }
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get(key) == null ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
