/*
 * Logs the user out by clearing stored credentials, secondary-login, WeChat and push state. It
 * then sets the cancellation flag, empties the verify key, token and header, and clears the
 * application's login info. The LogoutEvent is posted only after all of that, so subscribers see a
 * fully cleared state.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.push.PushManager;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.wxapi.WeChatAuthHelper;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * <h1>注销用户的逻辑业务</h1>
 */

public class LogoutHelper {

    public static void doLogout(final BaseActivity activity) {
        PreferenceUtils.getInstance().getUserCode(activity);
        // The password is overwritten with the encrypted form of an empty string rather than
        // removed. The saved account name is left in place.
        StoneDBApi.getInstance().saveLoginPassword(activity, "");
        BelreNixApplication application = (BelreNixApplication) activity.getApplication();
        // 清除二次认证的相关信息

        StoneDBApi.getInstance().setSecondaryLogonStatus(activity, false);
        // 清除微信的相关信息
        WeChatAuthHelper.saveWeChatInfo(activity, "", "");

        // 清除推送的相关信息
        PushManager.clearPush(activity.getApplicationContext());
        PreferenceUtils.getInstance().saveBoolean(activity, "app_setting_share_path", "argument_is_change_office", false);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cancellation flag is on disk before the event is
        // posted. Its boolean result is ignored.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("cancellation",true);
        editor.commit();
        StoneDBApi.getInstance().setVerifyKey(application, "");

        PreferenceUtils.getInstance().saveUidToken(activity, null);
        PreferenceUtils.getInstance().saveUserHeader(activity, null);

        application.clearLoginInfo();
        // runOnUiThread runs the post at once when already on the UI thread and queues it
        // otherwise, so the event is always posted from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //发送注销登录的状态
                EventBus.getDefault().post(new Holders.LogoutEvent());
            }
        });


    }
}
