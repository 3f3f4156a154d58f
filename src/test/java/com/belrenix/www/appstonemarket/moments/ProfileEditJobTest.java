package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.PersonMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Issue 6, job 8: edit my profile's job title; the screen and the server hold the new value. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ProfileEditJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void editTheJobTitle() throws Exception {
        PersonMessageActivity page = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        page.findViewById(R.id.layout_user_job).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verifyNum)).setText("Sales manager");
        dialog.findViewById(R.id.commitBtn).performClick();

        TextView job = page.findViewById(R.id.tv_login_user_job);
        idleWait(() -> "Sales manager".equals(job.getText().toString()));
        assertEquals("Sales manager", StubServer.store().find("users", "id", "1").get("job").getAsString());
    }
}
