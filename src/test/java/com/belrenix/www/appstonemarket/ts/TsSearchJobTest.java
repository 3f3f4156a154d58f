/*
 * Drives TsSearchAct under Robolectric through one search session. A keyword narrows the "all"
 * page. Switching to the blocks tab shows the "huangliao" page with the keyword still applied.
 * With the keyword cleared, that page's size filter narrows it by volume, and a filter of a lone
 * "." brings both rows back. The page, names and rows helpers find each page's fragment by the
 * "type" string in its arguments, so a page's list can be read whether or not it is on screen.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.pressKeyboardAction;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsSearchAct;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search stock (MainActivity > trading tab > search box opens TsSearchAct): a keyword over all
 * stock, the blocks tab, then the blocks' size filter (volume greater than 5 m³).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsSearchJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /**
     * Fragments without arguments are skipped rather than dereferenced; if no fragment carries the
     * wanted type, the test fails with that type as the message.
     */
    private static View page(TsSearchAct act, String type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError(type);
    }

    /**
     * Reads the stone-name texts of the rows in the page's recycle_view, in list order.
     */
    private static List<String> names(TsSearchAct act, String type) {
        return texts(page(act, type).findViewById(R.id.recycle_view), R.id.tv_stone_name);
    }

    /** How many rows a page's list holds (shown or not: the page may be beside the screen). */
    private static int rows(TsSearchAct act, String type) {
        // Counts the adapter's data items rather than bound child views, so an off-screen page
        // with no laid-out rows still reports its loaded count; the casts assume a RecyclerView
        // whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page(act, type).findViewById(R.id.recycle_view)).getAdapter()).getData().size();
    }

    @Test
    public void searchWithFilters() throws Exception {
        // setup() takes the activity through create, start and resume, and the pages issue their
        // first loads from there.
        TsSearchAct act = Robolectric.buildActivity(TsSearchAct.class).setup().get();
        waitUntil(() -> names(act, "all").size() == 4 && rows(act, "huangliao") == 2);   // each page's first load answered

        EditText search = act.findViewById(R.id.et_search);
        // The keyword counts only once the keyboard action is pressed; setting the text alone does
        // not search.
        search.setText("Black");
        pressKeyboardAction(search);
        // "Black" matches two of the four names the "all" page first loaded.
        waitUntil(() -> names(act, "all").size() == 2);
        assertTrue(names(act, "all").containsAll(List.of("Shanxi Black", "Black Galaxy")));
        // Searching also stores the keyword in the saved search history.
        assertTrue(PreferenceUtils.getInstance().getSearchHistory(act).contains("Black"));

        tap(act.findViewById(R.id.btn_bl));
        // The blocks page, which loaded two rows unfiltered, now holds just "Shanxi Black", so the
        // keyword reaches this page too.
        waitUntil(() -> names(act, "huangliao").equals(List.of("Shanxi Black")));
        assertTrue(act.findViewById(R.id.btn_bl).isSelected());

        // An empty keyword sent by the keyboard action restores the page's two unfiltered rows.
        search.setText("");
        pressKeyboardAction(search);
        waitUntil(() -> names(act, "huangliao").size() == 2);
        View bl = page(act, "huangliao");
        // Tapping the size header opens the filter panel; the wait covers the panel becoming
        // visible.
        tap(bl.findViewById(R.id.layout_guige));
        JobTestSupport.waitUntil(() -> bl.findViewById(R.id.layout_guige_filter).getVisibility() == View.VISIBLE);
        assertEquals("大于", ((Spinner) JobTestSupport.seen(bl.findViewById(R.id.volume_filter))).getSelectedItem());   // the volume's comparison
        tap(bl.findViewById(R.id.ed_volume));
        ((EditText) bl.findViewById(R.id.ed_volume)).setText("5");
        // Volume 5 with the default "大于" comparison leaves only "Sesame Grey", and running the
        // filter hides the panel again.
        tap(bl.findViewById(R.id.tv_search));
        waitUntil(() -> names(act, "huangliao").equals(List.of("Sesame Grey")));
        assertFalse(names(act, "huangliao").contains("Shanxi Black"));
        assertEquals(View.GONE, bl.findViewById(R.id.layout_guige_filter).getVisibility());

        tap(bl.findViewById(R.id.layout_guige));   // a lone point in the box
        JobTestSupport.waitUntil(() -> bl.findViewById(R.id.layout_guige_filter).getVisibility() == View.VISIBLE);
        tap(bl.findViewById(R.id.ed_volume));
        ((EditText) bl.findViewById(R.id.ed_volume)).setText(".");
        tap(bl.findViewById(R.id.tv_search));
        // A lone "." does not narrow the list: both blocks come back.
        waitUntil(() -> names(act, "huangliao").size() == 2);
    }
}
