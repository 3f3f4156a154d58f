/*
 * Drives Honor vendor push in three steps. initialize decides once whether the device supports
 * Honor push and declares an enabled HonorMessageService. register stores the caller's config
 * bundle and starts HonorPushClient when an app id is found. requestToken asks the client for a
 * token asynchronously and forwards it through reportToken. All state lives in static fields: the
 * cached app id, SDK version and manifest meta-data, the config bundle, and the initialized and
 * supported flags. register must run before the first getAppId for the config's HONOR_APPID to be
 * used, because the first non-empty app id stays cached.
 */
package app.push.honor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public abstract class HonorPushHelper {
	private static final String TAG = "HonorPushHelper";
	private static final String VENDER_NAME = "honor";
	/**
	 * PLATFORM_HONOR_ID < honor >
	 */
	private static final byte PLATFORM_HONOR_ID = 0x07;

	/**
	 * Cached only once non-empty; an empty meta-data result leaves it to be read again on the next
	 * call.
	 */
	private static String sdkVersion;
	/**
	 * Cached after the first getApplicationInfo lookup; if the manifest has no meta-data it stays
	 * null and is looked up again each time.
	 */
	private static Bundle metaData;
	/**
	 * Starts empty. getAppId fills it and returns it from then on, and readAppId may also set it
	 * directly from the config bundle.
	 */
	private static String appId = "";
	/**
	 * Set only after a check completes; if isHonorPushSupported throws, it stays false and the
	 * next call checks again.
	 */
	private static boolean initialized;
	/**
	 * True only when the client reports support and an enabled message service is declared.
	 */
	private static boolean supported;
	/**
	 * The bundle last passed to register, consulted before the manifest for HONOR_APPID.
	 */
	private static Bundle configBundle;

	/**
	 * check that the manifest declares an enabled honor message service
	 **/
	private static boolean isServiceDeclared(Context context) {
		// Any throwable from the lookup counts as not declared instead of propagating.
		try {
			ServiceInfo serviceInfo = findEnabledService(context, context.getPackageName(), HonorMessageService.class);
			if (serviceInfo != null) {
				Logger.t("HonorPushHelper").v("found service:" + serviceInfo.name);
				return true;
			}

			Logger.t("HonorPushHelper").w("AndroidManifest.xml missing service extends honor's PushService");
			return false;
		} catch (Throwable throwable) {
			Logger.t("HonorPushHelper").w("checkService error:" + throwable);
			return false;
		}
	}

	/**
	 * honor error report
	 **/
	private static void reportError(Context context, String code) {
		sendException(context, code, "");
	}

	/**
	 * hand the honor token to the push core for registration
	 */
	public static void reportToken(Context context, String token) {
		try {
			// The bundle carries the token and the Honor platform byte under
			// action_register_token; any throwable is only logged.
			Bundle extras = new Bundle();
			extras.putString("token", token);
			extras.putByte("platform", PLATFORM_HONOR_ID);
			k.a(context, "action_register_token", extras);
		} catch (Throwable throwable) {
			Logger.t(TAG).w("sendToken error:" + throwable.getMessage());
		}
	}

	/**
	 * honor sdk version
	 */
	public static String getSdkVersion(Context context) {
		if (!TextUtils.isEmpty(sdkVersion)) {
			return sdkVersion;
		}

		// readMetaData gives an empty string when the entry is missing, which keeps the cache
		// check above failing so the lookup repeats.
		try {
			sdkVersion = readMetaData(context, "com.hihonor.push.sdk_version");
		} catch (Throwable e) {
			Logger.t(TAG).w("get honor version from meta error:" + e);
		}
		return sdkVersion;
	}

	/**
	 * check honor push support once and report a non-honor manufacturer
	 */
	public static synchronized void initialize(Context context) {
		// The flag together with synchronized makes concurrent callers wait for one check and then
		// return early.
		if (initialized) {
			return;
		}

		if (context == null) {
			Logger.t(TAG).d("context is null");
			return;
		}

		String curManufacture = "";
		try {
			curManufacture = Build.MANUFACTURER;
		} catch (Throwable e) {
			Logger.t(TAG).w("get manufacturer error:" + e);
		}
		// A RuntimeException from this check escapes initialize before initialized is set.
		if (isHonorPushSupported(context)) {
			supported = true;

			// The comparison ignores case, so a MANUFACTURER of HONOR sends nothing; any other
			// maker on a supported device is reported with an empty code and the manufacturer as
			// detail.
			if (!VENDER_NAME.equalsIgnoreCase(curManufacture)) {
				sendException(context, "", curManufacture + "");
			}
		}

		Logger.t(TAG).i((supported ? "support " : "not support ") + VENDER_NAME);
		initialized = true;
	}

	/**
	 * Compares the value k.a computes from the app key joined with both identities against the one
	 * stored in PluginPrefs. An empty app key gives false. A missing stored value stores the new
	 * one and gives false. An empty new value gives true without storing. A different value is
	 * stored and gives true, and an equal one gives false.
	 */
	public static boolean shouldClearPluginRid(Context context) {
		String appkey = AppConfig.getAppKey(context);
		if (TextUtils.isEmpty(appkey)) {
			Logger.t(TAG).i("jpush appkey is empty,need not clear plugin rid");
			return false;
		}
		String oldAppkey = PluginPrefs.get(context, PrefKey.appKeyDigest());
		String newAppkey = k.a(appkey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
		if (TextUtils.isEmpty(oldAppkey)) {
			PluginPrefs.put(context, new PrefKey[]{PrefKey.appKeyDigest().withValue(newAppkey)});
			return false;
		}
		if (TextUtils.isEmpty(newAppkey)) {
			return true;
		}
		if (!TextUtils.equals(oldAppkey, newAppkey)) {
			PluginPrefs.put(context, new PrefKey[]{PrefKey.appKeyDigest().withValue(newAppkey)});
			return true;
		}

		return false;
	}

	/**
	 * Runs initialize first so the flag reflects a finished check.
	 */
	public static boolean isSupported(Context context) {
		initialize(context);
		return supported;
	}

	/**
	 * An empty result from readAppId is cached as empty, so the read is retried on the next call;
	 * a null context with nothing cached gives null.
	 */
	public static String getAppId(final Context context) {
		if (!TextUtils.isEmpty(appId)) {
			return appId;
		}

		if (context == null) {
			Logger.t(TAG).w("getAppID error context was null");
			return null;
		}
		appId = readAppId(context);
		return appId;
	}

	/**
	 * get honor appid from config or manifest
	 */
	private static String readAppId(Context context) {
		String appId = "";
		try {
			// read appid from config into the cached field
			if (configBundle != null) {
				// The config value goes straight into the static field, with every appid=
				// occurrence removed, so appid=12345 becomes 12345, and is then saved to shared
				// preferences.
				HonorPushHelper.appId = configBundle.getString("HONOR_APPID");
				if (!TextUtils.isEmpty(HonorPushHelper.appId)) {
					if (HonorPushHelper.appId.startsWith("appid=")) {
						HonorPushHelper.appId = HonorPushHelper.appId.replace("appid=", "");
					}
					Logger.t(TAG).d("use config data, appid: " + HonorPushHelper.appId);
					saveAppIdToPrefs(context);
					return HonorPushHelper.appId;
				}
			}

			// read appid from metadata
			appId = readMetaData(context, "com.hihonor.push.app_id");
			// The meta-data value gets the same removal but is held only in the local, which
			// getAppId then caches.
			if (!TextUtils.isEmpty(appId) && appId.startsWith("appid=")) {
				appId = appId.replace("appid=", "");
			}
		} catch (Throwable e) {
			Logger.t(TAG).w("get honor appId from meta error:" + e);
		}
		Logger.t(TAG).i("get honor appId from meta - com.hihonor.push.app_id value:" + appId);
		return appId;
	}

	private static void saveAppIdToPrefs(Context context) {
		if (!TextUtils.isEmpty(appId)) {
			// Writes the cached id under hihonor_app_id in the
			// com.honor.push_preferences.appconfig_v1 file; apply saves without blocking.
			SharedPreferences sp = context.getSharedPreferences("com.honor.push_preferences.appconfig_v1",
					Context.MODE_PRIVATE);
			if (sp != null) {
				SharedPreferences.Editor edit = sp.edit();
				if (edit != null) {
					edit.putString("hihonor_app_id", appId);
					edit.apply();
					Logger.t(TAG).d("update appkey config success");
				}
			}
		}
	}

	/**
	 * honor push needs both device support and a declared message service
	 */
	private static boolean isHonorPushSupported(Context context) {
		try {
			boolean checkSupportHonorPush = HonorPushClient.getInstance().checkSupportHonorPush(context);
			Logger.t(TAG).d("isSupport=" + checkSupportHonorPush);
			// The && means the manifest scan runs only when the client reports support.
			return checkSupportHonorPush && isServiceDeclared(context);
		} catch (Throwable e) {
			Logger.t(TAG).wtf(
					"Please check *.jar files your project depends on, can't load class - com.hihonor.push.sdk.HonorInstanceId \nerror:"
							+ e);
			// Rethrown instead of returning false, so a failure such as the Honor SDK classes not
			// loading aborts initialize.
			throw new RuntimeException("Please check *.jar files your project depends on.", e);
		}
	}

	/**
	 * Returns the key's value as a string, or an empty string when the key is absent or an error
	 * is caught; it returns null only when getApplicationInfo returns null.
	 */
	private static String readMetaData(Context context, String key) {
		try {
			if (metaData == null) {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (ai == null) {
					Logger.t(TAG).w("metadata: Can not get metaData from ApplicationInfo");
					return null;
				}
				metaData = ai.metaData;
			}

			if (metaData != null) {
				Object value = metaData.get(key);
				if (value != null) {
					// String.valueOf also turns non-string meta-data values into text.
					return String.valueOf(value);
				}
			} else {
				Logger.t(TAG).w("NO meta data defined in manifest.");
			}
		} catch (Throwable e) {
			Logger.t(TAG).w("get  meta error:" + e);
		}
		return "";
	}


	/**
	 * register honor sdk
	 */
	public static void register(Context context, Bundle extras) {
		try {
			// Stored before initialize and getAppId so that readAppId sees this config's
			// HONOR_APPID; once a non-empty appId is cached, a later register with a different id
			// does not change it.
			configBundle = extras;
			initialize(context);

			if (TextUtils.isEmpty(getAppId(context))) {
				reportError(context, "");
				Logger.t(TAG).w("honor sdk  appid was empty,please check your manifest config");
				return;
			}

			// Reached only with a non-empty app id; any throwable on the way is reported with an
			// empty code and logged.
			HonorPushClient.getInstance().init(context, false);
		} catch (Throwable e) {
			reportError(context, "");
			Logger.t(TAG).e("#unexpected - register error:", e);
		}
	}

	/**
	 * request the honor push token
	 */
	public static String requestToken(final Context context, final boolean needReport) {
		try {
			if (context == null) {
				Logger.t(TAG).d("context is null");
				return null;
			}
			String appId = getAppId(context);
			if (TextUtils.isEmpty(appId)) {
				return null;
			}
			// The token arrives later in this callback, so every path of requestToken returns
			// null, including a null context or an empty app id.
			HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
				@Override
				public void onSuccess(String honorToken) {
					Logger.t(TAG).i("get honor token success:" + honorToken);
					Logger.t(TAG).i("isNeedReport:" + needReport);
					//	====== report to jpush server ======
					if (needReport && !TextUtils.isEmpty(honorToken)) {
						reportToken(context, honorToken);
					}

					// A success always reports code 0, even when the token was empty or not
					// forwarded.
					reportError(context, "0");
				}

				@Override
				public void onFailure(int errorCode, String errorString) {
					Logger.t(TAG).i("get honor token onFailure code=" + errorCode + " msg=" + errorString);
					// The Honor error code is reported as its decimal string.
					reportError(context, String.valueOf(errorCode));
				}
			});
		} catch (Throwable throwable) {
			Logger.t(TAG).e("get token error:" + throwable.getMessage());
		}
		return null;
	}

	/**
	 * check service
	 */
	private static ServiceInfo findEnabledService(Context context, String packageName, Class<?> component) {
		if (context == null || TextUtils.isEmpty(packageName) || component == null) {
			Logger.t(TAG).w(
					"Action - hasComponent, invalid param, context:" + context + ",packageName:" + packageName + ""
							+ component);
			return null;
		}

		try {
			PackageInfo packageInfo = AppConfig.getPackageInfo(context, packageName, PackageManager.GET_SERVICES);
			if (packageInfo == null) {
				return null;
			}

			ServiceInfo[] services = packageInfo.services;
			if (services == null || services.length == 0) {
				return null;
			}

			int size = services.length;
			for (int i = 0; i < size; i++) {
				ServiceInfo si = services[i];
				try {
					// Loads each declared service class through the component's class loader
					// without running static initializers. Classes that fail to load are skipped,
					// and the first enabled subclass of component is returned.
					Class<?> clz = Class.forName(si.name, false, component.getClassLoader());
					if (component.isAssignableFrom(clz)) {
						if (si.enabled) {
							return si;
						}
					}
				} catch (Throwable th) {
				}
			}
		} catch (Throwable e) {
			Logger.t(TAG).w("getReceiver error:" + e);
		}
		return null;
	}

	/**
	 * report an exception code with sdk versions to the push core
	 */
	private static void sendException(Context context, String code, String detail) {
		try {
			// The bundle carries the code, plus a JSON string under extra holding the plugin and
			// vendor SDK versions and the detail. Errors while building or sending it are
			// swallowed.
			Bundle extras = new Bundle();
			extras.putString("code", code);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("", String.valueOf(7));
			jsonObject.put("plugin_sdk_ver", "5.6.1");
			jsonObject.put("vendor_sdk_ver", getSdkVersion(context));

			jsonObject.put("extra", detail);
			extras.putString("extra", jsonObject.toString());
			k.a(context, "action_send_exception", extras);
		} catch (Throwable throwable) {
		}
	}
	/**
	 * service id
	 */
	public static byte getPlatformId(Context context) {
		// The context is unused, and reportToken puts the same constant byte into its bundles.
		return PLATFORM_HONOR_ID;
	}
}
