/*
 * Exercises the driver list of the outbound flow against the stub server, checking both its stored
 * csns records and the rows the list shows. The first test adds a driver, edits one's phone and
 * deletes one; the second checks that a short phone is refused. Before each test the support is
 * started and user U0001 is saved as the signed-in user, and it is stopped afterwards. The list
 * and the form are built as separate Robolectric activities and joined by hand. The intent the
 * list starts for result is used to build the form, and the form's result intent is fed back to
 * the list through receiveResult.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The driver list (as 业务办理 > 荒料出库 > 下一步 opens it) shows the user's drivers;
 * one is added, one's phone edited and one deleted, each stored on the server and shown in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class DriversJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        // The lists the activities load belong to this user; its seeded data has two drivers,
        // which the first wait in each test relies on.
        JobTestSupport.saveUser(StubServer.store().find("users", "userCode", "U0001"));
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the support is stopped after every test.
        JobTestSupport.stop();
    }

    @Test
    public void addEditAndDeleteDrivers() throws Exception {
        // setup() takes the activity through create, start and resume, so the list has begun
        // loading before its view is looked up.
        ChooseDriverActivity list = Robolectric.buildActivity(ChooseDriverActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView drivers = list.findViewById(R.id.main_list);
        // Both counts are awaited because getChildAt on a ListView returns only rows already laid
        // out; the adapter can hold two drivers before any row exists.
        waitUntil(() -> drivers.getAdapter().getCount() == 2 && drivers.getChildCount() == 2);
        assertEquals("Wang Driver", shownText(drivers.getChildAt(0).findViewById(R.id.tv_name)));

        tap(list.findViewById(R.id.layout_add_new_driver));
        // The captured request is used twice: to build the form, and later to match the result
        // handed back to the list.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddNewDriverActivity add = Robolectric.buildActivity(AddNewDriverActivity.class, started.intent).setup().get();
        ((EditText) seen(add.findViewById(R.id.driverName))).setText("Zhang Driver");
        ((EditText) seen(add.findViewById(R.id.driverPhoneNum))).setText("13900000009");
        tap(add.findViewById(R.id.saveBtn));
        // The form finishing is the signal that saving is done; its result intent and the server
        // record are read only after it.
        idleWait(add::isFinishing);

        Intent result = shadowOf(add).getResultIntent();
        assertTrue(result.getBooleanExtra("newDriver", false));
        // The new driver is looked up by the phone typed in, so a missing record fails here before
        // its name is read.
        assertNotNull(StubServer.store().find("csns", "csnPhone", "13900000009"));
        assertEquals("Zhang Driver", StubServer.store().find("csns", "csnPhone", "13900000009").get("csnName").getAsString());

        // Robolectric does not carry a result between separately built activities, so it is
        // delivered by hand; only then does the list grow to three rows.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        idleWait(() -> drivers.getAdapter().getCount() == 3);

        // edit Li Driver's phone: the form opens filled, the new phone is stored and the list shows it
        tap(drivers.getChildAt(1).findViewById(R.id.layout_bianji));   // the shown row's 编辑
        ShadowActivity.IntentForResult editing = shadowOf(list).getNextStartedActivityForResult();
        AddNewDriverActivity edit = Robolectric.buildActivity(AddNewDriverActivity.class, editing.intent).setup().get();
        // The form opens already holding Li Driver's seeded phone, which shows the edit intent
        // carries the row's data.
        assertEquals("13900000003", shownText(edit.findViewById(R.id.driverPhoneNum)));
        ((EditText) edit.findViewById(R.id.driverPhoneNum)).setText("13900000013");
        tap(edit.findViewById(R.id.saveBtn));
        idleWait(edit::isFinishing);
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("reviseOk", false));
        JsonObject li = StubServer.store().find("csns", "csnName", "Li Driver");
        assertEquals("13900000013", li.get("csnPhone").getAsString());
        // The license is not touched by the test, and it keeps its seeded value, so saving the
        // edit does not blank fields left out of it.
        assertEquals("FJ-C54321", li.get("license").getAsString());
        shadowOf(list).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After an edit the row count stays at three, so the test waits on the shown phone text
        // itself rather than on a count.
        waitUntil(() -> "13900000013".equals(((TextView) drivers.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals("13900000013", shownText(drivers.getChildAt(1).findViewById(R.id.tv_phone)));

        // delete Wang Driver, confirmed
        tap(drivers.getChildAt(0).findViewById(R.id.layout_delete));
        // Deleting asks for confirmation first; the latest dialog's tv_commit gives it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> drivers.getAdapter().getCount() == 2 && drivers.getChildCount() == 2);
        assertNull(StubServer.store().find("csns", "csnName", "Wang Driver"));
        // With Wang Driver gone, Li Driver, formerly the second row, is now the first.
        assertEquals("Li Driver", shownText(drivers.getChildAt(0).findViewById(R.id.tv_name)));
    }

    /** Editing a driver, a phone number short of 11 digits is refused: the toast says why, and the server keeps the old one. */
    @Test
    public void shortPhoneRefused() throws Exception {
        ChooseDriverActivity list = Robolectric.buildActivity(ChooseDriverActivity.class,
                new Intent().putExtra("outstoreType", 1)).setup().get();
        ListView drivers = list.findViewById(R.id.main_list);
        // Only the data count is awaited here before the second row is tapped.
        idleWait(() -> drivers.getAdapter().getCount() == 2);
        JobTestSupport.tap(drivers.getChildAt(1).findViewById(R.id.layout_bianji));
        AddNewDriverActivity edit = Robolectric.buildActivity(AddNewDriverActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) JobTestSupport.seen(edit.findViewById(R.id.driverPhoneNum))).setText("1390000");
        JobTestSupport.tap(edit.findViewById(R.id.saveBtn));
        // The toast is read straight after the tap, with no wait, so the check runs on the tap
        // itself; "1390000" has 7 digits.
        assertEquals("手机号应为11位", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Besides the toast and the form staying open, the stored phone is still the seeded one,
        // so nothing reached the server.
        assertEquals("13900000003", StubServer.store().find("csns", "csnName", "Li Driver").get("csnPhone").getAsString());
    }
}
