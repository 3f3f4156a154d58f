/*
 * Runs the material search screen under Robolectric against the stub server. The test waits for
 * the stone fragment to list four stones, then submits "Jazz" from the search box. It then checks
 * that the list narrows to the two matching names and that the newest query post carried the
 * keyword. stonePage looks the fragment up again on every call, because the fragment may not be
 * attached yet when the activity is built.
 */
package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.pressKeyboardAction;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelSearchActivity;
import com.belrenix.www.appstonemarket.fragment.home.MaterialSelStoneFragment;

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

/** Search materials by keyword; the stone page shows only the matching stones. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MaterialSearchJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void searchStonesByKeyword() throws Exception {
        MaterialSelSearchActivity search = Robolectric.buildActivity(MaterialSelSearchActivity.class).setup().get();
        // The null check runs first so texts is never handed a missing page while the fragment is
        // still attaching.
        waitUntil(() -> stonePage(search) != null
                && texts(stonePage(search), R.id.tv_stone_name).size() == 4);

        EditText box = (EditText) JobTestSupport.seen(search.findViewById(R.id.et_search));
        box.setText("Jazz");
        // Setting the text only fills the box; the keyboard action is what submits the search.
        pressKeyboardAction(box);
        waitUntil(() -> texts(stonePage(search), R.id.tv_stone_name).size() == 2);

        List<String> names = texts(stonePage(search), R.id.tv_stone_name);
        // Two stones share the name, so the list holds the duplicate twice, in that order.
        assertEquals(Arrays.asList("Jazz White", "Jazz White"), names);
        List<stubs.server.Store.Post> posts = StubServer.store().posts("app/sc/exhibitionStone/query.do");
        // Only the newest post is checked, since earlier posts to this endpoint come from the
        // unfiltered first load.
        assertTrue(posts.get(posts.size() - 1).form.get("Data").contains("Jazz"));
    }

    /**
     * Returns null until a MaterialSelStoneFragment is attached, so callers must allow for that.
     */
    private static View stonePage(MaterialSelSearchActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialSelStoneFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
