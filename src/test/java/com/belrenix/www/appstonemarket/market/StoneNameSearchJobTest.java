package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Issue 5, job 6/10: search the stock by stone name: the gathered results show, the keyword goes to the history. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "w360dp-h1200dp")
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
        SearchGatherActivity search = Robolectric.buildActivity(SearchGatherActivity.class).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("Jazz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Jazz White"));
        List<String> values = texts(search.findViewById(R.id.layout_gather), R.id.tv_message2);
        assertTrue(values.toString(), values.contains("2"));   // slabs: the turns of Jazz White
        assertTrue(StubServer.store().posts("mutiSearch.do").get(0).form.get("Data").contains("Jazz"));
        assertTrue(PreferenceUtils.getInstance().getSearchHistory(search).contains("Jazz"));
        assertEquals("取消", ((android.widget.TextView) search.findViewById(R.id.tvRight)).getText().toString());
        // a tap on the gathered stone opens its search
        JobTestSupport.tap(JobTestSupport.find(JobTestSupport.laidOut(search.getWindow().getDecorView()), R.id.tv_message1));
        assertEquals("Jazz White", JobTestSupport.nextStarted(search).getStringExtra("searchText"));
    }
}
