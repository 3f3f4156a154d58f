package app.push.profileid;

import app.push.core.ipc.AsyncCallback;
import app.push.util.PushTaskExecutor;

import java.util.List;

/**
 * Each method queues a task on the shared executor and returns at once. Results arrive later
 * through the callback.
 */
public final class ProfileServiceImpl implements ProfileService {

    /**
     * add profileId.
     *
     * @param profileId custom profileId
     * @param callback  Callback.
     */
    @Override
    public final void addProfileId(String profileId, AsyncCallback<Integer> callback) {
        PushTaskExecutor.getInstance().execute(new AddProfileIdTask(this, profileId, callback));
    }

    /**
     * delete profileId.
     *
     * @param profileId custom profileId
     * @param callback  Callback.
     */
    @Override
    public final void deleteProfileId(String profileId, AsyncCallback<Integer> callback) {
        PushTaskExecutor.getInstance().execute(new DeleteProfileIdTask(this, profileId, callback));
    }

    /**
     * delete all profileId.
     *
     * @param callback Callback.
     */
    @Override
    public final void deleteAllProfileIds(AsyncCallback<Integer> callback) {
        PushTaskExecutor.getInstance().execute(new DeleteAllProfileIdsTask(this, callback));
    }

    /**
     * return profile ids.
     *
     * @param callback Callback.
     */
    @Override
    public final void queryAllProfileIds(AsyncCallback<List<String>> callback) {
        PushTaskExecutor.getInstance().execute(new QueryAllProfileIdsTask(this, callback));
    }
}
