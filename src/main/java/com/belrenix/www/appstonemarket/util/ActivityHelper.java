package com.belrenix.www.appstonemarket.util;

import android.app.Activity;

/**
 * Called from BaseActivity.onCreate (register) and MainActivity.onCreate (setup). Neither call does
 * any work; the activities are already tracked by BelreNixApplication.
 */
public class ActivityHelper {

    public static void register(Activity activity) {
    }

    public static void setup(Activity activity) {
    }
}
