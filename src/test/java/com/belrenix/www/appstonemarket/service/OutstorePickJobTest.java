package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.adapter.OutstoreCommitActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;
import stubs.server.StubServer;

/** Issue 7, job 7: pick blocks for an outbound request, choose the driver, submit; the trade hub checks the picked stock. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OutstorePickJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        JobTestSupport.saveUser(StubServer.store().find("users", "userCode", "U0001"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void pickTwoBlocksAndSubmitTheRequest() throws Exception {
        HaiXiOutstoreActivity picker = Robolectric.buildActivity(HaiXiOutstoreActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView stock = picker.findViewById(R.id.main_list);
        idleWait(() -> stock.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = stock.getAdapter().getView(i, null, stock);
            row.findViewById(R.id.img_btn).performClick();
        }
        assertEquals("合计 : 11.970m³", ((TextView) picker.findViewById(R.id.tv_total)).getText().toString());

        picker.findViewById(R.id.tv_next).performClick();
        Intent toDrivers = shadowOf(picker).getNextStartedActivity();
        ChooseDriverActivity drivers = Robolectric.buildActivity(ChooseDriverActivity.class, toDrivers).setup().get();
        ListView driverList = drivers.findViewById(R.id.main_list);
        idleWait(() -> driverList.getAdapter().getCount() == 2);
        driverList.getAdapter().getView(0, null, driverList).performClick();

        Intent toCommit = shadowOf(drivers).getNextStartedActivity();
        assertEquals(OutstoreCommitActivity.class.getName(), toCommit.getComponent().getClassName());
        OutstoreCommitActivity commit = Robolectric.buildActivity(OutstoreCommitActivity.class, toCommit).setup().get();
        commit.findViewById(R.id.commitBtn).performClick();
        idleWait(() -> StubServer.store().posts("/hub/checkoutnotice.do").size() == 1);

        Store.Post post = StubServer.store().posts("/hub/checkoutnotice.do").get(0);
        JSONObject sent = new JSONObject(post.form.get("Data"));
        assertEquals("D1001,D1002", sent.getString("erpDids"));
        assertEquals("Wang Driver", sent.getString("name"));
        assertEquals("huangliao", sent.getString("type"));
        assertNotNull(StubServer.store().find("erpStock", "DID", "D1001"));
    }
}
