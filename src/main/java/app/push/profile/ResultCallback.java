package app.push.profile;

/**
 * Result Callback.
 *
 * @param <R> result Object.
 */
public interface ResultCallback<R> {

    /**
     * notify result.
     *
     * @param result result object.
     */
    void onResult(R result);
}
