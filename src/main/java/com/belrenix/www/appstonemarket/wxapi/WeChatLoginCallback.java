package com.belrenix.www.appstonemarket.wxapi;

/**
 * Steps of the WeChat sign-in, reported to the login screen.
 */
public interface WeChatLoginCallback {
    void onTokenObtained(String userId, String openId);

    void onTokenExpired();

    void onTokenValid(String token, String openId);

    void onUserInfoObtained(AuthUserInfo userInfo);
}
