package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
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

import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Job 4: the shop menu's "home" opens the old home (HomeActivity): its tabs and its drawers; the exhibition banner
 * shows the server's exhibitions (a tap opens its page) and the right drawer the market's in/out per day.
 */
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
        StubServer.store().table("stoneExhibitions").remove(0);
        StubServer.store().insert("stoneExhibitions", JsonParser.parseString("{\"stoneExhibitionImg\":\"http://images.example:8099/"
                + "exhibition/spring.png\",\"stoneExhibitionUrl\":\"http://www.app-host.example/exhibition/spring.html\"}").getAsJsonObject());
        for (String record : new String[]{"{\"kind\":\"SL\",\"io\":\"in\",\"billdate\":\"2026-12-13\",\"area\":\"6.25\",\"qty\":2}",
                "{\"kind\":\"BL\",\"io\":\"out\",\"billdate\":\"2026-12-13\",\"volume\":\"2.40\",\"qty\":1}",
                "{\"kind\":\"BL\",\"io\":\"out\",\"billdate\":\"2026-12-13\",\"volume\":\"1.10\",\"qty\":1}"}) {
            StubServer.store().insert("stmtBlocks", JsonParser.parseString(record).getAsJsonObject());
        }
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShopMenuPopup.create(screen.getWindow().getDecorView(), screen, 0).show2();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), R.id.ll_go_home).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        ViewPager pager = home.findViewById(R.id.home_vp);
        assertEquals(4, pager.getAdapter().getCount());
        JobTestSupport.tap(home.findViewById(R.id.tab_person));
        assertEquals(2, pager.getCurrentItem());
        JobTestSupport.tap(home.findViewById(R.id.tab_spot_search));
        assertEquals(1, pager.getCurrentItem());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        waitUntil(() -> drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(((ViewGroup) home.findViewById(R.id.layout_left_menu)).getChildCount() > 0);
        assertTrue(((ViewGroup) home.findViewById(R.id.layout_right_menu)).getChildCount() > 0);
        // the right drawer, newest day first: the slab turn in and two blocks out, then the data's block out and block in
        drawer.closeDrawers();
        drawer.openDrawer(Gravity.RIGHT, false);
        View right = home.findViewById(R.id.layout_right_menu);
        waitUntil(() -> JobTestSupport.laidOut(home.getWindow().getDecorView()) != null && texts(right, R.id.tv_time).size() == 3);
        assertEquals(Arrays.asList("2026-12-13", "2026-12-03", "2026-11-10"), texts(right, R.id.tv_time));
        assertEquals(Arrays.asList("+1匝", "+0匝", "+0匝"), texts(right, R.id.tv_plate_instore_num));
        assertEquals("+6.25平方米", texts(right, R.id.tv_plate_instore_area).get(0));
        assertEquals(Arrays.asList("-2颗", "-1颗", "-0颗"), texts(right, R.id.tv_block_outstore_num));
        assertEquals(Arrays.asList("-3.5立方米", "-3.2立方米", "-0立方米"), texts(right, R.id.tv_block_outstore_volume));
        assertEquals(Arrays.asList("+0颗", "+0颗", "+1颗"), texts(right, R.id.tv_block_instore_num));
        // the exhibition banner: the server's one exhibition; a tap opens its page
        ViewGroup banner = (ViewGroup) ((ViewGroup) find(home.getWindow().getDecorView(), R.id.home_ad_pager)).getChildAt(0);
        waitUntil(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        assertEquals("http://www.app-host.example/exhibition/spring.html", JobTestSupport.nextStarted(home).getStringExtra("content_url"));
        home.onBackPressed();   // back closes the drawer, it does not leave the home
        assertFalse(home.isFinishing());
        // the home asked the server for the user's counts
        waitUntil(() -> !StubServer.store().posts("fansAndGzSize.do").isEmpty()
                && !StubServer.store().posts("findSqRedSize.do").isEmpty());
    }
}
