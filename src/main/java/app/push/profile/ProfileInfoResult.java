package app.push.profile;

/**
 * Profile Info result.
 */
public class ProfileInfoResult extends CodeResult {

    /**
     * May be an empty string. It is supplied by the adapter that builds the result.
     */
    String profileId;

    /**
     * constructor.
     *
     * @param code      result code.
     * @param profileId profile ID.
     */
    public ProfileInfoResult(int code, String profileId) {
        super(code);
        this.profileId = profileId;
    }

    /**
     * Get Profile ID value.
     *
     * @return Profile ID value.
     */
    public String getProfileId() {
        return profileId;
    }
}
