/*
 * Reads the app key and channel from the application meta-data in the manifest and passes them to
 * UMConfigure, either for pre-initialization or for full initialization.
 */
package com.belrenix.www.appstonemarket.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.UMConfigure;

import com.orhanobut.logger.Logger;

public class UmengHelper {
    /**
     * The device type is phone and the last argument is an empty string; a missing key or channel
     * is passed on as null.
     */
    public static void initUmeng(Context context) {
        UMConfigure.init(context,
                getMetaDataValue(context,"UMENG_APPKEY"),
                getMetaDataValue(context,"UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void preInitUmeng(Context context) {
        UMConfigure.preInit(context,
                getMetaDataValue(context,"UMENG_APPKEY"),
                getMetaDataValue(context,"UMENG_CHANNEL"));
    }

    public static String getMetaDataValue(Context context, String metaDataName) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null || !appInfo.metaData.containsKey(metaDataName)) {
                Logger.w("The meta-data key is not exists." + metaDataName);
            } else {
                // Concatenating with "" turns non-string values into text, so an integer 123
                // becomes "123".
                value = appInfo.metaData.get(metaDataName) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the key is missing or when the package lookup throws.
        return value;
    }

}
