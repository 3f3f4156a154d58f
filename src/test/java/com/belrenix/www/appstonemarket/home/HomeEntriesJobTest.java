/*
 * Follows the two entries on MainActivity's personal tab with the stub server behind them. The
 * first test opens the personal warehouse screen twice, closing it once with its button and once
 * with Back. Each time it checks that MainActivity's tab bar hides while that screen is up and
 * comes back on the first tab once the screen is destroyed; it then opens the trading home and its
 * search. The second test seeds an application under review and checks that the warehouse screen
 * forwards straight to the review screen with the application attached.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsSearchAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsHomeFragment;
import com.belrenix.www.appstonemarket.fragment.ts.TsConFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse entry opens the personal warehouse home (PwmsHomeFragment): the
 * demo user, who never applied, sees the apply panel (the home's tab bar hides), and its close goes back to the
 * home's first tab with the tab bar, as Back does. MainActivity > trading entry opens the trading home (TsConFragment) with the
 * stock on the shelf; its search box opens TsSearchAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class HomeEntriesJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void reachPersonalWarehouseAndTradingHomes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.main_vp);
        // The personal tab is page index 3 of the main pager.
        tap(home.findViewById(R.id.tab_personal));
        assertEquals(3, tabs.getCurrentItem());

        // Each started screen is built by the test from nextStarted, because Robolectric only
        // records the intent.
        tap(home.findViewById(R.id.iv_home_pwms));
        Intent open = nextStarted(home);
        assertEquals(PwmsHomeAct.class.getName(), open.getComponent().getClassName());
        ActivityController<PwmsHomeAct> pwmsScreen = Robolectric.buildActivity(PwmsHomeAct.class, open).setup();
        PwmsHomeAct pwms = pwmsScreen.get();
        // The warehouse screen hosts its home fragment in layout_pwms_home, and that fragment's
        // view is searched for the apply panel.
        Fragment page = pwms.getSupportFragmentManager().findFragmentById(R.id.layout_pwms_home);
        assertTrue(page instanceof PwmsHomeFragment);
        View panel = page.getView();
        // Three conditions are awaited together: the apply list was requested, the apply panel is
        // in the view, and the tab bar on MainActivity, a different activity, has gone.
        waitUntil(() -> !StubServer.store().posts("pwms/applyList.do").isEmpty()
                && find(panel, R.id.layout_un_apply) != null && home.findViewById(R.id.layout_tab).getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.findViewById(R.id.sv_pwms_home).getVisibility());
        JobTestSupport.settle("pwms/applyList.do");   // the screen's loads have answered
        // btn_close finishes the warehouse screen instead of opening anything.
        tap(find(panel, R.id.btn_close));
        assertTrue(pwms.isFinishing());
        // The tab bar and the tab index are checked only after destroy, the step the test takes as
        // the end of the screen.
        pwmsScreen.pause().stop().destroy();   // as the system ends a finished screen
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_tab).getVisibility());
        assertEquals(0, tabs.getCurrentItem());
        // again, and Back: as the close button
        tap(home.findViewById(R.id.tab_personal));
        tap(home.findViewById(R.id.iv_home_pwms));
        ActivityController<PwmsHomeAct> againScreen = Robolectric.buildActivity(PwmsHomeAct.class, nextStarted(home)).setup();
        PwmsHomeAct again = againScreen.get();
        waitUntil(() -> home.findViewById(R.id.layout_tab).getVisibility() == View.GONE);
        JobTestSupport.settle("pwms/applyList.do");   // the screen's loads have answered
        // Back must act as the close button: the screen finishes and, once it is destroyed, the
        // main page is back on tab 0 with its tab bar.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        againScreen.pause().stop().destroy();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_tab).getVisibility());
        assertEquals(0, tabs.getCurrentItem());

        // With the tab bar back, the trading entry is tapped on the same main page.
        tap(home.findViewById(R.id.iv_home_ts));
        open = nextStarted(home);
        assertEquals(TsHomeAct.class.getName(), open.getComponent().getClassName());
        TsHomeAct ts = Robolectric.buildActivity(TsHomeAct.class, open).setup().get();
        Fragment shelf = ts.getSupportFragmentManager().findFragmentById(R.id.layout_ts_home);
        assertTrue(shelf instanceof TsConFragment);
        // The expected name is read from the stub store's first tsInventories row, so the test
        // follows whatever stock is seeded.
        String first = StubServer.store().table("tsInventories").get(0).getAsJsonObject().get("stoneName").getAsString();
        // Waits until the guess-like list in the shelf fragment shows that stone name.
        waitUntil(() -> texts(shelf.getView().findViewById(R.id.list_guess_like), R.id.tv_stone_name).contains(first));
        tap(ts.findViewById(R.id.tv_ts_search));
        assertEquals(TsSearchAct.class.getName(), nextStarted(ts).getComponent().getClassName());
    }

    /** The home's page-2 event reaches the personal warehouse home: a user whose application is in review is shown it. */
    @Test
    public void applicationInReviewOpensFromPersonalWarehouseHome() throws Exception {
        // An application with status 0 for system user 1 is the case the warehouse screen treats
        // as in review.
        StubServer.store().insert("pwmsApplies", com.google.gson.JsonParser.parseString("{\"sysUserId\":1,\"userName\":\"Demo User\","
                + "\"status\":0,\"companyName\":\"Demo Yard\",\"contactPhone\":\"13800000001\",\"signingMode\":\"month\"}").getAsJsonObject());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.iv_home_pwms));
        PwmsHomeAct pwms = Robolectric.buildActivity(PwmsHomeAct.class, nextStarted(home)).setup().get();
        // The review screen is started while the warehouse screen sets up, without any tap.
        Intent review = nextStarted(pwms);
        assertEquals(com.belrenix.www.appstonemarket.activity.perWms.home.PerWmsInAuditAct.class.getName(), review.getComponent().getClassName());
        // The application travels as a serializable extra under pwms_apply_data; its company name
        // must match the seeded row.
        assertEquals("Demo Yard", ((com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo)
                review.getSerializableExtra("pwms_apply_data")).getCompanyName());
        // Forwarding to review leaves MainActivity's tab bar showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_tab).getVisibility());
    }
}
