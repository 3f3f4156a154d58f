/*
 * Adapts a ProgressListener to a CodeCallback by wrapping each progress action in a CodeResult.
 * ProfileManager.queryAllProfileIds passes one to performAction.
 */
package app.push.profile;

import app.push.ProgressListener;

final class CodeResultErrorAdapter implements ProgressListener {
    final ProfileManager manager;
    final CodeCallback callback;

    CodeResultErrorAdapter(ProfileManager manager, CodeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onProgress(int action) {
        callback.onResult(new CodeResult(action));
    }
}
