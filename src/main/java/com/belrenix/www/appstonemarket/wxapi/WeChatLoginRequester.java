package com.belrenix.www.appstonemarket.wxapi;

/**
 * Stand-in for the WeChat OAuth web calls (token check, user info). The app holds no WeChat app
 * secret and makes no keys, so every check answers "not signed in": the caller is told the token
 * is no longer valid.
 */
public class WeChatLoginRequester {

    public static void checkToken(String token, String openId, WeChatLoginCallback callback) {
        callback.onTokenExpired();
    }

    public static void requestUserInfo(String token, String openId, WeChatLoginCallback callback) {
        callback.onTokenExpired();
    }
}
