/*
 * Plugs the Honor push integration into k by overriding its methods; the plugin keeps no fields of
 * its own. Fixed answers come back inline: the string "honor", true and "honor_appkey". Platform
 * id, app id, token request, support check, initialization, rid-clear check and registration are
 * all forwarded to the static methods of HonorPushHelper. The a overloads that take only a
 * Context, or a Context and an int, are left empty, as are i and j.
 */
package app.push.honor;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.k;

import app.push.honor.helper.HonorPushHelper;

public class HonorPushPlugin extends k {

    @Override
    public void a(Context context) {
    }

    @Override
    public void a(Context context, int i) {
    }

    @Override
    public String a() {
        return "honor";
    }

    @Override
    public boolean b() {
        return true;
    }
    @Override
    public String c(Context context) {
        return "honor_appkey";
    }
    @Override
    public byte d(Context context) {
        return HonorPushHelper.getPlatformId(context);
    }
    @Override
    public String b(Context context) {
        return HonorPushHelper.getAppId(context);
    }
    @Override
    public String e(Context context) {
        // Passing true makes the helper forward a token that arrives later in its callback, but
        // the helper returns null straight away, so this method yields null.
        return HonorPushHelper.requestToken(context, true);
    }
    @Override
    public boolean h(Context context) {
        return HonorPushHelper.isSupported(context);
    }
    @Override
    public void f(Context context) {
        HonorPushHelper.initialize(context);
    }
    @Override
    public boolean g(Context context) {
        return HonorPushHelper.shouldClearPluginRid(context);
    }
    @Override
    public void i(Context context) {
    }
    @Override
    public void j(Context context) {
    }
    @Override
    public void a(Context context, Bundle bundle) {
        // The bundle becomes the helper's config, which readAppId checks for HONOR_APPID before
        // the manifest.
        HonorPushHelper.register(context, bundle);
    }
}
