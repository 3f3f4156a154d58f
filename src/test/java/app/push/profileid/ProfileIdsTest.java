/*
 * Runs the profile-id service through add, delete one, delete all and query all on one service
 * instance. Each call answers through the same callback, which puts its result into a queue. The
 * test takes one answer after each call and checks it, so the calls run strictly one after
 * another.
 */
package app.push.profileid;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.PushHostExample;
import app.push.core.PushCore;
import app.push.core.ipc.AsyncCallback;

/** Profile ids: add, delete one, delete all and query all, each answering its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileIdsTest {
    /**
     * Filled from the callback, which may run on another thread; the test waits on it.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    /**
     * Errors become "error N" strings, so a failed call shows up as an assertion mismatch naming
     * the code rather than as a timeout.
     */
    private final AsyncCallback<Object> callback = new AsyncCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void onError(int errorCode) {
            answers.add("error " + errorCode);
        }
    };

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addDeleteQuery() throws Exception {
        // Clears static helper state left by other tests before the core gets the application.
        PushHostExample.reset();
        PushCore.getInstance().init(RuntimeEnvironment.getApplication());
        ProfileService service = new ProfileServiceImpl();
        // The raw cast lets the AsyncCallback<Object> be passed whatever type parameter the
        // service's methods declare.
        service.addProfileId("p1", (AsyncCallback) callback);
        assertEquals(0, next());
        service.addProfileId("p2", (AsyncCallback) callback);
        assertEquals(0, next());
        service.queryAllProfileIds((AsyncCallback) callback);
        // The query is expected to list ids in the order they were added.
        assertEquals(Arrays.asList("p1", "p2"), next());
        service.deleteProfileId("p1", (AsyncCallback) callback);
        assertEquals(0, next());
        service.queryAllProfileIds((AsyncCallback) callback);
        assertEquals(Collections.singletonList("p2"), next());
        service.deleteAllProfileIds((AsyncCallback) callback);
        assertEquals(0, next());
        service.queryAllProfileIds((AsyncCallback) callback);
        // After deleting all ids, the query answers an empty list rather than an error.
        assertEquals(Collections.emptyList(), next());
    }

    private Object next() throws InterruptedException {
        // Returns null after 5 s with no answer, which then fails the assertEquals.
        return answers.poll(5, TimeUnit.SECONDS);
    }
}
