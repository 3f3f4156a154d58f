/*
 * Static helpers around PushAgent that send results to k.a as bundles. initialize reads
 * PushAgent's support flag once and caches it, and register checks that flag and the app id.
 * requestToken sends an arriving token together with PLATFORM_ID, and shouldClearPluginRid tracks
 * a value kept in PluginPrefs that is derived from the app key. Failures go out as an
 * "action_send_exception" bundle that carries a code string. All state lives in static fields
 * shared by the whole process.
 */
package app.push.core.plugin.vendor.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import app.push.PushAgent;
import app.push.core.ipc.AsyncCallback;
import app.push.core.prefs.PluginPrefs;
import app.push.core.prefs.PrefKey;
import app.push.core.util.AppConfig;
import com.orhanobut.logger.Logger;

/**
 * The vendor channel of VendorPushPlugin: its push client is PushAgent; the token goes to the push core.
 */
public abstract class VendorPushHelper {
	private static final String TAG = "VendorPushHelper";
	/** the vendor's platform id is not in the tree (its name is blanked); this one is ours */
	private static final byte PLATFORM_ID = 32;
	/**
	 * Set once by initialize and never reset, so the support check runs at most once per process.
	 */
	private static boolean initialized;
	private static boolean supported;

	public static synchronized void initialize(Context context) {
		// A null context returns before initialized is set, so a later call with a real context
		// still runs the check.
		if (initialized || context == null) {
			return;
		}
		supported = PushAgent.getInstance(context).isSupported();
		Logger.t(TAG).i(supported ? "support vendor push" : "not support vendor push");
		initialized = true;
	}

	public static boolean isSupported(Context context) {
		initialize(context);
		return supported;
	}

	public static byte getPlatformId(Context context) {
		return PLATFORM_ID;
	}

	public static String getAppId(Context context) {
		return context == null ? null : PushAgent.getInstance(context).getAppId();
	}

	/**
	 * Performs no registration itself: it only sends an exception with an empty code when the
	 * agent is unsupported or has no app id.
	 */
	public static void register(Context context, Bundle bundle) {
		initialize(context);
		if (!supported || TextUtils.isEmpty(getAppId(context))) {
			sendException(context, "");
			Logger.t(TAG).w("vendor push not available");
		}
	}

	/** asks the push client for the token; it is reported to the core when it comes */
	public static String requestToken(final Context context, final boolean needReport) {
		if (context == null) {
			return null;
		}
		// The token arrives later through the callback, so the method returns null in every case.
		PushAgent.getInstance(context).getToken(new AsyncCallback<String>() {
			@Override
			public void onSuccess(String token) {
				// A token is passed on only when the caller asked for a report and the token is
				// non-empty; otherwise it is dropped.
				if (needReport && !TextUtils.isEmpty(token)) {
					Bundle extras = new Bundle();
					extras.putString("token", token);
					extras.putByte("platform", PLATFORM_ID);
					k.a(context, "action_register_token", extras);
				}
			}

			@Override
			public void onError(int errorCode) {
				sendException(context, String.valueOf(errorCode));
			}
		});
		return null;
	}

	/**
	 * Returns true only when a value stored earlier differs from the current one. Example: stored
	 * X and current Y stores Y and returns true, and the next call sees Y and returns false. With
	 * nothing stored, the first run stores the value and returns false.
	 */
	public static boolean shouldClearPluginRid(Context context) {
		String appKey = AppConfig.getAppKey(context);
		// An empty app key returns false and leaves the stored value untouched.
		if (TextUtils.isEmpty(appKey)) {
			return false;
		}
		String old = PluginPrefs.get(context, PrefKey.appKeyDigest());
		String now = k.a(appKey + AppConfig.primaryIdentity() + AppConfig.secondaryIdentity());
		if (TextUtils.equals(old, now)) {
			return false;
		}
		PluginPrefs.put(context, PrefKey.appKeyDigest().withValue(now));
		return !TextUtils.isEmpty(old);
	}

	private static void sendException(Context context, String code) {
		Bundle extras = new Bundle();
		extras.putString("code", code);
		k.a(context, "action_send_exception", extras);
	}
}
