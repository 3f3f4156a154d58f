/*
 * Checks the home screen after JobTestSupport.start(true). It taps the four tab buttons and checks
 * which ViewPager page each one selects and which tab is marked selected. It then runs the
 * activity through pause, stop, restart, start and resume, as when the user returns to the app.
 * After that it waits for the fan and following labels to match counts that HomeRoutesCount
 * derives from the server's follows table. Finally it waits until the server has logged requests
 * to findMsgSize.do and findSqRedSize.do.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The home's four tabs switch; back in the app the follower/following counts the server holds show. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MainTabsJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void tabsSwitchAndCountsShow() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.main_vp);
        // The home opens on page 0. The taps jump out of order (personal to 3, hxsh to 2, sq to
        // 1), so each tab's own page index is checked.
        assertEquals(0, pager.getCurrentItem());
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        assertEquals(3, pager.getCurrentItem());
        JobTestSupport.tap(home.findViewById(R.id.tab_hxsh));
        assertEquals(2, pager.getCurrentItem());
        JobTestSupport.tap(home.findViewById(R.id.tab_sq));
        assertEquals(1, pager.getCurrentItem());
        // Selection follows the last tap: tab_sq is marked and the earlier tab_personal mark is
        // cleared.
        assertTrue(home.findViewById(R.id.tab_sq).isSelected());
        assertFalse(home.findViewById(R.id.tab_personal).isSelected());

        // the user comes back to the app: messages, counts and the new-moments dot are asked for again
        controller.pause().stop().restart().start().resume();
        // Both counts are for user 1 and come from the same follows table that the server answers
        // from.
        int fans = HomeRoutesCount.fans(1), follows = HomeRoutesCount.follows(1);
        TextView fansText = (TextView) find(home.getWindow().getDecorView(), R.id.tv_fans_num);
        TextView focusText = (TextView) find(home.getWindow().getDecorView(), R.id.tv_focus_num);
        // The label is only set when the server's answer arrives, so the test polls for it instead
        // of asserting at once.
        waitUntil(() -> fansText.getText().toString().equals("粉丝  " + fans));
        // on the person tab, where they show
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        assertEquals("粉丝  " + fans, JobTestSupport.shownText(fansText));
        assertEquals("关注  " + follows, JobTestSupport.shownText(focusText));
        // These requests must follow the return to the app; the test fails if either endpoint was
        // never posted to.
        waitUntil(() -> !StubServer.store().posts("findMsgSize.do").isEmpty()
                && !StubServer.store().posts("findSqRedSize.do").isEmpty());
    }

    /** What the server holds: follows {userId, followUserId}. */
    static final class HomeRoutesCount {
        /**
         * Fans are the rows in which this user is the one being followed.
         */
        static int fans(int userId) {
            return count("followUserId", userId);
        }

        /**
         * Follows are the rows in which this user is the follower.
         */
        static int follows(int userId) {
            return count("userId", userId);
        }

        /**
         * The field is compared in its string form, so a stored number 1 and a string "1" both
         * match user 1. Every row must hold the field, because get() would otherwise return null.
         */
        private static int count(String field, int userId) {
            int n = 0;
            for (com.google.gson.JsonElement e : StubServer.store().table("follows")) {
                if (String.valueOf(userId).equals(e.getAsJsonObject().get(field).getAsString())) n++;
            }
            return n;
        }
    }
}
