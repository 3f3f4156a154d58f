/*
 * Opens the list of sellers for one named stone straight from an intent, waits for the seller rows
 * to arrive from the stub server, and checks both the names shown and the request the list sent. A
 * signed-in session is started before the test and stopped after it.
 */
package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelStoneListActivity;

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

/** A stone of one type (as a tap in the material tabs opens it) lists its sellers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StoneSellersJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void aStoneListsItsSellers() throws Exception {
        // The extras stand in for a tap in the material tabs: "type" 0 picks the stone type,
        // "stone_search_name" the stone, and the empty "enterprise_id" limits the sellers to no
        // one company.
        MaterialSelStoneListActivity sellers = Robolectric.buildActivity(MaterialSelStoneListActivity.class,
                new Intent().putExtra("type", 0).putExtra("enterprise_id", "").putExtra("stone_search_name", "Jazz White"))
                .setup().get();
        // The rows fill in after the server answers, so the names are read only once both sellers
        // are there.
        waitUntil(() -> texts(sellers.findViewById(R.id.recycle_view), R.id.tv_enterprise_name).size() == 2);

        List<String> names = texts(sellers.findViewById(R.id.recycle_view), R.id.tv_enterprise_name);
        assertEquals(Arrays.asList("Demo Marble Co.", "North Granite Ltd."), names);
        // The stub server records each form posted to this path; the first one holds the query as
        // JSON in its "Data" field, where the intent's int "type" 0 arrives as the string
        // "stoneType":"0".
        List<stubs.server.Store.Post> posts = StubServer.store().posts("app/sc/exhibitionStone/queryByStoneName.do");
        assertTrue(posts.get(0).form.get("Data").contains("\"stoneType\":\"0\""));
    }
}
