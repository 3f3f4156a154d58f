package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddNewDriverActivity;
import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** Issue 7, job 6: the driver list shows the user's drivers; adding one stores it and the list shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class DriversJobTest {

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
    public void addADriverFromTheDriverList() throws Exception {
        ChooseDriverActivity list = Robolectric.buildActivity(ChooseDriverActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView drivers = list.findViewById(R.id.main_list);
        idleWait(() -> drivers.getAdapter().getCount() == 2);
        TextView firstName = drivers.getAdapter().getView(0, null, drivers).findViewById(R.id.tv_name);
        assertEquals("Wang Driver", firstName.getText().toString());

        list.findViewById(R.id.layout_add_new_driver).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddNewDriverActivity add = Robolectric.buildActivity(AddNewDriverActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.driverName)).setText("Zhang Driver");
        ((EditText) add.findViewById(R.id.driverPhoneNum)).setText("13900000009");
        add.findViewById(R.id.saveBtn).performClick();
        idleWait(add::isFinishing);

        Intent result = shadowOf(add).getResultIntent();
        assertTrue(result.getBooleanExtra("newDriver", false));
        assertNotNull(StubServer.store().find("csns", "csnPhone", "13900000009"));
        assertEquals("Zhang Driver", StubServer.store().find("csns", "csnPhone", "13900000009").get("csnName").getAsString());

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        idleWait(() -> drivers.getAdapter().getCount() == 3);
    }
}
