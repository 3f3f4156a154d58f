/*
 * Reads screen dimensions in pixels from the display metrics, and the status bar height from the
 * window frame or from the system's dimension resource.
 */
package com.belrenix.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top is 0 before the window has been laid out, so the method then falls back to the
        // system resource.
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when that resource is not found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
