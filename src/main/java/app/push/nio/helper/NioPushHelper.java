/*
 * Holds process-wide state for the vendor push integration. init records the context and the
 * support flag once, and register resolves the app id and starts the SDK. The send methods wrap
 * tokens, messages and status codes into bundles for k.a, using the context saved by init. The app
 * id and manifest metadata are cached in static fields after first load. A value computed by k.a
 * from the app key and identities is kept in plugin prefs to decide when a cached rid must be
 * dropped.
 */
package app.push.nio.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.skyui.push.sdk.SkyPushAgent;

import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public abstract class NioPushHelper {

	private static boolean initialized;
	private static boolean supported;
	/**
	 * Set by init; sendToken, sendException and dispatchMessage read it, so they depend on init
	 * having run with a non-null context.
	 */
	public static Context appContext;
	/**
	 * Cache for getAppId. Only a non-empty value short-circuits, so an empty load is retried on
	 * the next call.
	 */
	public static String appId = "";
	/**
	 * Manifest metadata, fetched on first use by readMetaData and reused for every key afterwards.
	 */
	private static Bundle metaBundle;
	/**
	 * Bundle passed to register; loadAppId prefers it over manifest metadata.
	 */
	private static Bundle configBundle;

	/**
	 * 判断是否支持第三方推送
	 */
	private static boolean checkPushSupport(Context context) {
		try {
			return SkyPushAgent.getPushService().isSupportPush(context);
		} catch (Throwable e) {
			Logger.t("NioPushHelper").e("Please check *.jar files your project depends on, "
					+ "can't load class - SkyPushAgent \nerror:" + e);
			// A failure to reach the SDK is rethrown rather than treated as no support, so init
			// and isSupported propagate it.
			throw new RuntimeException("Please check *.jar files your project depends on.", e);
		}
	}

	public static String getAppId(Context context) {
		if (!TextUtils.isEmpty(appId)) {
			return appId;
		}
		if (context == null) {
			Logger.t("NioPushHelper").w("getAppID error context was null");
			return null;
		}
		String loadAppId = loadAppId(context);
		appId = loadAppId;
		return loadAppId;
	}

	public static String getRid(Context context) {
		try {
			if (context != null) {
				return SkyPushAgent.getPushService().getRid(context);
			}
			Logger.t("NioPushHelper").d("context is null");
			return null;
		} catch (Throwable e) {
			Logger.t("NioPushHelper").e("get token error:" + e.getMessage());
			return null;
		}
	}

	public static synchronized void init(Context context) {
		synchronized (NioPushHelper.class) {
			// Runs once per process: initialized is set even when support is absent, while a null
			// context returns without setting it so a later call can retry.
			if (initialized) {
				return;
			} else if (context == null) {
				Logger.t("NioPushHelper").d("context is null");
				return;
			} else {
				appContext = context;
				String manufacturer = "";
				try {
					manufacturer = Build.MANUFACTURER;
				} catch (Throwable e) {
					Logger.t("NioPushHelper").w("get manufacturer error:" + e);
				}
				if ("".equalsIgnoreCase(manufacturer)) {
					if (checkPushSupport(context)) {
						supported = true;
					}
				}
				Logger.t("NioPushHelper").i((supported ? "support " : "not support ") + (""));
				initialized = true;
			}
		}
	}

	//判断是否需要清除plugin 缓存的rid
	public static boolean shouldClearRid(Context context) {
		String appKey = AppConfig.getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			Logger.t("NioPushHelper").d("jpush appkey is empty,need not clear plugin rid");
			return false;
		}
		String cachedKey = PluginPrefs.get(context, PrefKey.appKeyDigest());
		String currentKey = k.a(appKey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
		// With nothing cached, the current value is stored and false returned. With a cached
		// value, an empty current value returns true without storing, a different value is stored
		// and returns true, and an equal one returns false.
		if (!TextUtils.isEmpty(cachedKey)) {
			if (TextUtils.isEmpty(currentKey)) {
				return true;
			}
			if (!TextUtils.equals(cachedKey, currentKey)) {
				PluginPrefs.put(context,
						new PrefKey[]{PrefKey.appKeyDigest().withValue(currentKey)});
				return true;
			}
			return false;
		}
		PluginPrefs.put(context,
				new PrefKey[]{PrefKey.appKeyDigest().withValue(currentKey)});
		return false;
	}

	public static boolean isSupported(Context context) {
		// init runs lazily here, so support can be queried before register is called.
		init(context);
		return supported;
	}

	private static String loadAppId(Context context) {
		String appId;
		try {
			Bundle bundle = configBundle;
			// The config bundle from register wins; manifest metadata is read only when the bundle
			// lacks a non-empty value.
			if (bundle != null && !TextUtils.isEmpty(bundle.getString("nio_push_app_id"))) {
				appId = configBundle.getString("nio_push_app_id");
				if (appId.startsWith("appid=")) {
					// replace removes every occurrence, e.g. "appid=12345" becomes "12345".
					appId = appId.replace("appid=", "");
				}
				Logger.t("NioPushHelper").d("use config data, appid: " + appId);
				return appId;
			}
			appId = readMetaData(context, "nio_push_app_id");
			if (!TextUtils.isEmpty(appId) && appId.startsWith("appid=")) {
				appId = appId.replace("appid=", "");
			}
		} catch (Throwable e) {
			Logger.t("NioPushHelper").w("get nio appId from meta error:" + e);
			// Any failure yields an empty id, which register treats as missing and reports through
			// sendError.
			appId = "";
		}
		Logger.t("NioPushHelper").i("get nio appId from meta - nio_push_app_id value:" + appId);
		return appId;
	}

	public static void register(Context context, Bundle bundle) {
		try {
			// Stored before getAppId so loadAppId can see it; an id cached by an earlier call is
			// still returned unchanged.
			configBundle = bundle;
			init(context);
			String appID = getAppId(context);
			if (TextUtils.isEmpty(appID)) {
				sendError("");
				Logger.t("NioPushHelper").d(
						"nio sdk  appid was empty,please check your manifest config");
				return;
			}
			// A paused service is resumed before registering, and the callback is attached only
			// after register has been called.
			if (!SkyPushAgent.getPushService().isPushResume(context)) {
				SkyPushAgent.getPushService().resumePush(context);
			}
			Logger.t("NioPushHelper").d("current package=" + context.getPackageName());
			SkyPushAgent.getPushService().register(context);
			SkyPushAgent.getPushService().setPushCallback(new NioPushCallback());
		} catch (Throwable e) {
			// Any failure, including a missing SDK, is reported with an empty code instead of
			// being thrown.
			sendError("");
			Logger.t("NioPushHelper").d("#unexpected - register error:", e);
		}
	}

	public static void sendToken(String token) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("token", token);
			bundle.putByte("platform", (byte) 16);
			k.a(appContext, "action_register_token", bundle);
		} catch (Throwable e) {
			Logger.t("NioPushHelper").w("sendToken error:" + e.getMessage());
		}
	}

	private static void sendException(String code, String extra) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			JSONObject json = new JSONObject();
			json.put("", String.valueOf(16));
			json.put("plugin_sdk_ver", "5.6.1");
			json.put("vendor_sdk_ver", "getVendorSDKVersionName(context)");
			json.put("extra", extra);
			bundle.putString("extra", json.toString());
			k.a(appContext, "action_send_exception", bundle);
		} catch (Throwable ignored) {
		}
	}

	public static void dispatchMessage(String msgId, String data, String action) {
		try {
			// Messages without an id are ignored silently.
			if (!TextUtils.isEmpty(msgId)) {
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				bundle.putString("msg_id", msgId);
				bundle.putInt("noti_id", k.a(msgId, 0));
				bundle.putByte("platform", (byte) 16);
				k.a(appContext, action, bundle);
			}
		} catch (Throwable e) {
			Logger.t("NioPushHelper").w("doMiPushMessage error:" + e.getMessage());
		}
	}

	public static void sendError(String code) {
		sendException(code, "");
	}

	private static String readMetaData(Context context, String key) {
		try {
			if (metaBundle == null) {
				ApplicationInfo applicationInfo =
						context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// Returns null here, but "" when the key is absent or the lookup fails; callers
				// test with isEmpty, which covers both.
				if (applicationInfo == null) {
					Logger.t("NioPushHelper").w("metadata: Can not get metaData from ApplicationInfo");
					return null;
				}
				// metaData may itself be null, in which case metaBundle stays null and the next
				// call fetches it again.
				metaBundle = applicationInfo.metaData;
			}
			Bundle bundle = metaBundle;
			if (bundle != null) {
				Object obj = bundle.get(key);
				if (obj != null) {
					return String.valueOf(obj);
				}
			} else {
				Logger.t("NioPushHelper").w("NO meta data defined in manifest.");
			}
		} catch (Throwable e) {
			Logger.t("NioPushHelper").w("get  meta error:" + e);
		}
		return "";
	}

	public static byte getPlatform(Context context) {
		return (byte) 16;
	}
}
