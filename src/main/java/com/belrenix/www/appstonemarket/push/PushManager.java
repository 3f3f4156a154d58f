package com.belrenix.www.appstonemarket.push;

import android.content.Context;
import android.content.Intent;

import com.belrenix.www.appstonemarket.activity.WelcomeActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's push calls over JPush: the alias is the user id, cleared on logout.
 */
public class PushManager {
    private static final int SEQUENCE = 1;

    /** Opens the app at its push center (WelcomeActivity passes toPushCenter on to MainActivity). */
    public static void openPushPage(Context context, String title, String extra) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("toPushCenter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void bindAlias(Context context, String alias) {
        JPushInterface.setAlias(context, SEQUENCE, alias);
    }

    public static void clearPush(Context context) {
        JPushInterface.deleteAlias(context, SEQUENCE);
        JPushInterface.clearAllNotifications(context);
    }
}
