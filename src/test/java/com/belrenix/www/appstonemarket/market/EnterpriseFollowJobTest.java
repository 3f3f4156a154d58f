/*
 * Opens the enterprise page for id 2, passed as an intent extra, and checks two actions against
 * the stub server. Following and unfollowing use the same ll_collection tap: the selected state of
 * btn_collect flips, and a scCollections row for the enterprise is added and then removed. The
 * address test edits the stored enterprise first, then follows the tap through the action sheet to
 * the query of the map intent.
 */
package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonObject;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelEnterpriseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;

import stubs.server.StubServer;

/** Open an enterprise, follow it, unfollow it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class EnterpriseFollowJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void followAndUnfollowAnEnterprise() throws Exception {
        MaterialSelEnterpriseActivity page = Robolectric.buildActivity(MaterialSelEnterpriseActivity.class,
                new Intent().putExtra("enterprise_id", 2L)).setup().get();
        TextView name = page.findViewById(R.id.tv_enterprise_name);
        // The name appears only after the page has loaded, so the selected state is checked once
        // the name is shown.
        waitUntil(() -> "North Granite Ltd.".equals(name.getText().toString()));
        assertFalse(page.findViewById(R.id.btn_collect).isSelected());

        JobTestSupport.tap(page.findViewById(R.id.ll_collection));
        waitUntil(() -> page.findViewById(R.id.btn_collect).isSelected());
        assertNotNull(StubServer.store().find("scCollections", "enterpriseId", "2"));
        // The follow row stores userId "1" next to the enterprise id.
        assertEquals("1", StubServer.store().find("scCollections", "enterpriseId", "2").get("userId").getAsString());

        JobTestSupport.tap(page.findViewById(R.id.ll_collection));
        waitUntil(() -> !page.findViewById(R.id.btn_collect).isSelected());
        assertTrue(StubServer.store().find("scCollections", "enterpriseId", "2") == null);
    }

    @Test
    public void addressOpensTencentMapWithTheWholeAddress() throws Exception {
        // The enterprise record in the store is changed before the activity is built, so the
        // page's first load already reads the new address and location.
        JsonObject ent = StubServer.store().find("scEnterprises", "id", "2");
        ent.addProperty("address", "Hall B #3");
        JsonObject at = new JsonObject();
        at.addProperty("lon", 118.5);
        at.addProperty("lat", 24.9);
        ent.add("location", at);
        MaterialSelEnterpriseActivity page = Robolectric.buildActivity(MaterialSelEnterpriseActivity.class,
                new Intent().putExtra("enterprise_id", 2L)).setup().get();
        waitUntil(() -> "Hall B #3".equals(((TextView) page.findViewById(R.id.tv_address)).getText().toString()));
        JobTestSupport.tap(page.findViewById(R.id.tv_address));
        // The action sheet is a fragment tagged "actionSheet" that appears after the tap, so the
        // test waits for it.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        // The button at index 1 is the second map choice, and the activity it starts carries the
        // map query.
        JobTestSupport.tap(JobTestSupport.buttons(((ActionSheet) page.getSupportFragmentManager().findFragmentByTag("actionSheet"))
                .getDialog().getWindow().getDecorView()).get(1));   // 腾讯地图
        Uri map = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("Hall B #3", map.getQueryParameter("to"));
        // tocoord is latitude then longitude: lat 24.9 and lon 118.5 give "24.9,118.5", while "to"
        // carries the whole address.
        assertEquals("24.9,118.5", map.getQueryParameter("tocoord"));
    }
}
