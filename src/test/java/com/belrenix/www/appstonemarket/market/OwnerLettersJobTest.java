package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LettersActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 5, job 8: the stone-owner directory A-Z, and the live search over it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "w360dp-h1200dp")
public class OwnerLettersJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void listOwnersAndSearchByName() throws Exception {
        LettersActivity letters = Robolectric.buildActivity(LettersActivity.class).setup().get();
        waitUntil(() -> texts(letters.findViewById(R.id.main_list), R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("Demo Stone Co.", "North Granite Ltd."),
                texts(letters.findViewById(R.id.main_list), R.id.tv_name));

        ((EditText) letters.findViewById(R.id.etSearch)).setText("North");
        waitUntil(() -> texts(letters.findViewById(R.id.list_search_hit), R.id.tv_hint).size() == 1);
        assertEquals(Collections.singletonList("North Granite Ltd."),
                texts(letters.findViewById(R.id.list_search_hit), R.id.tv_hint));
        // a tap on the hint opens that owner's page
        JobTestSupport.tap(JobTestSupport.find(JobTestSupport.laidOut(letters.getWindow().getDecorView()), R.id.tv_hint));
        assertEquals("North Granite Ltd.", JobTestSupport.nextStarted(letters).getStringExtra("companyName"));
    }
}
