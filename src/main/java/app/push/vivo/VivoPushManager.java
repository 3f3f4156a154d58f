/*
 * Adapts k's overridable hooks to the static VivoPushHelper, so each override that does work is a
 * one-line delegation and all state lives in the helper. The two a overloads without a Bundle are
 * empty, so those calls have no effect for this platform.
 */
package app.push.vivo;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.k;

import app.push.vivo.helper.VivoPushHelper;

public class VivoPushManager extends k {

    private static final String TAG = "VivoPushManager";

    @Override
    public String a() {
        // Same name, case aside, that VivoPushHelper.init compares against Build.MANUFACTURER.
        return "VIVO";
    }

    @Override
    public void f(Context context) {//init
        VivoPushHelper.init(context);
    }

    @Override
    public boolean h(Context context) {//isSupported
        return VivoPushHelper.isSupported(context);
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void a(Context context) {

    }

    @Override
    public void a(Context context, int action) {

    }

    @Override
    public void a(Context context, Bundle args) {//register
        // Args becomes the helper's pending config, which takes priority over manifest meta-data
        // when it carries both keys.
        VivoPushHelper.register(context, args);
    }

    @Override
    public byte d(Context context) {//getPlatform
        return VivoPushHelper.getPlatform(context);
    }

    @Override
    public String e(Context context) {//getRegId
        return VivoPushHelper.getRegId(context);
    }

    @Override
    public boolean g(Context context) {//checkAppKeyChanged
        return VivoPushHelper.checkAppKeyChanged(context);
    }

    @Override
    public String b(Context context) {//getAppId
        return VivoPushHelper.getAppId(context);
    }

    @Override
    public String c(Context context) {//getAppKey
        return VivoPushHelper.getAppKey(context);
    }
}
