/*
 * Reads the app's package name and installed version code.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belrenix.www.appstonemarket.BuildConfig;

public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the build-time version code when the package manager cannot find this
            // package.
            return BuildConfig.VERSION_CODE;
        }
    }
}
