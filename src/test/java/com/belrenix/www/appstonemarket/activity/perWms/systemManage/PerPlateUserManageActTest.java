/*
 * Checks that the user list shows only the users of the warehouse being worked in. setUp signs in
 * through PwmsPath, adds three user rows (two with parentId 2, one with parentId 1) and selects
 * account 1. The test switches to the second account in the account screen, waits until the server
 * records the switch, then opens the user list from the home screen and compares phones and role
 * names.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The demo user also runs a second warehouse (Granite Works, its clerk Saw Clerk). MainActivity >
 * personal warehouse > switch account > Granite Works, then 用户管理 lists the users of that warehouse only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateUserManageActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // The format fields are, in order: id, parentId, roleId, roleName, userName, userPhone,
        // userType, companyName.
        String user = "{\"id\":%d,\"parentId\":%d,\"roleId\":%d,\"roleName\":\"%s\",\"userName\":\"%s\",\"userPhone\":\"%s\","
                + "\"userType\":\"%s\",\"companyName\":\"%s\"}";
        StubServer.store().table("pwmsUsers").add(JsonParser.parseString(String.format(user, 2, 2, 1, "Admin", "Demo User", "13800000001",
                "company", "Granite Works")));
        StubServer.store().table("pwmsUsers").add(JsonParser.parseString(String.format(user, 3, 2, 2, "Clerk", "Saw Clerk", "13900000003",
                "2", "Granite Works")));
        // Yard Clerk has parentId 1, so it must not be listed once the working account is 2.
        StubServer.store().table("pwmsUsers").add(JsonParser.parseString(String.format(user, 4, 1, 2, "Clerk", "Yard Clerk", "13900000004",
                "2", "Demo Stone Co.")));
        JobTestSupport.useWarehouseAccount("1");   // its phone's accounts now two
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void usersOfTheSecondWarehouse() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerWMSAccManageAct accounts = tap(home, home.findViewById(R.id.ll_switch_acc), PerWMSAccManageAct.class);
        RecyclerView rows = accounts.findViewById(R.id.recycle_view);
        // The rows arrive from the server, so the test waits until position 1 has a bound view
        // holder before tapping it.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        // The switch is confirmed in the stub's users table, where U0001's pwmsUserId becomes 2,
        // before the test goes on.
        waitUntil(() -> StubServer.store().find("users", "userCode", "U0001").get("pwmsUserId").getAsInt() == 2);
        // The account screen is finished by hand, so the next tap starts from the home screen.
        accounts.finish();

        PerPlateUserManageAct users = tap(home, home.findViewById(R.id.layout_user_manage), PerPlateUserManageAct.class);
        // Only the two parentId 2 rows are listed, in the order they were seeded, with the phone
        // in tv_item_1.
        waitUntil(() -> Arrays.asList("13800000001", "13900000003").equals(texts(users.findViewById(R.id.recycle_view), R.id.tv_item_1)));
        assertEquals(Arrays.asList("Admin", "Clerk"), texts(users.findViewById(R.id.recycle_view), R.id.tv_item_2));
    }
}
