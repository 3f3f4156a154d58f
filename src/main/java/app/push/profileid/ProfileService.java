package app.push.profileid;

import app.push.core.ipc.AsyncCallback;

import java.util.List;

/**
 * Each call completes through the callback. The Impl reports success with 0, or with the ID list,
 * or an error code such as 8102.
 */
public interface ProfileService {

    /**
     * add profileId.
     *
     * @param profileId custom profileId
     * @param callback  Callback.
     */
    void addProfileId(String profileId, AsyncCallback<Integer> callback);

    /**
     * delete profileId.
     *
     * @param profileId custom profileId
     * @param callback  Callback.
     */
    void deleteProfileId(String profileId, AsyncCallback<Integer> callback);

    /**
     * delete all profileId.
     *
     * @param callback Callback.
     */
    void deleteAllProfileIds(AsyncCallback<Integer> callback);

    /**
     * query all profileId.
     *
     * @param callback Callback.
     */
    void queryAllProfileIds(AsyncCallback<List<String>> callback);


}
