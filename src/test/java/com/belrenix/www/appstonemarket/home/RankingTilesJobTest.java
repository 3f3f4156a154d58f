/*
 * Seeds one block in the stub server's stock, then walks the home page as a user does: the 主页 tab,
 * then the blocks tile. It checks that the tile starts RankingListActivity with isBlock set, opens
 * that screen from the captured intent, waits for its list to fill and reads every row by dragging
 * the list down. It then taps the last row and checks the stone page it opens. The rows and
 * rowCount helpers turn adapter positions into laid-out child views, skipping header rows.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The old home's home page (HomeAdapter, its 主页 tab): the blocks tile opens RankingListActivity, which lists the stone
 * kinds of every type by the quantity the server holds, most first; a row opens its stone's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class RankingTilesJobTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh support setup; tearDown calls closeAll before stop, the
        // reverse of this start.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void blocksTileOpensTheServersRanking() throws Exception {
        // A 150 block is larger than every other volume the test expects, so Sea Blue must head
        // the ranking.
        StubServer.store().insert("stockStones", JsonParser.parseString(
                "{\"stockType\":\"huangliao\",\"stoneId\":\"Sea Blue\",\"blockId\":\"BL-090\",\"vaqty\":150}").getAsJsonObject());
        HomeActivity home = JobTestSupport.open(HomeActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_home_page));
        // Item 3 of the home pager is the page the 主页 tab selects.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_vp)).getCurrentItem());
        // The tile may lie below the visible area, so it is scrolled into view before the tap.
        JobTestSupport.tap(JobTestSupport.scrollTo(find(home.getWindow().getDecorView(), R.id.layout_block)));
        // nextStarted hands back the intent HomeActivity fired; the test opens the next screen
        // itself from that intent.
        Intent open = nextStarted(home);
        assertEquals(RankingListActivity.class.getName(), open.getComponent().getClassName());
        // The default passed here is false, so only an explicit true extra satisfies the check.
        assertTrue(open.getBooleanExtra("isBlock", false));

        // Opening with the captured intent carries the isBlock extra into the ranking screen.
        RankingListActivity ranking = JobTestSupport.open(RankingListActivity.class, open);
        View screen = ranking.getWindow().getDecorView();
        // The list fills after the server answers, so the wait checks in order that the view
        // exists, that its adapter is set and that four rows are counted; each guard keeps the
        // next from dereferencing null.
        waitUntil(() -> find(screen, R.id.swipe_target) != null && ((ListView) find(screen, R.id.swipe_target)).getAdapter() != null
                && rowCount((ListView) find(screen, R.id.swipe_target)) == 4);
        ListView list = (ListView) find(screen, R.id.swipe_target);
        // the tile asks for every type: blocks Sea Blue 150, Jazz White 5.2 + 6.1, Shanxi Black 3.8; slabs Jazz White 96.5;
        // under the page's banner, the user scrolls down the rows, reading each
        assertEquals(Arrays.asList("Sea Blue 150m³", "Jazz White 96.5m³", "Jazz White 11.3m³", "Shanxi Black 3.8m³"), rows(list));

        // the last row opens its stone's page, the stock held of it
        JobTestSupport.tap(list.getChildAt(list.getHeaderViewsCount() + rowCount(list) - 1 - list.getFirstVisiblePosition()));
        // The stone page is opened from the intent the ranking screen fired when its row was
        // tapped.
        HtmlBasicActivity stone = JobTestSupport.open(HtmlBasicActivity.class, nextStarted(ranking));
        assertEquals("Shanxi Black", JobTestSupport.shownText(stone.findViewById(R.id.tv_title)));
        // The stone name holds a space, so spaces in the loaded URL become %20 before the fetch.
        String page = WebTestSupport.fetch(shadowOf(stone.getContentView()).getLastLoadedUrl().replace(" ", "%20"));
        // The page body is the assertion message, so a failure shows what the page held.
        assertTrue(page, page.contains("<h3>Shanxi Black</h3>") && page.contains("荒料 3.8m³"));
    }

    /** Each row's name and volume, read as the user scrolls the list down to its end. */
    private static List<String> rows(ListView list) {
        // Collects the texts in adapter order; a position is read only once its row is laid out.
        List<String> read = new ArrayList<>();
        // Positions start after the header views; for example, one header and four rows give
        // positions 1 to 4.
        for (int position = list.getHeaderViewsCount(); position < list.getHeaderViewsCount() + rowCount(list); ) {
            // Converts the adapter position to a child index, e.g. position 5 with first visible
            // position 3 is child 2.
            int at = position - list.getFirstVisiblePosition();
            if (at < list.getChildCount()) {
                View row = list.getChildAt(at);
                read.add(JobTestSupport.shownText(JobTestSupport.scrollTo(row.findViewById(R.id.tv_name))) + " "
                        + JobTestSupport.shownText(row.findViewById(R.id.tv_volume)));
                position++;
            } else {
                // Asserting that the list can still scroll keeps the loop from spinning forever
                // when a row never appears.
                assertTrue("the list scrolls on", list.canScrollVertically(1));
                JobTestSupport.dragUp(list);
            }
        }
        return read;
    }

    private static int rowCount(ListView list) {
        // Adapter count minus headers and footers; e.g. 6 entries with one header and one footer
        // give 4 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
