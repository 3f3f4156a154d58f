package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The old home's home page (HomeAdapter, its 主页 tab): the blocks tile opens RankingListActivity, which lists the stone
 * kinds of every type by the quantity the server holds, most first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class RankingTilesJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void blocksTileOpensTheServersRanking() throws Exception {
        StubServer.store().insert("stockStones", JsonParser.parseString(
                "{\"stockType\":\"huangliao\",\"stoneId\":\"Sea Blue\",\"blockId\":\"BL-090\",\"vaqty\":150}").getAsJsonObject());
        HomeActivity home = JobTestSupport.open(HomeActivity.class, null);
        home.findViewById(R.id.tab_home_page).performClick();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_vp)).getCurrentItem());
        View page = laidOut(home.getWindow().getDecorView());
        JobTestSupport.tap(find(page, R.id.layout_block));
        Intent open = nextStarted(home);
        assertEquals(RankingListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isBlock", false));

        RankingListActivity ranking = JobTestSupport.open(RankingListActivity.class, open);
        View list = ranking.getWindow().getDecorView();
        waitUntil(() -> texts(laidOut(list), R.id.tv_name).size() == 4);
        // the tile asks for every type: blocks Sea Blue 150, Jazz White 5.2 + 6.1, Shanxi Black 3.8; slabs Jazz White 96.5
        assertEquals(Arrays.asList("Sea Blue", "Jazz White", "Jazz White", "Shanxi Black"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("150m³", "96.5m³", "11.3m³", "3.8m³"), texts(list, R.id.tv_volume));
    }
}
