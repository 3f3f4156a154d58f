/*
 * Follows a user's path across four activities, each built by hand from the intent the previous
 * one started. Home's market tab opens the search, the search opens the block's detail, and the
 * person tab opens my collections. Between steps the test waits on what the screens show and on
 * the stub store's stoneCollections table, so each check runs only after the load it depends on.
 * The same MainActivity is kept and used again for the second half.
 */
package com.belrenix.www.appstonemarket.market;

import static com.belrenix.www.appstonemarket.JobTestSupport.pressKeyboardAction;
import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.my_collection.MyCollectionActivity;
import com.belrenix.www.appstonemarket.fragment.home.MarketOverviewFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Home > market tab > search a block number > its slabs' detail; a tap collects the slabs, and
 * home > person tab > my collections lists them with the stone's name and area as the stock holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class CollectStoneJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void collectFromDetailShowsInMyCollections() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.tab_hxsh));
        // The market tab's view belongs to a fragment, so its search button is found by scanning
        // the fragment manager for a MarketOverviewFragment.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketOverviewFragment) tap(f.getView().findViewById(R.id.tv_search));
        }
        SearchGatherActivity search = Robolectric.buildActivity(SearchGatherActivity.class, nextStarted(home)).setup().get();
        EditText box = (EditText) JobTestSupport.seen(search.findViewById(R.id.etSearch));
        box.setText("BL-001");
        // The query is sent with the keyboard's action key, not with a button.
        pressKeyboardAction(box);
        RecyclerView gathered = search.findViewById(R.id.main_list);
        // the block-number group: the slabs cut from BL-001
        waitUntil(() -> texts(search.getWindow().getDecorView(), R.id.tv_message1).contains("BL-001"));
        // Only rows whose tv_message1 shows BL-001 are tapped, and only among the rows the
        // RecyclerView currently has laid out.
        for (int i = 0; i < gathered.getChildCount(); i++) {
            if (texts(gathered.getChildAt(i), R.id.tv_message1).contains("BL-001")) {
                tap(gathered.getChildAt(i).findViewById(R.id.layout_main));
            }
        }
        Intent open = nextStarted(search);
        assertEquals(SearchStoneDetailActivity.class.getName(), open.getComponent().getClassName());

        SearchStoneDetailActivity detail = Robolectric.buildActivity(SearchStoneDetailActivity.class, open).setup().get();
        ListView rows = detail.findViewById(R.id.main_list);
        waitUntil(() -> texts(detail.getWindow().getDecorView(), R.id.tv_stone_id).contains("BL-001"));
        // The ListView's data rows come after its header views, so getHeaderViewsCount gives the
        // index of the first slab row.
        tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.layout_main));
        // Waiting until the stored row with stoneturnsno "1" exists makes sure the server holds it
        // before its fields are read.
        waitUntil(() -> StubServer.store().find("stoneCollections", "stoneturnsno", "1") != null);
        JsonObject kept = StubServer.store().find("stoneCollections", "stoneturnsno", "1");
        assertEquals("Jazz White", kept.get("stoneName").getAsString());
        assertEquals("96.5", kept.get("stoneVolume").getAsString());
        // The collect icon's tag becomes Boolean.TRUE once the page shows the row as collected.
        waitUntil(() -> Boolean.TRUE.equals(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.img_collect).getTag()));

        // home > person tab > my collections: the stone tab
        tap(home.findViewById(R.id.tab_personal));
        // The my-collections entry may lie off screen on the person tab, so the test scrolls to it
        // before tapping.
        tap(scrollTo(find(home.getWindow().getDecorView(), R.id.layout_my_collection)));
        Intent mine = nextStarted(home);
        assertEquals(MyCollectionActivity.class.getName(), mine.getComponent().getClassName());
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class, mine).setup().get();
        View page = collections.getWindow().getDecorView();
        // Four stone names means the list has loaded, with the new collection among them.
        waitUntil(() -> texts(page, R.id.tv_stone_name).size() == 4);
        // the collected slabs' row: its stone and area, where the user sees them
        ListView stoneTab = (ListView) find(page, R.id.main_list);
        View row = null;
        for (int i = 0; i < stoneTab.getChildCount(); i++) {
            // The list shows the area with the ㎡ unit, so the stored "96.5" appears as "96.5㎡"; if
            // several rows match, the last one is kept.
            if (texts(stoneTab.getChildAt(i), R.id.tv_stone_volume).contains("96.5㎡")) row = stoneTab.getChildAt(i);
        }
        assertEquals("Jazz White", shownText(scrollTo(row.findViewById(R.id.tv_stone_name))));
        assertEquals("96.5㎡", shownText(row.findViewById(R.id.tv_stone_volume)));
    }
}
