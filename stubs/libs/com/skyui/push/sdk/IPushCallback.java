// Stand-in for the NIO (SkyOS) push SDK's callback (com.skyui.push.sdk.IPushCallback; the SDK is not
// served): the register answers this host gives.
package com.skyui.push.sdk;

public interface IPushCallback {
    /** registered: the rid */
    void a(String rid);

    /** register failed */
    void a(int code, String message);
}
