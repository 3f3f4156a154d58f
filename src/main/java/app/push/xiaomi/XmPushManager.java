/*
 * Adapts k's overridable hooks for the Xiaomi platform: most overrides forward to the static
 * XmPushHelper, including the Bundle-less a overloads that the vivo adapter leaves empty. Resume
 * and stop bypass the helper and call i_2 directly after logging.
 */
package app.push.xiaomi;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.k;

import com.xiaomi.mipush.sdk.i_2;

import com.orhanobut.logger.Logger;

import app.push.xiaomi.helper.XmPushHelper;

public class XmPushManager extends k {

    private static final String TAG = "XMPushManager";

    @Override
    public String a() {
        // Takes the name from XmPushHelper's platformName field rather than a literal, so both
        // places share one value.
        return app.push.xiaomi.helper.XmPushHelper.platformName;
    }

    @Override
    public void f(Context context) {//init
        XmPushHelper.init(context);
    }

    @Override
    public boolean h(Context context) {//isSupported
        return XmPushHelper.isSupported(context);
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void a(Context context) {
        XmPushHelper.prepare(context);
    }

    @Override
    public void a(Context context, int action) {
        XmPushHelper.handleAction(context, action);
    }

    @Override
    public void a(Context context, Bundle args) {//register
        // Args are passed through unchanged; their use is left to XmPushHelper.register.
        XmPushHelper.register(context, args);
    }

    /**
     * Calls i_2.h with the context alone; no helper state is read or changed here, and the same
     * holds for i_2.g in stopPush below.
     */
    @Override
    public void i(Context context) {//resumePush
        Logger.t(TAG).d("resumePush");
        i_2.h(context);
    }

    @Override
    public void j(Context context) {//stopPush
        Logger.t(TAG).d("stopPush");
        i_2.g(context);
    }

    @Override
    public byte d(Context context) {//getPlatform
        return XmPushHelper.getPlatform(context);
    }

    @Override
    public String e(Context context) {//getRegId
        return XmPushHelper.getRegId(context);
    }

    @Override
    public boolean g(Context context) {//checkAppKeyChanged
        return XmPushHelper.checkAppKeyChanged(context);
    }

    @Override
    public String b(Context context) {//getAppId
        return XmPushHelper.getAppId(context);
    }

    @Override
    public String c(Context context) {//getAppKey
        return XmPushHelper.getAppKey(context);
    }
}
