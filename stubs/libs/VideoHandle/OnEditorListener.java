// Stand-in for EpMedia's OnEditorListener (VideoHandle.OnEditorListener).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
