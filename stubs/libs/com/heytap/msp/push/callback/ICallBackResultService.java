// Stand-in for the OPPO push SDK's result callback (com.heytap.msp.push.callback.ICallBackResultService;
// the SDK is not served).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onGetPushStatus(int code, int status);
}
