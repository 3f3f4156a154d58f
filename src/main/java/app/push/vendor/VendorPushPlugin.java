/*
 * Wires VendorPushHelper into k in the same pattern. a() and c(Context) return empty strings, b()
 * returns true, and the a overloads without a Bundle are empty. Platform id, app id, token request
 * (with true passed), support check, initialization, rid-clear check and Bundle registration are
 * forwarded to VendorPushHelper's static methods. Unlike HonorPushPlugin, it does not override i
 * or j.
 */
package app.push.vendor;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.k;

import app.push.core.plugin.vendor.helper.VendorPushHelper;

public class VendorPushPlugin extends k {

    @Override
    public void a(Context context) {
    }
    @Override
    public void a(Context context, int i) {
    }
    @Override
    public String a() {
        return "";
    }
    @Override
    public boolean b() {
        return true;
    }
    @Override
    public String c(Context context) {
        return "";
    }
    @Override
    public byte d(Context context) {
        return VendorPushHelper.getPlatformId(context);
    }
    @Override
    public String b(Context context) {
        return VendorPushHelper.getAppId(context);
    }
    @Override
    public String e(Context context) {
        return VendorPushHelper.requestToken(context, true);
    }
    @Override
    public boolean h(Context context) {
        return VendorPushHelper.isSupported(context);
    }
    @Override
    public void f(Context context) {
        VendorPushHelper.initialize(context);
    }
    @Override
    public boolean g(Context context) {
        return VendorPushHelper.shouldClearPluginRid(context);
    }

    @Override
    public void a(Context context, Bundle bundle) {
        VendorPushHelper.register(context, bundle);
    }
}
