/*
 * Shows the market tab of MainActivity and reads its totals from the whole decor view, waiting on
 * the text until the values appear. It then adds a stock row to the stub store and pulls the tab's
 * refresh layout, and checks that only the slab and variety totals change. marketTab finds the
 * tab's own view through the fragment manager, so the pull goes to that fragment's refresh layout.
 */
package com.belrenix.www.appstonemarket.market;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.home.MarketOverviewFragment;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * MainActivity > market tab (MarketOverviewFragment) shows the market's stock totals the server
 * computes from the stock it holds: blocks' volume, slabs' area, the number of stone kinds; a pull to refresh
 * shows stock added since.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MarketStockJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void marketTabShowsStockTotals() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(home.findViewById(R.id.tab_hxsh));
        // The market tab is page 2 of the main ViewPager.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_vp)).getCurrentItem());
        View tab = home.getWindow().getDecorView();
        // held: blocks 5.2 + 6.1 + 3.8 m³, slabs 96.5 m², stones Jazz White and Shanxi Black
        waitUntil(() -> texts(tab, R.id.tv_bl_total).contains("15.1"));
        assertEquals("96.5", shownText(find(tab, R.id.tv_sl_total)));
        assertEquals("2", shownText(find(tab, R.id.tv_bl_varieties_total)));

        // A "daban" row with vaqty 20.25 adds to the slab area and brings a third stone, Sesame
        // Grey.
        StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"daban\",\"stoneId\":\"Sesame Grey\","
                + "\"blockId\":\"BL-009\",\"qty\":12,\"turnsQty\":1,\"vaqty\":20.25,\"weight\":0}"));
        // the user pulls the page down to refresh it
        JobTestSupport.pullDown(marketTab(home).findViewById(R.id.refresh_layout));
        // 96.5 + 20.25 = 116.75, while the block total stays at 15.1.
        waitUntil(() -> texts(tab, R.id.tv_sl_total).contains("116.75"));
        assertEquals("116.75", shownText(find(tab, R.id.tv_sl_total)));
        assertEquals("3", shownText(find(tab, R.id.tv_bl_varieties_total)));
        assertEquals("15.1", shownText(find(tab, R.id.tv_bl_total)));
    }

    private static View marketTab(MainActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketOverviewFragment) return f.getView();
        }
        // Fails the test outright if MainActivity holds no MarketOverviewFragment.
        throw new AssertionError("no market tab");
    }

}
