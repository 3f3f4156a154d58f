package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LettersActivity;
import com.google.gson.JsonObject;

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
 * The stone-owner directory (from the old home), grouped by letter under
 * readable headers, its A-Z index jumping to a letter, and the live search over it.
 */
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
    public void listOwnersJumpToALetterAndSearchByName() throws Exception {
        // owners added out of order (own input): the directory heads each letter once; O to Y make it longer than the screen
        for (String owner : new String[]{"Z:Zenith Stone:U0031", "A:Apex Granite:U0032", "D:Delta Quarry:U0033"}) {
            owner(owner.split(":")[0], owner.split(":")[1], owner.split(":")[2]);
        }
        for (char c = 'O'; c <= 'Y'; c++) owner(String.valueOf(c), c + " Stone Yard", "U01" + c);
        // the old home's first tab: its owner-directory icon
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.img_stone_owner_List));
        Intent open = nextStarted(home);
        assertEquals(LettersActivity.class.getName(), open.getComponent().getClassName());
        LettersActivity letters = Robolectric.buildActivity(LettersActivity.class, open).setup().get();
        ListView list = letters.findViewById(R.id.main_list);
        waitUntil(() -> list.getCount() == 16 && texts(list, R.id.tv_name).size() > 4);
        assertEquals(Arrays.asList("Apex Granite", "Delta Quarry", "Demo Stone Co.", "North Granite Ltd.", "O Stone Yard"),
                texts(list, R.id.tv_name).subList(0, 5));
        assertEquals(Arrays.asList("A", "D", "N", "O"), texts(list, R.id.tv_header).subList(0, 4));
        assertEquals("A", shownText(list.getChildAt(0).findViewById(R.id.tv_header)));

        // the A-Z index, at its middle: N; the list starts at N's owners
        tap(letters.findViewById(R.id.letters_view));
        waitUntil(() -> "North Granite Ltd.".equals(texts(list, R.id.tv_name).get(0)));
        assertEquals("N", shownText(list.getChildAt(0).findViewById(R.id.tv_header)));

        EditText search = letters.findViewById(R.id.etSearch);
        tap(search);   // a field not yet focused takes the first tap as focus
        if (!letters.findViewById(R.id.tv_cancel).isShown()) tap(search);
        search.setText("North");
        waitUntil(() -> texts(letters.findViewById(R.id.list_search_hit), R.id.tv_hint).size() == 1);
        assertEquals("North Granite Ltd.", shownText(JobTestSupport.find(letters.findViewById(R.id.list_search_hit), R.id.tv_hint)));
        // a tap on the hint opens that owner's page
        tap(JobTestSupport.find(letters.findViewById(R.id.list_search_hit), R.id.tv_hint));
        assertEquals("North Granite Ltd.", nextStarted(letters).getStringExtra("companyName"));
        tap(letters.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, letters.findViewById(R.id.layout_hint).getVisibility());
    }

    private static void owner(String letter, String name, String erpCode) {
        JsonObject row = new JsonObject();
        row.addProperty("letter", letter);
        row.addProperty("userName", name);
        row.addProperty("erpCode", erpCode);
        StubServer.store().insert("hzUsers", row);
    }
}
