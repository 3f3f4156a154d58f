/*
 * Runs the first launch end to end. WelcomeActivity shows the policy dialog, and cancelling
 * finishes it without starting anything. Agreeing stores is_policy_agree, starts the app's init
 * and opens GuideActivity. The guide is built from that intent and swiped to its last page, where
 * its button opens MainActivity; is_first_use is read before and after to see the guide's step
 * recorded.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.StartProgram;
import com.belrenix.www.appstonemarket.activity.GuideActivity;
import com.belrenix.www.appstonemarket.activity.WelcomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The first start asks for the privacy policy; agreeing opens the guide, whose last page's button (the user
 * swipes the pages) opens the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FirstStartJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void declineClosesAgreeOpensGuideThenHome() throws Exception {
        // This first welcome screen serves only the decline path; a fresh one is built for
        // agreeing, because the declined one is finishing.
        WelcomeActivity declined = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        JobTestSupport.tap(dialog.findViewById(R.id.tv_cancel));
        assertTrue(declined.isFinishing());
        // Declining must start neither the guide nor any other screen.
        assertNull(shadowOf(declined).getNextStartedActivity());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On the new welcome screen, the latest dialog is its own policy dialog.
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        Intent guideIntent = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(pref("is_policy_agree"));
        // agreeing ran the app's init: StoneApi asked the server for its time
        waitUntil(() -> !StubServer.store().posts("getSysTime.do").isEmpty());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // Before the button is tapped, is_first_use still reads false; pref's default of false
        // also covers a key never written.
        assertFalse(pref("is_first_use"));
        // the guide's button is on its last page: the user swipes there
        View pager = guide.findViewById(R.id.viewpager);
        // Two left swipes from the first page reach the page that holds btn_guide.
        StartProgram.swipeLeft(pager);
        StartProgram.swipeLeft(pager);
        JobTestSupport.tap(find(guide.getWindow().getDecorView(), R.id.btn_guide));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping the button sets is_first_use to true as well as opening the home.
        assertTrue(pref("is_first_use"));
    }

    /**
     * Reads a flag from the app_setting_share_path preferences; a missing key reads as false.
     */
    private static boolean pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_setting_share_path", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }
}
