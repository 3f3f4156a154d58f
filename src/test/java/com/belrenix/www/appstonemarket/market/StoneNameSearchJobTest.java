package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.home.MarketOverviewFragment;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Issue 5, job 6/10: search the stock by stone name: the gathered results show, the keyword goes to the history.
 * Issue 18, job 5: the search (home > market tab > search) shows the last searches, and typing shows the names the
 * stock holds; a name tapped is searched and kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StoneNameSearchJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void searchByNameShowsGatheredStonesAndKeepsHistory() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchGatherActivity search = openSearch(home);
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.layout_search_history)).getChildCount());   // no searches yet
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("Jazz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Jazz White"));
        List<String> values = texts(search.findViewById(R.id.layout_gather), R.id.tv_message2);
        assertTrue(values.toString(), values.contains("2"));   // slabs: the turns of Jazz White
        assertTrue(StubServer.store().posts("mutiSearch.do").get(0).form.get("Data").contains("Jazz"));
        assertEquals("取消", ((TextView) search.findViewById(R.id.tvRight)).getText().toString());
        // a tap on the gathered stone opens its search
        JobTestSupport.tap(JobTestSupport.find(JobTestSupport.laidOut(search.getWindow().getDecorView()), R.id.tv_message1));
        assertEquals("Jazz White", JobTestSupport.nextStarted(search).getStringExtra("searchText"));

        // typed text: the stock's names holding it (own stock added); the one tapped is searched
        StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"daban\",\"stoneId\":\"Sesame Grey\","
                + "\"blockId\":\"SG-03\",\"erpCode\":\"U0009\",\"qty\":30,\"turnsQty\":3,\"vaqty\":40.5}"));
        search.findViewById(R.id.tvRight).performClick();
        box.setText("Ses");
        ListView hints = search.findViewById(R.id.list_search_hit);
        waitUntil(() -> texts(laidOut(search.getWindow().getDecorView()), R.id.tv_hint).contains("Sesame Grey"));
        hints.getChildAt(0).performClick();
        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Sesame Grey"));
        assertEquals(View.GONE, search.findViewById(R.id.layout_hint).getVisibility());

        // opened again: the last searches, newest first; one tapped searches again
        SearchGatherActivity again = openSearch(home);
        View history = again.findViewById(R.id.layout_search_history);
        assertEquals(Arrays.asList("Sesame Grey", "Jazz"), texts(history, R.id.tv_history));
        ((ViewGroup) history).getChildAt(1).findViewById(R.id.tv_history).performClick();
        waitUntil(() -> texts(again.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Jazz White"));
    }

    /** The home's market tab > its search box. */
    private static SearchGatherActivity openSearch(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.tab_hxsh).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketOverviewFragment) f.getView().findViewById(R.id.tv_search).performClick();
        }
        Intent open = nextStarted(home);
        assertEquals(SearchGatherActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SearchGatherActivity.class, open).setup().get();
    }
}
