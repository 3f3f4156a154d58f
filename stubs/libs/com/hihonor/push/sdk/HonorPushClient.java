// Stand-in for the Honor push SDK client (com.hihonor.push.sdk.HonorPushClient; the SDK is not served).
// Honor's push service is on Honor phones only; after init it gives the app a token, issued once per app
// and kept in the SDK's preferences. Answers arrive on the main thread, as the SDK's do.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class HonorPushClient {
    public static final int ERROR_NOT_INITIALIZED = 8001;
    public static final int ERROR_NO_APP_ID = 8002;
    public static final int ERROR_NOT_SUPPORTED = 8003;
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void init(Context context, boolean autoInitToken) {
        // autoInitToken is ignored here. With it true, the Honor SDK fetches a token on its own
        // and hands it to the app's HonorMessageService. Here, a token comes only from
        // getPushToken.
        this.context = context.getApplicationContext();
    }

    public void getPushToken(final HonorPushCallback<String> callback) {
        final Context ctx = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    callback.onFailure(ERROR_NOT_INITIALIZED, "not initialized");
                } else if (!checkSupportHonorPush(ctx)) {
                    callback.onFailure(ERROR_NOT_SUPPORTED, "honor push not supported");
                } else if (TextUtils.isEmpty(appId(ctx))) {
                    callback.onFailure(ERROR_NO_APP_ID, "no app id");
                } else {
                    callback.onSuccess(token(ctx));
                }
            }
        });
    }

    private static String appId(Context ctx) {
        String id = ctx.getSharedPreferences("com.honor.push_preferences.appconfig_v1", Context.MODE_PRIVATE)
                .getString("hihonor_app_id", null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            Bundle meta = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get("com.hihonor.push.app_id") == null
                    ? null : String.valueOf(meta.get("com.hihonor.push.app_id"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String token(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("com.hihonor.push.sdk.token", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
