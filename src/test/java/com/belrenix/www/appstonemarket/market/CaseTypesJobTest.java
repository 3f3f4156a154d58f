/*
 * Hosts CaseListFragment on its own in a bare BaseActivity and reads what it shows. Case titles
 * come from the tv_al_title views, and the case-type strip is read through its adapter's data. The
 * first test waits for the first load, then taps a type and waits for the list to narrow. The
 * second test adds a case with empty picture lists to the stub store before the fragment loads.
 */
package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseTypeData;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.home.CaseListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The project cases page lists all cases; picking a case type lists that type's cases. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class CaseTypesJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void listCasesByType() throws Exception {
        // the cases page of the material tabs (MaterialSelFragment / MaterialSelSearchActivity), on its own
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CaseListFragment cases = new CaseListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cases).commitNow();
        // getView() is checked first because the fragment's view may not exist yet; until the
        // strip appears, typeNames returns an empty list instead of failing, so waitUntil keeps
        // polling.
        waitUntil(() -> cases.getView() != null
                && texts(cases.getView(), R.id.tv_al_title).size() == 2
                && typeNames(cases).size() == 3);
        // The strip's first entry has an empty name, which puts "Villa" at adapter position 2.
        assertEquals(Arrays.asList("", "Hotel", "Villa"), typeNames(cases));

        // tap "Villa" in the horizontal type strip
        RecyclerView strip = cases.getView().findViewById(R.id.list_case_type);
        // A RecyclerView has holders only for positions it has laid out, so the test waits until
        // position 2 has one before tapping its item view.
        JobTestSupport.waitUntil(() -> strip.findViewHolderForAdapterPosition(2) != null);
        JobTestSupport.tap(strip.findViewHolderForAdapterPosition(2).itemView);
        waitUntil(() -> texts(cases.getView(), R.id.tv_al_title).size() == 1);
        assertEquals(Collections.singletonList("Hillside villa terrace"), texts(cases.getView(), R.id.tv_al_title));
    }

    @Test
    public void aCaseWithoutPicturesIsListed() throws Exception {
        // Added before the fragment is created, so the first load already includes this case;
        // urlList and stoneUrlList are both empty arrays.
        StubServer.store().table("scCases").add(JsonParser.parseString("{\"id\": 3, \"caseCategoryId\": 1, \"caseCategoryNameCn\": \"Hotel\","
                + " \"enterpriseId\": 1, \"enterpriseNameCn\": \"Demo Marble Co.\", \"subject\": \"Seaside hotel spa\", \"notes\": \"\","
                + " \"urlList\": [], \"stoneUrlList\": []}"));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CaseListFragment cases = new CaseListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cases).commitNow();
        waitUntil(() -> cases.getView() != null && texts(cases.getView(), R.id.tv_al_title).size() == 3);
        assertEquals(Arrays.asList("Harbour Hotel lobby", "Hillside villa terrace", "Seaside hotel spa"),
                texts(cases.getView(), R.id.tv_al_title));
    }

    /**
     * Returns null while the strip is not in the view, and typeNames treats that as no types.
     */
    private static BaseQuickAdapter typeAdapter(CaseListFragment cases) {
        RecyclerView strip = cases.getView().findViewById(R.id.list_case_type);
        return strip == null ? null : (BaseQuickAdapter) strip.getAdapter();
    }

    private static List<String> typeNames(CaseListFragment cases) {
        List<String> names = new ArrayList<>();
        // Each data item is cast to SCCaseTypeData to read its nameCn; a null adapter leaves the
        // list empty.
        BaseQuickAdapter a = typeAdapter(cases);
        if (a != null) {
            for (Object t : a.getData()) {
                names.add(((SCCaseTypeData) t).getNameCn());
            }
        }
        return names;
    }
}
