/*
 * Registers with i_2 using an app id and key, then passes any reg id it already has to k.a tagged
 * with PLATFORM_XIAOMI. init caches the result of i_2.shouldUseMIUIPush once. register keeps the
 * caller's bundle in configBundle, which loadConfig reads before falling back to the manifest
 * meta-data. appId and appKey are static and reloaded only while empty, and checkAppKeyChanged
 * compares a value built from them with one kept in PluginPrefs. A missing id or key is reported
 * as an "action_send_exception" bundle.
 */
package app.push.xiaomi.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.xiaomi.mipush.sdk.i_2;

import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

/**
 * Xiaomi channel: registers with MiPush (i_2) and hands the reg id to the push core as platform 1.
 */
public abstract class XmPushHelper {
	private static final String TAG = "XMPushHelper";
	public static final String platformName = "xiaomi";
	private static final byte PLATFORM_XIAOMI = 1;
	private static boolean initialized;
	private static boolean supported;
	private static String appId;
	private static String appKey;
	/**
	 * Set by register, and loadConfig prefers it, so getAppId called before register reads the
	 * manifest instead.
	 */
	private static Bundle configBundle;

	public static synchronized void init(Context context) {
		if (initialized || context == null) {
			return;
		}
		supported = i_2.shouldUseMIUIPush(context);
		Logger.t(TAG).i((supported ? "support " : "not support ") + platformName + " " + Build.MANUFACTURER);
		initialized = true;
	}

	public static boolean isSupported(Context context) {
		init(context);
		return supported;
	}

	/** nothing to prepare, as for the other plug-ins */
	public static void prepare(Context context) {
	}

	/** no actions to handle, as for the other plug-ins */
	public static void handleAction(Context context, int action) {
	}

	public static void register(Context context, Bundle args) {
		init(context);
		// Must be stored before loadConfig runs, because loadConfig reads it.
		configBundle = args;
		loadConfig(context);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			sendException(context, "");
			Logger.t(TAG).w("xiaomi sdk appid or appkey was empty,please check your manifest config");
			return;
		}
		i_2.registerPush(context, appId, appKey);
		// The reg id is read right after registerPush; if it is still empty, nothing is passed on
		// here.
		String regId = i_2.getRegId(context);
		if (!TextUtils.isEmpty(regId)) {
			Bundle extras = new Bundle();
			extras.putString("token", regId);
			extras.putByte("platform", PLATFORM_XIAOMI);
			k.a(context, "action_register_token", extras);
		}
	}

	public static byte getPlatform(Context context) {
		return PLATFORM_XIAOMI;
	}

	public static String getRegId(Context context) {
		return i_2.getRegId(context);
	}

	public static String getAppId(Context context) {
		// Only an empty cached id triggers a reload, so a loaded value stays until register runs
		// loadConfig again.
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
	 * Returns true only when a value stored earlier differs from the one built from key, id,
	 * AppConfig's app key and the two identities. A changed value is written back, so the next
	 * call returns false. With nothing stored, the new value is saved and false is returned. Any
	 * empty input returns false without writing.
	 */
	public static boolean checkAppKeyChanged(Context context) {
		String id = getAppId(context);
		String key = getAppKey(context);
		String jpushKey = AppConfig.getAppKey(context);
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(jpushKey)) {
			return false;
		}
		String cache = PluginPrefs.get(context, PrefKey.appKeyDigest());
		String mix = k.a(key + id + jpushKey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
		if (TextUtils.equals(cache, mix)) {
			return false;
		}
		PluginPrefs.put(context, PrefKey.appKeyDigest().withValue(mix));
		return !TextUtils.isEmpty(cache);
	}

	/** XIAOMI_APPID / XIAOMI_APPKEY from the config, else the manifest; values carry a "MI-" prefix */
	private static void loadConfig(Context context) {
		if (context == null) {
			return;
		}
		try {
			Bundle bundle = configBundle;
			// The config bundle is used only if its XIAOMI_APPID is non-empty. Both id and key
			// then come from that same bundle, so a key missing there is not filled in from the
			// manifest.
			if (bundle == null || TextUtils.isEmpty(bundle.getString("XIAOMI_APPID"))) {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				bundle = ai.metaData;
			}
			// A missing key sets its field to null; a null bundle leaves the cached values as they
			// were.
			if (bundle != null) {
				appId = strip(bundle.get("XIAOMI_APPID"));
				appKey = strip(bundle.get("XIAOMI_APPKEY"));
			}
		} catch (Throwable e) {
			Logger.t(TAG).w("load xiaomi config error:" + e);
		}
	}

	private static String strip(Object value) {
		if (value == null) {
			return null;
		}
		// bundle.get may return a non-String, so the value goes through String.valueOf. For
		// example "MI-12345" becomes "12345", and "12345" comes back unchanged.
		String s = String.valueOf(value);
		return s.startsWith("MI-") ? s.substring(3) : s;
	}

	private static void sendException(Context context, String code) {
		Bundle extras = new Bundle();
		extras.putString("code", code);
		k.a(context, "action_send_exception", extras);
	}
}
