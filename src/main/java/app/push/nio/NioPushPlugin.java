/*
 * Adapts the k plugin contract to the vendor push service. Registration, app-id and rid lookups,
 * support checks and setup all go through NioPushHelper, while pause and resume call
 * SkyPushAgent's push service directly.
 */
package app.push.nio;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.k;

import com.skyui.push.sdk.SkyPushAgent;

import app.push.nio.helper.NioPushHelper;

public class NioPushPlugin extends k {
	@Override
	public void a(Context context, Bundle bundle) {
		// register stores this bundle as config before it reads the app id, so a value passed here
		// wins over manifest metadata unless an id is already cached.
		NioPushHelper.register(context, bundle);
	}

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
	public String b(Context context) {
		return NioPushHelper.getAppId(context);
	}

	@Override
	public boolean b() {
		return true;
	}

	@Override
	public String c(Context context) {
		return "nio_appkey";
	}

	@Override
	public byte d(Context context) {
		// Always 16, the same platform byte that the helper and callback put into token and
		// message bundles.
		return NioPushHelper.getPlatform(context);
	}

	@Override
	public String e(Context context) {
		return NioPushHelper.getRid(context);
	}

	@Override
	public void f(Context context) {
		NioPushHelper.init(context);
	}

	@Override
	public boolean g(Context context) {
		return NioPushHelper.shouldClearRid(context);
	}

	@Override
	public boolean h(Context context) {
		return NioPushHelper.isSupported(context);
	}

	@Override
	public void i(Context context) {
		SkyPushAgent.getPushService().resumePush(context);
	}

	@Override
	public void j(Context context) {
		SkyPushAgent.getPushService().pausePush(context);
	}
}
