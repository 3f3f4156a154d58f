/*
 * Stores and reads the WeChat user id and openId in one private preferences file. saveToken is the
 * same call as saveWeChatInfo. readToken returns whatever is stored, and isValid says whether both
 * values are present.
 */
package com.belrenix.www.appstonemarket.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the WeChat sign-in token (token id and openId) in the app's preferences.
 */
public class WeChatAuthHelper {
    private static final String PREFS = "app_wechat_info";
    private static final String KEY_USER_ID = "wechat_user_id";
    private static final String KEY_OPEN_ID = "wechat_open_id";

    public static class AuthCheckResult {
        public String userId;
        public String openId;

        public boolean isValid() {
            // Both values must be non-empty. A null or "" in either one makes the token invalid.
            return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(openId);
        }
    }

    public static AuthCheckResult readToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        AuthCheckResult result = new AuthCheckResult();
        // Missing keys read as "", which isValid treats as absent.
        result.userId = sp.getString(KEY_USER_ID, "");
        result.openId = sp.getString(KEY_OPEN_ID, "");
        return result;
    }

    public static void saveToken(Context context, String userId, String openId) {
        saveWeChatInfo(context, userId, openId);
    }

    public static void saveWeChatInfo(Context context, String userId, String openId) {
        // apply writes in the background, so a readToken right after still sees the new values in
        // memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_OPEN_ID, openId)
                .apply();
    }
}
