/*
 * Drives the add-user screen under Robolectric against an in-process stub server. Before each test
 * the server gets a user row whose id and parentId are both 2, and that account is made the
 * working one. Each test opens the screen in "add" mode, waits for the default role, types a phone
 * so the phone check runs, and taps send so the stub records an SMS code. It then fills the form
 * and taps the top-right save. The first test reads the recorded code back and expects a new user
 * row. The second test types a different code and expects no row, an empty code field and a screen
 * still open.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** A user is added with a role after the phone check and the SMS code, to the warehouse worked in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateAddUserActTest {
    /**
     * Eleven digits, the length at which the check runs. It differs from the seeded user's phone,
     * so the check answers for a new number.
     */
    private static final String PHONE = "13900001111";

    @Before
    public void startServer() throws Exception {
        // signed in, working in its second warehouse (its own account 2 there)
        JobTestSupport.start(true);
        // The row has id 2, the same account passed to useWarehouseAccount below, and parentId 2,
        // the value the first test expects the new user to inherit.
        StubServer.store().table("pwmsUsers").add(com.google.gson.JsonParser.parseString("{\"id\":2,\"parentId\":2,\"roleId\":1,"
                + "\"roleName\":\"Admin\",\"userName\":\"Demo User\",\"userPhone\":\"13800000001\",\"companyName\":\"Granite Works\"}"));
        JobTestSupport.useWarehouseAccount("2");
    }

    @After
    public void stopServer() {
        // State held by the StoneApi singleton is cleared before the server stops, so it does not
        // carry into the next test.
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    @Test
    public void addUserWithRole() throws Exception {
        // As the user list opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerPlateAddUserAct.class).putExtra("edit_add_type", "add");
        // setup().visible() takes the activity through create, start and resume and attaches its
        // window, so its views report as shown and can be tapped.
        PerPlateAddUserAct screen = Robolectric.buildActivity(PerPlateAddUserAct.class, open).setup().visible().get();
        TextView role = (TextView) screen.findViewById(R.id.tv_role_name);
        // The role name is filled in after a server round trip, so the test waits on the label
        // instead of reading it straight after setup.
        idleUntil("default role shown", () -> "Admin".equals(role.getText().toString()));
        assertEquals("Admin", JobTestSupport.shownText(role));

        // Typed digit by digit: below 11 digits the password row hides; a new phone's check answer shows it again.
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_phone))).setText(PHONE.substring(0, 10));
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_phone))).setText(PHONE);
        // Setting 10 digits first and then 11 copies typing. The wait proves that the check answer
        // for the full number made the password row visible again.
        idleUntil("phone checked", () -> screen.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        // The send link is tapped only after the check, so the stub records the code against
        // PHONE.
        tap(screen.findViewById(R.id.tv_send_text));
        // The stub keeps each sent code in its pwmsSmsCodes table, keyed by userPhone. The test
        // reads the code from there.
        idleUntil("code sent", () -> StubServer.store().find("pwmsSmsCodes", "userPhone", PHONE) != null);
        // The code the phone received.
        String code = StubServer.store().find("pwmsSmsCodes", "userPhone", PHONE).get("code").getAsString();
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_code))).setText(code);
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_name))).setText("Yard Clerk");
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_pwd))).setText("secret77");
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_confirm_pwd))).setText("secret77");
        // All five fields are filled before save. The role is left at its preselected default.
        tap(screen.findViewById(R.id.btn_top_right));

        // Save completes asynchronously, so the test waits for the row before reading it.
        idleUntil("user added", () -> StubServer.store().find("pwmsUsers", "userPhone", PHONE) != null);
        JsonObject user = StubServer.store().find("pwmsUsers", "userPhone", PHONE);
        assertEquals("Yard Clerk", user.get("userName").getAsString());
        // roleId 1 is the seeded Admin role shown as the default, so the user is saved with the
        // untouched preselected role.
        assertEquals(1, user.get("roleId").getAsInt());
        assertEquals(2, user.get("parentId").getAsInt());   // added to the warehouse worked in
        // isFinishing turns true once the activity calls finish(), the last step the test expects
        // after a successful save.
        idleUntil("screen closed", screen::isFinishing);
    }

    /**
     * This test follows the same path as the first, except that the code field gets a value that
     * never matches the sent code.
     */
    @Test
    public void wrongCodeAddsNoUser() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerPlateAddUserAct.class).putExtra("edit_add_type", "add");
        PerPlateAddUserAct screen = Robolectric.buildActivity(PerPlateAddUserAct.class, open).setup().visible().get();
        idleUntil("default role shown", () -> "Admin".equals(((TextView) screen.findViewById(R.id.tv_role_name)).getText().toString()));
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_phone))).setText(PHONE);
        idleUntil("phone checked", () -> screen.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.tv_send_text));
        idleUntil("code sent", () -> StubServer.store().find("pwmsSmsCodes", "userPhone", PHONE) != null);
        String code = StubServer.store().find("pwmsSmsCodes", "userPhone", PHONE).get("code").getAsString();
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_name))).setText("Yard Clerk");
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_user_pwd))).setText("secret77");
        ((EditText) JobTestSupport.seen(screen.findViewById(R.id.et_confirm_pwd))).setText("secret77");
        // Mistyped last, the code field still holding the cursor as save is tapped.
        EditText codeField = (EditText) JobTestSupport.seen(screen.findViewById(R.id.et_code));
        // The code field keeps focus as save is tapped, so the tap happens without the field ever
        // losing focus.
        codeField.requestFocus();
        // One of two six-digit values is chosen so the entry always differs from the sent code. A
        // code of 000000 gets 111111, and any other code gets 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        tap(screen.findViewById(R.id.btn_top_right));

        // There is no row to wait for when the outcome is an absence. The test waits for loading
        // to finish and then checks the store and the views.
        JobTestSupport.loaded();
        assertNull(StubServer.store().find("pwmsUsers", "userPhone", PHONE));
        assertEquals("", JobTestSupport.shownText(codeField));   // cleared for the right code
        // After the refusal the screen stays open, so the right code can still be entered.
        assertFalse(screen.isFinishing());
    }
}
