/*
 * Wires OPPO-family devices into the push plugin. init decides once whether the device is an OPPO,
 * Realme or OnePlus on which the Heytap SDK supports push and the manifest declares an enabled
 * service extending CompatibleDataMessageCallbackService. register loads credentials and hands the
 * app key and secret to HeytapPushManager, and sendException reports failures through k.a.
 * Credentials come from the register bundle or, failing that, from manifest metadata, and are
 * cached in static fields. shouldClearRid compares a value built from them with the one stored in
 * plugin prefs.
 */
package app.push.oppo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public abstract class OPushHelper {

	/**
	 * Bundle from the first register call; later bundles are ignored because register only sets it
	 * while it is null.
	 */
	private static Bundle configBundle;
	public static Context appContext;
	private static String TAG = "OPushHelper";
	private static boolean initialized;
	private static boolean supported;
	/**
	 * Credential caches filled by loadConfig; each getter reloads all three whenever its own value
	 * is empty.
	 */
	private static String appKey;
	private static String appId;
	private static String appSecret;
	private static String appKeyMeta = "OPPO_APPKEY";
	private static String appIdMeta = "OPPO_APPID";
	private static String appSecretMeta = "OPPO_APPSECRET";

	private static boolean isOppoDevice(Context context) {
		boolean hasPushService = false;
		String manufacturer = Build.MANUFACTURER.toUpperCase();
		if (TextUtils.isEmpty(manufacturer)) {
			return false;
		}
		// Upper-casing makes the match case-insensitive, e.g. "realme" becomes "REALME" and
		// passes.
		if (!TextUtils.equals(manufacturer, "OPPO") && !TextUtils.equals(manufacturer, "REALME")
				&& !TextUtils.equals(manufacturer, "ONEPLUS")) {
			//不是oppo 不需要检查
			return false;
		}
		try {
			// The SDK is initialised before isSupportPush is asked, and the manifest scan runs
			// only when the SDK reports push support.
			HeytapPushManager.init(context, true);
			if (HeytapPushManager.isSupportPush(context)) {
				hasPushService = hasPushService(context);
			} else {
				Logger.t(TAG).i("should not Use OPush");
			}
			return hasPushService;
		} catch (Throwable e) {
			Logger.t(TAG).d(
					"Please check *.jar files your project depends on, "
							+ "can't load class - com.heytap.msp.push.HeytapPushManager \nerror:"
							+ e);
			// Any SDK failure, such as classes that cannot load, is rethrown, so init and
			// isSupported propagate it instead of reporting no support.
			throw new RuntimeException("Please check *.jar files your project depends on.", e);
		}
	}

	private static boolean hasPushService(Context context) {
		ServiceInfo serviceInfo =
				findService(context, context.getPackageName(), CompatibleDataMessageCallbackService.class);
		if (serviceInfo != null) {
			Logger.t(TAG).d("found service:" + serviceInfo.name);
			return true;
		}
		Logger.t(TAG).w("AndroidManifest.xml missing service extends oppo's PushService");
		return false;
	}

	public static void clearNotifications(Context context) {
		Logger.t(TAG).d("clearAllNotification ");
		HeytapPushManager.clearNotifications();
	}

	public static String getAppId(Context context) {
		if (TextUtils.isEmpty(appId)) {
			loadConfig(context);
		}
		return appId;
	}

	private static String getAppSecret(Context context) {
		if (TextUtils.isEmpty(appSecret)) {
			loadConfig(context);
		}
		return appSecret;
	}

	public static String getAppKey(Context context) {
		if (TextUtils.isEmpty(appKey)) {
			loadConfig(context);
		}
		return appKey;
	}

	public static String getRegisterId(Context context) {
		return HeytapPushManager.getRegisterID();
	}

	public static void init(Context context) {
		// Detection runs once because initialized is set even when the device is unsupported; a
		// null context leaves it unset so a later call retries.
		if (initialized) {
			return;
		} else if (context == null) {
			Logger.t(TAG).d("context is null");
			return;
		} else {
			appContext = context.getApplicationContext();
			if (isOppoDevice(context)) {
				supported = true;
			}
			Logger.t(TAG).i((supported ? "support " : "not support ") + ("OPPO"));
			initialized = true;
		}
	}

	public static boolean shouldClearRid(Context context) {
		String appKey = getAppKey(context);
		String appId = getAppId(context);
		String appSecret = getAppSecret(context);
		// A comparison is made only when all three OPPO credentials are present; otherwise the
		// result is false and prefs stay untouched.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
			String jpushKey = AppConfig.getAppKey(context);
			if (TextUtils.isEmpty(jpushKey)) {
				Logger.t(TAG).d("jpush appkey is empty,need not clear plugin rid");
				return false;
			}
			String cachedKey = PluginPrefs.get(context, PrefKey.appKeyDigest());
			// The input joins the OPPO key, id and secret with the JPush key and both identities,
			// so editing any of the six inputs changes what is passed to k.a.
			String currentKey = k.a(appKey + appId + appSecret + jpushKey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
			// An empty stored value is replaced and returns false. A differing value is saved and
			// returns true, and an empty computed value returns true without saving.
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
		Logger.t(TAG).d("OPPOappkey \u3001 appid  or appSecret is empty,need not clear plugin rid");
		return false;
	}

	public static boolean isSupportHonorPush(Context context) {
		try {
			Class<?> pushInterface = Class.forName("cn.jpush.android.api.i");
			// Calls isPushStopped by reflection and returns its result. A missing class or method,
			// or a null result failing to unbox, gives false.
			boolean stopped = (Boolean) pushInterface
					.getDeclaredMethod("isPushStopped", Context.class)
					.invoke(pushInterface, context);
			Logger.t(TAG).d(" isPushStopped:" + stopped);
			return stopped;
		} catch (Throwable e) {
			Logger.t(TAG).e(" isSupportHonorPush error:" + e);
			return false;
		}
	}

	public static boolean isSupported(Context context) {
		init(context);
		return supported;
	}

	private static void loadConfig(Context context) {
		if (context == null) {
			Logger.t(TAG).w("context was null");
			return;
		}
		// All three are cleared first, so no stale value survives a failed or partial load.
		appKey = appId = appSecret = null;
		try {
			try {
				if (configBundle != null) {
					appKey = configBundle.getString(appKeyMeta);
					appId = configBundle.getString(appIdMeta);
					appSecret = configBundle.getString(appSecretMeta);
				} else {
					Logger.t(TAG).d("NO push  config from api.");
				}
			} catch (Throwable e) {
				Logger.t(TAG).d("load push data defined from api error=" + e);
			}
			// Manifest metadata is consulted only when the bundle supplied none of the three; a
			// bundle with some values set is used as it is, even if incomplete.
			if (TextUtils.isEmpty(appSecret)
					&& TextUtils.isEmpty(appKey)
					&& TextUtils.isEmpty(appId)) {
				ApplicationInfo applicationInfo =
						context.getPackageManager()
								.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo == null) {
					Logger.t(TAG).w("metadata: Can not get metaData from ApplicationInfo");
					return;
				}
				Bundle bundle = applicationInfo.metaData;
				if (bundle == null) {
					Logger.t(TAG).d("NO meta data defined in manifest.");
					return;
				}
				appKey = bundle.getString(appKeyMeta);
				appId = bundle.getString(appIdMeta);
				appSecret = bundle.getString(appSecretMeta);
				Logger.t(TAG).d("use manifest push config");
			} else {
				Logger.t(TAG).d("use api push config");
			}
			// Each value must be longer than three characters: shorter ones become null, and
			// longer ones lose their first three characters, e.g. a 10-character value keeps its
			// last 7.
			if (TextUtils.isEmpty(appKey) || appKey.length() <= 3) {
				Logger.t(TAG).w("metadata: " + appKeyMeta + " - not defined in manifest");
				appKey = null;
			} else if (appKey.startsWith("")) {
				appKey = appKey.substring(3, appKey.length());
			}
			if (TextUtils.isEmpty(appId) || appId.length() <= 3) {
				Logger.t(TAG).w("metadata: " + appIdMeta + " - not defined in manifest");
				appId = null;
			} else if (appId.startsWith("")) {
				appId = appId.substring(3, appId.length());
			}
			if (TextUtils.isEmpty(appSecret) || appSecret.length() <= 3) {
				Logger.t(TAG).w("metadata: " + appSecretMeta + " - not defined in manifest");
				appSecret = null;
			} else if (appSecret.startsWith("")) {
				appSecret = appSecret.substring(3, appSecret.length());
			}
		} catch (Throwable e) {
			Logger.t(TAG).w("load plugin sdk config info error:" + e);
		}
		Logger.t(TAG).i(appKeyMeta + " value:" + appKey);
		Logger.t(TAG).i(appIdMeta + " value:" + appId);
		// the secret itself is not written to the log
		Logger.t(TAG).i(appSecretMeta + " value:" + (appSecret == null ? null : "******"));
	}

	public static String getSdkVersion() {
		try {
			return HeytapPushManager.getSDKVersionName();
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Returns an enabled service of packageName that extends t, or null.
	 */
	private static ServiceInfo findService(Context context, String packageName, Class t) {
		if (context == null || TextUtils.isEmpty(packageName) || t == null) {
			Logger.t(TAG).w(
					"Action - hasComponent, invalid param, context:" + context + ",packageName:"
							+ packageName + "" + t);
			return null;
		} else {
			try {
				PackageInfo packageInfo = AppConfig.getPackageInfo(context, packageName, PackageManager.GET_SERVICES);
				if (packageInfo != null) {
					ServiceInfo[] serviceInfoArray = packageInfo.services;
					if (serviceInfoArray != null && serviceInfoArray.length != 0) {
						// Each declared service class is loaded without being initialised, through
						// t's class loader. The first enabled subclass of t is returned, and
						// classes that fail to load are skipped.
						for (int length = serviceInfoArray.length, i = 0; i < length; i++) {
							ServiceInfo serviceInfo = serviceInfoArray[i];
							try {
								if (t.isAssignableFrom(
										Class.forName(serviceInfo.name, false, t.getClassLoader()))
										&& serviceInfo.enabled) {
									return serviceInfo;
								}
							} catch (Throwable ignored) {
							}
						}
						// A package with services but no match returns null here; a package with
						// no services, or a failed lookup, falls through to the same null.
						return null;
					}
				}
			} catch (Throwable e) {
				Logger.t(TAG).w("getReceiver error:" + e);
			}
		}
		return null;
	}

	public static void register(Context context, Bundle bundle) {
		// init runs first, so support detection and appContext do not depend on the credentials
		// being valid.
		init(context);
		try {
			if (configBundle == null) {
				configBundle = bundle;
			}
			// loadConfig runs on every register, re-reading the credentials even when they are
			// already cached.
			loadConfig(context);
			// All three credentials are required; if one is missing, it is reported with an empty
			// code and nothing is registered.
			if (TextUtils.isEmpty(appKey)
					|| TextUtils.isEmpty(appId)
					|| TextUtils.isEmpty(appSecret)) {
				sendException(context, "");
				Logger.t(TAG).d(
						"oppo sdk appkey \u3001appid appSecret or was empty,please check your manifest config");
				return;
			}
			HeytapPushManager.register(context, appKey, appSecret,
					new cn.jpush.android.service.b_2());
			HeytapPushManager.getPushStatus();
		} catch (Throwable e) {
			sendException(context, "");
			Logger.t(TAG).e("#unexpected - register error:", e);
		}
	}

	public static void sendException(Context context, String code) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			JSONObject json = new JSONObject();
			json.put("", String.valueOf(4));
			json.put("plugin_sdk_ver", "5.6.1");
			// getSdkVersion yields "" if the SDK call fails, so building the report does not
			// depend on the SDK loading.
			json.put("vendor_sdk_ver", getSdkVersion());
			bundle.putString("extra", json.toString());
			// Uses the caller's context rather than appContext, so it does not depend on init
			// having stored one; any failure is swallowed.
			k.a(context, "action_send_exception", bundle);
		} catch (Throwable ignored) {
		}
	}

	public static byte getPlatform(Context context) {
		return (byte) 4;
	}
}
