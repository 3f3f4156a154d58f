/*
 * Detects whether the device can use vivo push, reads the vivo app key and id, registers with the
 * vivo client and forwards results through k.a as action bundles. Static fields hold process-wide
 * state: init sets supported once, loadConfig fills appKey and appId, and register stores its
 * Bundle in pendingConfig before reloading. Configuration comes from pendingConfig when it has
 * both keys, otherwise from manifest meta-data. The registration id is not returned synchronously;
 * the queryRegId callback hands it to uploadRegId, and registration progress and failures go to
 * reportException.
 */
package app.push.vivo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

import app.push.ProgressListener;
import app.push.VivoPushClient;
import app.push.VivoPushConfig;
import vendor.vivo.sdk.callback.VivoRegIdListener;

import org.json.JSONObject;

public abstract class VivoPushHelper {

    private static final String TAG = "VivoPushHelper";

    /**
     * Set only after a non-null context has been processed, so a call with a null context leaves
     * init retryable.
     */
    private static boolean initialized = false;

    /**
     * True only when the manufacturer is VIVO and both the vivo client and the manifest receiver
     * check out; nothing resets it to false.
     */
    private static boolean supported = false;

    private static String appKey = null;

    private static String appId = null;

    /**
     * Bundle from the last register call; null, or a bundle lacking either key, makes loadConfig
     * fall back to manifest meta-data.
     */
    private static Bundle pendingConfig = null;

    /**
     * Any Throwable, including a vivo SDK class that cannot load, is rethrown as a
     * RuntimeException, so init and isSupported throw instead of reporting unsupported.
     */
    private static boolean isVivoPushAvailable(Context context) {
        try {
            if (VivoPushClient.getInstance(context).isSupported()) {
                return hasPushReceiver(context);
            } else {
                Logger.t(TAG).i("should not Use Vivo Push");
                return false;
            }
        } catch (Throwable e) {
            Logger.t(TAG).e("Please check *.jar files your project depends on, can't load class - com.vivo.push.PushClient \nerror:" + e);
            throw new RuntimeException("Please check *.jar files your project depends on.", e);
        }
    }

    /**
     * Vivo push counts as unavailable, even when the client supports it, unless the manifest
     * declares an enabled receiver extending OpenClientPushMessageReceiver.
     */
    private static boolean hasPushReceiver(Context context) {
        ActivityInfo receiver = findReceiver(context, context.getPackageName(), OpenClientPushMessageReceiver.class);
        if (receiver != null) {
            Logger.t(TAG).d("found receiver:" + receiver.name);
            return true;
        } else {
            Logger.t(TAG).w("AndroidManifest.xml missing receiver extends vivo's OpenClientPushMessageReceiver");
            return false;
        }
    }

    /**
     * Loads lazily, on first use or while the cached value is empty; loadConfig refreshes both
     * fields, so this call can also change appKey.
     */
    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            loadConfig(context);
        }
        return appId;
    }

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            loadConfig(context);
        }
        return appKey;
    }

    /**
     * Fixed platform byte, the same 5 that uploadRegId and reportException write.
     */
    public static byte getPlatform(Context context) {
        return 5;
    }

    /**
     * Returns null: the lookup is asynchronous, and on success the callback reports an empty code
     * and uploads the token via uploadRegId, while on failure it reports the error code. The
     * callback captures the application context rather than the caller's context.
     */
    public static String getRegId(Context context) {
        try {
            final Context appContext = context.getApplicationContext();
            VivoPushClient.getInstance(context).queryRegId(new VivoRegIdListener() {
                @Override
                public void onSuccess(String token) {
                    reportException(appContext, "");
                    Logger.t(TAG).i("getRegId Vivo success token:" + token);
                    uploadRegId(token, appContext);
                }

                @Override
                public void onFail(Integer errorCode) {
                    reportException(appContext, errorCode + "");
                    Logger.t(TAG).i("getRegId Vivo failed code=" + errorCode);
                }
            });
            String vivoToken = null;
            Logger.t(TAG).i("VIVO regId:" + vivoToken);
        } catch (Throwable e) {
            Logger.t(TAG).w("get Token error#" + e);
        }
        return null;
    }

    public static String getSdkVersion(Context context) {
        try {
            return VivoPushClient.getInstance(context).getVersion() + "_" + VivoPushClient.getInstance(context).getVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Idempotent once a non-null context has been seen. If reading Build.MANUFACTURER fails, the
     * empty string fails the VIVO check, and because && short-circuits, isVivoPushAvailable, which
     * can throw, is never probed on non-vivo devices.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.t(TAG).d("context is null");
            return;
        }
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Throwable e) {
            Logger.t(TAG).w("get MANUFACTURER failed - error:" + e);
        }

        if ("VIVO".equalsIgnoreCase(manufacturer) && isVivoPushAvailable(context)) {
            supported = true;
        }
        Logger.t(TAG).i((supported ? "support " : "not support ") + "VIVO");
        initialized = true;
    }

    /**
     * Compares the current process name, obtained reflectively from
     * cn.jpush.android.util.AndroidUtil.getCurProcessName, with the package name; if reflection
     * fails it assumes the main process and returns true.
     */
    private static boolean isMainProcess(Context context) {
        try {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Context.class;
            Object[] parameters = new Object[1];
            parameters[0] = context;
            Class cls = Class.forName("cn.jpush.android.util.AndroidUtil");
            String processName = (String) cls.getDeclaredMethod("getCurProcessName", parameterTypes).invoke(cls, parameters);
            String packageName = context.getPackageName();
            return android.text.TextUtils.equals(processName, packageName);
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * The first call with no stored digest saves mix and returns false. An empty mix returns true
     * without saving. A changed mix is saved and returns true, so an immediate repeat returns
     * false. An empty vivo key or id, or an empty AppConfig key, returns false before any digest
     * work.
     */
    public static boolean checkAppKeyChanged(Context context) {
        String key = getAppKey(context);
        String vivoAppId = getAppId(context);
        if (!TextUtils.isEmpty(vivoAppId) && !TextUtils.isEmpty(key)) {
            String jpushKey = AppConfig.getAppKey(context);
            if (TextUtils.isEmpty(jpushKey)) {
                Logger.t(TAG).v("jpush appkey is empty,need not clear plugin rid");
                return false;
            }
            String cache = PluginPrefs.get(context,PrefKey.appKeyDigest());
            // Concatenates the vivo key, vivo id, AppConfig app key and both AppConfig identities,
            // so a change in any of them changes the input passed to k.a.
            String mix = k.a(key + vivoAppId + jpushKey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
            if (TextUtils.isEmpty(cache)) {
                PluginPrefs.put(context, PrefKey.appKeyDigest().withValue(mix));
                return false;
            }
            if (TextUtils.isEmpty(mix)) {
                return true;
            }
            if (!TextUtils.equals(cache, mix)) {
                PluginPrefs.put(context, PrefKey.appKeyDigest().withValue(mix));
                return true;
            } else {
                return false;
            }
        } else {
            Logger.t(TAG).v("VIVOappkey or appid is empty,need not clear plugin rid");
            return false;
        }
    }

    public static boolean isSupported(Context context) {
        // Runs init on first call, so this can throw the RuntimeException from
        // isVivoPushAvailable.
        init(context);
        return supported;
    }

    /**
     * Bundle keys VIVO_APPKEY and VIVO_APPID win only when both are non-empty, and are then
     * persisted via saveConfig. Otherwise the manifest keys com.vivo.push.api_key and
     * com.vivo.push.app_id overwrite the fields, with empty values set to null. If the manifest
     * has no meta-data, the partial bundle values remain.
     */
    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.t(TAG).i("context was null");
            return;
        }
        try {
            if (pendingConfig != null) {
                appKey = pendingConfig.getString("VIVO_APPKEY");
                appId = pendingConfig.getString("VIVO_APPID");
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
                    Logger.t(TAG).d("use config data, appkey: " + appKey + ", appid: " + appId);
                    saveConfig(context);
                    return;
                }

            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                Logger.t(TAG).i("metadata: Can not get metaData from ApplicationInfo");
                return;
            }
            Bundle appMetaData = appInfo.metaData;
            if (appMetaData == null) {
                Logger.t(TAG).d("NO meta data defined in manifest.");
                return;
            }
            appKey = appMetaData.getString("com.vivo.push.api_key");
            // Read as Object because Android parses a numeric meta-data value as an Integer, which
            // getString would not return; String.valueOf turns, for example, 10001 into "10001".
            Object obj = appMetaData.get("com.vivo.push.app_id");
            appId = obj == null ? null : String.valueOf(obj);
            if (TextUtils.isEmpty(appKey)) {
                Logger.t(TAG).i("metadata: com.vivo.push.api_key - not defined in manifest");
                appKey = null;
            }
            if (TextUtils.isEmpty(appId)) {
                Logger.t(TAG).i("metadata: com.vivo.push.app_id - not defined in manifest");
                appId = null;
            }
        } catch (Throwable e) {
            Logger.t(TAG).i("load plugin sdk config info error:" + e);
        }
        Logger.t(TAG).i("com.vivo.push.api_key value:" + appKey);
        Logger.t(TAG).i("com.vivo.push.app_id value:" + appId);
    }

    /**
     * Writes the same key and id under three pairs of names into the
     * com.vivo.push_preferences.appconfig_v1 file. Because commit is synchronous, the values are
     * stored before register goes on to initialize the client.
     */
    private static void saveConfig(Context context) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
            SharedPreferences sharedpreferences = context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", Context.MODE_PRIVATE);
            if (sharedpreferences == null) {
                return;
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            if (editor == null) {
                return;
            }
            editor.putString("APP_APIKEY", appKey);
            editor.putString("APP_APPID", appId);
            editor.putString("com.vivo.push.api_key", appKey);
            editor.putString("com.vivo.push.app_id", appId);
            editor.putString("api_key", appKey);
            editor.putString("app_id", appId);
            editor.commit();
            Logger.t(TAG).d("update appkey config success");
        }
    }

    /**
     * Returns the first enabled receiver of packageName whose class is clazz or a subclass.
     * Classes load through clazz's class loader without static initialization, and a receiver
     * whose class cannot load is skipped. Returns null on bad arguments, no receivers, no match or
     * any lookup error.
     */
    private static ActivityInfo findReceiver(Context context, String packageName, @SuppressWarnings("rawtypes") Class clazz) {
        if (context == null || TextUtils.isEmpty(packageName) || clazz == null) {
            Logger.t(TAG).i("Action - hasComponent, invalid param, context:" + context + ",packageName:" + packageName  + clazz);
            return null;
        }

        try {
            PackageInfo packageInfo = AppConfig.getPackageInfo(context,packageName, PackageManager.GET_RECEIVERS);
            if (packageInfo != null && packageInfo.receivers != null && packageInfo.receivers.length != 0) {
                ActivityInfo[] activities = packageInfo.receivers;
                for (ActivityInfo activityInfo : activities) {
                    try {
                        if (clazz.isAssignableFrom(Class.forName(activityInfo.name, false, clazz.getClassLoader()))) {
                            if (activityInfo.enabled) {
                                return activityInfo;
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
                return null;
            }
        } catch (Throwable throwable) {
            Logger.t(TAG).w("getReceiver error:" + throwable);
        }
        return null;
    }

    /**
     * Puts the code and a JSON string of platform 5, plugin version and vendor SDK version into a
     * Bundle, then hands it to k.a under action_send_exception, swallowing all errors. An empty
     * code is sent on the success and missing-config paths.
     */
    public static void reportException(Context context, String code) {
        try {
            Bundle extra = new Bundle();
            extra.putString("code", code);
            JSONObject jsExtra = new JSONObject();
            jsExtra.put("", String.valueOf(5));
            jsExtra.put("plugin_sdk_ver", "5.6.1");
            jsExtra.put("vendor_sdk_ver", getSdkVersion(context));
            extra.putString("extra", jsExtra.toString());
            k.a(context,"action_send_exception", extra);
        } catch (Throwable e) {
        }
    }

    /**
     * Stores args as pendingConfig and forces loadConfig, so a new bundle replaces cached values
     * even when they were non-empty. With both values present it initializes the client enabled
     * and registers; otherwise it reports an empty code. init runs outside the try, so its
     * RuntimeException reaches the caller.
     */
    public static void register(final Context context, Bundle args) {
        init(context);
        try {
            pendingConfig = args;
            loadConfig(context);
            String key = getAppKey(context);
            String appId = getAppId(context);
            Logger.t(TAG).d("vivoAppKey:" + key + ",vivoAppId:" + appId);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(appId)) {
                VivoPushConfig vivoPushConfig = (new VivoPushConfig.VivoPushConfigBuilder()).setEnabled(true).build();
                VivoPushClient.getInstance(context).initialize(vivoPushConfig);
                VivoPushClient.getInstance(context).register(new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        Logger.t(TAG).i("register state:" + progress);
                        // Progress codes are reported only from the main process; other processes
                        // just log them.
                        if (VivoPushHelper.isMainProcess(context)) {
                            reportException(context, String.valueOf(progress));
                        }
                    }
                });
                return;
            } else {
                reportException(context, "");
                Logger.t(TAG).e("vivo sdk appkey or appid was empty,please check your manifest config");
                return;
            }
        } catch (Throwable e) {
            reportException(context, "");
            Logger.t(TAG).e("register error#" + e);
        }
    }

    /**
     * Packs the token with platform byte 5 and sends it to k.a under action_register_token; a null
     * token is passed through as is.
     */
    public static void uploadRegId(String regId, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("token", regId);
        bundle.putByte("platform", (byte) 5);
        k.a(context,"action_register_token", bundle);
    }
}
