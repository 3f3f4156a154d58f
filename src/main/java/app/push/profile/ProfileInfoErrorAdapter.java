/*
 * Adapts a ProgressListener to a ProfileInfoCallback for ProfileManager.addProfileInfo. Each
 * action becomes a ProfileInfoResult whose profile id is read from PushCore when the action
 * arrives, not when the adapter is built.
 */
package app.push.profile;

import app.push.ProgressListener;
import app.push.core.PushCore;

final class ProfileInfoErrorAdapter implements ProgressListener {
    final ProfileManager manager;
    final ProfileInfoCallback callback;

    ProfileInfoErrorAdapter(ProfileManager manager, ProfileInfoCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onProgress(int action) {
        callback.onResult(new ProfileInfoResult(action,
                PushCore.getInstance().getProfileInfo().getProfileId()));
    }
}
