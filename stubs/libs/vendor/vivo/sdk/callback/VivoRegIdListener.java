// Stand-in for the vivo push SDK's query listener (vendor.vivo.sdk.callback.VivoRegIdListener in the tree;
// the SDK is not served).
package vendor.vivo.sdk.callback;

public interface VivoRegIdListener {
    void onSuccess(String regId);

    void onFail(Integer errorCode);
}
