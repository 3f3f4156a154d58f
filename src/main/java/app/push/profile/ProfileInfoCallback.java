package app.push.profile;

/**
 * Get Profile Info callback.
 */
public interface ProfileInfoCallback extends ResultCallback<ProfileInfoResult> {

}
