/*
 * Adapts a ProgressListener to a ProfileInfoCallback. Each action becomes a ProfileInfoResult with
 * an empty profile id. ProfileManager.queryProfileInfo passes one to performQuery.
 */
package app.push.profile;

import app.push.ProgressListener;

final class EmptyProfileInfoErrorAdapter implements ProgressListener {
    final ProfileManager manager;
    final ProfileInfoCallback callback;

    EmptyProfileInfoErrorAdapter(ProfileManager manager, ProfileInfoCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onProgress(int action) {
        callback.onResult(new ProfileInfoResult(action, ""));
    }
}
