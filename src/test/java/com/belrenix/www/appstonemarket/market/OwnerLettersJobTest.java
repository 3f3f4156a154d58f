package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LettersActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Issue 5, job 8 / issue 18, job 4: the stone-owner directory A-Z (from the old home), grouped by letter, and the live search over it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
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
        // three owners added out of order (own input): the directory heads each letter once
        for (String owner : new String[]{"Z:Zenith Stone:U0031", "A:Apex Granite:U0032", "D:Delta Quarry:U0033"}) {
            JsonObject row = new JsonObject();
            row.addProperty("letter", owner.split(":")[0]);
            row.addProperty("userName", owner.split(":")[1]);
            row.addProperty("erpCode", owner.split(":")[2]);
            StubServer.store().insert("hzUsers", row);
        }
        // the old home's first tab: its owner-directory icon
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_stone_owner_List).performClick();
        Intent open = nextStarted(home);
        assertEquals(LettersActivity.class.getName(), open.getComponent().getClassName());
        LettersActivity letters = Robolectric.buildActivity(LettersActivity.class, open).setup().get();
        waitUntil(() -> texts(letters.findViewById(R.id.main_list), R.id.tv_name).size() == 5);
        assertEquals(Arrays.asList("Apex Granite", "Delta Quarry", "Demo Stone Co.", "North Granite Ltd.", "Zenith Stone"),
                texts(letters.findViewById(R.id.main_list), R.id.tv_name));
        assertEquals(Arrays.asList("A", "D", "N", "Z"), texts(letters.findViewById(R.id.main_list), R.id.tv_header));

        ((EditText) letters.findViewById(R.id.etSearch)).setText("North");
        waitUntil(() -> texts(letters.findViewById(R.id.list_search_hit), R.id.tv_hint).size() == 1);
        assertEquals(Collections.singletonList("North Granite Ltd."),
                texts(letters.findViewById(R.id.list_search_hit), R.id.tv_hint));
        // a tap on the hint opens that owner's page
        JobTestSupport.tap(JobTestSupport.find(JobTestSupport.laidOut(letters.getWindow().getDecorView()), R.id.tv_hint));
        assertEquals("North Granite Ltd.", JobTestSupport.nextStarted(letters).getStringExtra("companyName"));
    }
}
