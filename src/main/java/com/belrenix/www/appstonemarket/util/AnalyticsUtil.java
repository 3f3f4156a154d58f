/*
 * A thin static gate in front of the Umeng MobclickAgent analytics calls: each method forwards to
 * the matching agent method only while enabled is true, and does nothing otherwise.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtil {
	/**
	 * Public and mutable; changing it affects only calls made afterwards.
	 */
	public static boolean enabled = true;

	public static void setSessionContinueMillis(long intervalMillis) {
		if (enabled) {
			MobclickAgent.setSessionContinueMillis(intervalMillis);
		}
	}

	public static void recordResume(Context context) {
		if (enabled) {
			MobclickAgent.onResume(context);
		}
	}

	public static void recordPause(Context context) {
		if (enabled) {
			MobclickAgent.onPause(context);
		}
	}

	public static void recordPageStart(String viewName) {
		if (enabled) {
			MobclickAgent.onPageStart(viewName);
		}
	}

	public static void recordPageEnd(String viewName) {
		if (enabled) {
			MobclickAgent.onPageEnd(viewName);
		}
	}

}
