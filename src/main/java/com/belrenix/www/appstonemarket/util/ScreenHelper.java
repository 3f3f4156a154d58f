/*
 * Screen layout helpers: attach keeps a view's height equal to the bottom edge of the window's
 * visible area, so the view shrinks when something such as the soft keyboard covers the bottom.
 * The static methods detect a navigation bar and apply full-screen system UI flags. The helper
 * created by attach is referenced only by the layout listener it registers, which keeps it alive
 * as long as the view tree observer holds that listener.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.reflect.Method;

public class ScreenHelper {

	private View target;
	private int lastHeight;
	private ViewGroup.LayoutParams layoutParams;

	private ScreenHelper(View target) {
		this.target = target;
		this.target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				adjustHeight();
			}
		});

		// Captured once, so the target must already have layout params when attach is called;
		// later height updates change this same object.
		this.layoutParams = target.getLayoutParams();
	}

	private void adjustHeight() {
		int height = getVisibleBottom();
		// Setting the height triggers another layout pass and another callback, and comparing with
		// lastHeight ends that loop once the height settles. lastHeight starts at 0, so the first
		// nonzero result is always applied.
		if (height != lastHeight) {
			this.layoutParams.height = height;
			target.requestLayout();
			lastHeight = height;
		}
	}

	public static void attach(View target) {
		new ScreenHelper(target);
	}

	private int getVisibleBottom() {
		Rect r = new Rect();
		target.getWindowVisibleDisplayFrame(r);
		return r.bottom;
	}

	public static boolean hasNavigationBar(Context context) {

		boolean hasMenuKey = false;
		Resources resources = context.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasMenuKey = resources.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			// A system property value of "1" means hardware keys and so no bar, and "0" forces a
			// bar; any other value, or a failed reflection call, keeps the resource result.
			if ("1".equals(navBarOverride)) {
				hasMenuKey = false;
			} else if ("0".equals(navBarOverride)) {
				hasMenuKey = true;
			}
		} catch (Exception e) {

		}
		return hasMenuKey;
	}

	public static void setImmersive(Window window) {
		int rootViewVisibility = 0;
		// IMMERSIVE_STICKY exists only from KitKat on; older versions fall back to LOW_PROFILE
		// dimming.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			rootViewVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else
			rootViewVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;

		window.getDecorView().setSystemUiVisibility(rootViewVisibility);

	}
}
