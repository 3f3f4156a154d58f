/*
 * Checks what a later start shows, against the stub server: each test runs after
 * JobTestSupport.start(false) and laterStart(), and stop() after it. One test follows the welcome
 * screen into the start advertisement screen. It checks that the countdown matches the server's
 * first advertisement row, then advances the main looper past that countdown and expects the home
 * to open. The other test empties the advertisement table and expects the welcome screen to open
 * the home directly.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.StartAdvertiseAct;
import com.belrenix.www.appstonemarket.activity.WelcomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.model.StartAdvertise;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** A later start shows the server's start advertisement, which counts down to the home; without one the home opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LaterStartJobTest {
    @Before
    public void setUp() throws Exception {
        // start(false) runs before laterStart(), and both tests rely on the state these two calls
        // leave.
        JobTestSupport.start(false);
        JobTestSupport.laterStart();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so one test's server and app state does
        // not carry into the next.
        JobTestSupport.stop();
    }

    @Test
    public void advertisementCountsDownToHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent adIntent = nextStarted(welcome);
        assertEquals(StartAdvertiseAct.class.getName(), adIntent.getComponent().getClassName());
        // The expected countdown is read from the server's first advertisement row instead of
        // being fixed, so the test follows whatever the stub data holds.
        int seconds = StubServer.store().table("startAdvertisements").get(0).getAsJsonObject().get("startAdvertisementTime").getAsInt();
        assertEquals(seconds, ((StartAdvertise) adIntent.getSerializableExtra("advertise")).getStartAdvertisementTime());

        StartAdvertiseAct ad = Robolectric.buildActivity(StartAdvertiseAct.class, adIntent).setup().get();
        String shown = JobTestSupport.shownText(ad.findViewById(R.id.cut_down));
        // The pattern accepts a single digit from 0 up to the full count, so one tick that already
        // passed is tolerated; with 5 seconds it becomes "[0-5]s 跳过".
        assertTrue(shown, shown.matches("[0-" + seconds + "]s 跳过"));
        // Idling one second past the count lets every delayed tick fire, including the final 0 and
        // the jump to the home; with 5 seconds it idles 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        assertEquals("0s 跳过", JobTestSupport.shownText(ad.findViewById(R.id.cut_down)));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAdvertisementHomeOpens() throws Exception {
        // This relies on asList() returning the table's own list, so clearing it leaves the server
        // with no advertisement to send.
        StubServer.store().table("startAdvertisements").asList().clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
