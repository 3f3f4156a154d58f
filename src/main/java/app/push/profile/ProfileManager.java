package app.push.profile;

import android.content.Context;
import android.os.Bundle;

import app.push.PushAgent;

/**
 * Profile Management.
 */
public class ProfileManager {

    /**
     * get ProfileManager Instance.
     *
     * @return ProfileManager instance
     */
    public static ProfileManager getInstance() {
        return ProfileManager.Holder.INSTANCE;
    }

    /**
     * query all profile Ids.
     *
     * @param context  context
     * @param callback callback
     */
    public void queryAllProfileIds(Context context, CodeCallback callback) {
        // The callback receives the progress code as a CodeResult. The ProfileManager methods take
        // no other arguments into account.
        PushAgent.getInstance(context).performAction(new CodeResultErrorAdapter(this, callback));
    }

    /**
     * add profile info.
     *
     * @param context     context
     * @param profileId   profile Id
     * @param profileType profile Type
     * @param profileName profile Name
     * @param callback    callback
     */
    public void addProfileInfo(Context context, String profileId, String profileType,
                               String profileName, ProfileInfoCallback callback) {
        // profileId, profileType and profileName are not passed on. The result reports the profile
        // ID from the core instead.
        PushAgent.getInstance(context).performAction(new ProfileInfoErrorAdapter(this, callback));
    }

    /**
     * query profile info.
     *
     * @param context  context
     * @param callback callback
     */
    public void queryProfileInfo(Context context, ProfileInfoCallback callback) {
        // This result always carries an empty profile ID.
        PushAgent.getInstance(context).performQuery(new EmptyProfileInfoErrorAdapter(this, callback));
    }

    /**
     * delete profile Ids.
     *
     * @param context  context
     * @param callback callback
     */
    public void deleteProfileIds(Context context, CodeCallback callback) {
        // deleteProfileIds goes through performQuery, unlike queryAllProfileIds, which uses
        // performAction.
        PushAgent.getInstance(context).performQuery(new CodeCallbackErrorAdapter(this, callback));
    }

    /**
     * Receives a bundle; currently ignored.
     *
     * @param context context
     * @param bundle  bundle
     */
    public void onBundle(Context context, Bundle bundle) {

    }

    private static final class Holder {
        private static ProfileManager INSTANCE = new ProfileManager();
    }

}
