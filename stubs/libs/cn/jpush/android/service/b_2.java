// Stand-in for JPush's OPPO callback (cn.jpush.android.service.b_2 in the plug-in; JPush is not served):
// hands the register id that the OPPO SDK answers to JPush's core, as platform 4.
package cn.jpush.android.service;

import android.os.Bundle;

import com.heytap.msp.push.callback.ICallBackResultService;

import app.push.oppo.OPushHelper;
import cn.jpush.android.api.k;

public class b_2 implements ICallBackResultService {
    @Override
    public void onRegister(int code, String registerId) {
        OPushHelper.sendException(OPushHelper.appContext, String.valueOf(code));
        if (code == 0 && registerId != null && !registerId.isEmpty()) {
            Bundle extras = new Bundle();
            extras.putString("token", registerId);
            extras.putByte("platform", OPushHelper.getPlatform(OPushHelper.appContext));
            k.a(OPushHelper.appContext, "action_register_token", extras);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {
    }
}
