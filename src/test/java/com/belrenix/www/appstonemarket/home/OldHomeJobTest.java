package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.GuideActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 4: the shop menu's "home" opens the old home (HomeActivity): its tabs and its drawers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OldHomeJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void shopMenuOpensOldHomeWithDrawer() throws Exception {
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShopMenuPopup.create(screen.getWindow().getDecorView(), screen, 0).show2();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), R.id.ll_go_home).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        ViewPager pager = home.findViewById(R.id.home_vp);
        assertEquals(3, pager.getAdapter().getCount());
        home.findViewById(R.id.tab_person).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.tab_spot_search).performClick();
        assertEquals(1, pager.getCurrentItem());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(((ViewGroup) home.findViewById(R.id.layout_left_menu)).getChildCount() > 0);
        assertTrue(((ViewGroup) home.findViewById(R.id.layout_right_menu)).getChildCount() > 0);
        home.onBackPressed();   // back closes the drawer, it does not leave the home
        assertFalse(home.isFinishing());
        // the home asked the server for the user's counts
        waitUntil(() -> !StubServer.store().posts("fansAndGzSize.do").isEmpty()
                && !StubServer.store().posts("findSqRedSize.do").isEmpty());
    }
}
