/*
 * Receives the push SDK's callbacks and forwards them. Notification arrival and click become
 * message dispatches, and pass-through JSON becomes a messaging bundle. Registration outcomes
 * become a status code, plus the rid as token on success. Notification removal and unregister
 * errors are only logged.
 */
package app.push.nio.helper;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.k;

import com.skyui.push.sdk.IPushCallback;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class NioPushCallback implements IPushCallback {
	public void a(String msgId, String appData) {
		//通知栏消息送达时
		Logger.t("NioPushHelper").d("onNotificationMessageArrived msgId=" + msgId + " appData=" + appData);
		NioPushHelper.dispatchMessage(msgId, appData, "action_notification_arrived");
	}

	public void b(String msgId, String appData) {
		//通知栏通知被删除时
		Logger.t("NioPushHelper").d("onNotificationMessageCancel msgId=" + msgId + " appData=" + appData);
	}

	/**
	 * 透传消息送达时
	 */
	public void c(String msgId, String appData) {
		Logger.t("NioPushHelper").d("onReceivePassThroughMessage msgId=" + msgId + " appData=" + appData);
		// Empty payloads are dropped. appId and senderId must both be present, because a missing
		// one makes getString throw, which is caught below, and then nothing is sent.
		if (!TextUtils.isEmpty(appData)) {
			try {
				JSONObject jsonObject = new JSONObject(appData);
				Bundle bundle = new Bundle();
				bundle.putString("appId", jsonObject.getString("appId"));
				bundle.putString("senderId", jsonObject.getString("senderId"));
				// Both keys are taken out so only the remaining fields travel as JMessageExtra,
				// e.g. {"appId":"a","senderId":"s","t":1} leaves {"t":1}.
				jsonObject.remove("appId");
				jsonObject.remove("senderId");
				bundle.putString("JMessageExtra", jsonObject.toString());
				bundle.putByte("platform", (byte) 16);
				k.a(NioPushHelper.appContext, bundle, "intent.plugin.platform.ON_MESSAGING");
			} catch (Throwable e) {
				Logger.t("NioPushHelper").d("onNotificationMessageArrived Throwable=" + e);
			}
		}
	}

	public void b(String message) {
		Logger.t("NioPushHelper").d("" + message);
	}

	/**
	 * 通知栏消息点击时
	 */
	public void a(int clickType, String msgId, String appData) {
		Logger.t("NioPushHelper").d("onNotificationMessageClicked msgId=" + msgId + " appData=" + appData
				+ " clickType=" + clickType);
		NioPushHelper.dispatchMessage(msgId, appData, "action_notification_clicked");
	}

	public void b(int code, String message) {
		Logger.t("NioPushHelper").d("onUnRegisterError code=" + code + " message=" + message);
	}

	public void a(String rid) {
		Logger.t("NioPushHelper").d("onRegister rid=" + rid);
		// On success, code "0" is reported first, and then the rid is handed on as the token.
		NioPushHelper.sendError(String.valueOf(0));
		NioPushHelper.sendToken(rid);
	}

	public void a(int code, String message) {
		Logger.t("NioPushHelper").d("onRegister code=" + code + " message=" + message);
		// On failure, only the SDK's numeric code is reported, as a string, and no token is sent.
		NioPushHelper.sendError(String.valueOf(code));
	}
}
