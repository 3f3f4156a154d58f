/*
 * Covers the account switch screen reached from the personal-warehouse fragment. setUp adds a
 * clerk account with id 2 for the demo user's phone, selects account 1 and saves U0001 as the
 * login user code. The first test hosts the fragment in a bare BaseActivity and taps switch
 * account. It builds the started activity from the captured intent and switches to row 1. It then
 * checks the server, the mark and the activity's own current user, and applies for a company
 * through the footer dialog. The second test starts on the clerk account and expects no footer.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.useWarehouseAccount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsHomeFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse page (PwmsHomeFragment) > switch account: the demo user, an account
 * in two warehouses, switches to the other one (the server's user now works in it, the mark moves), then applies
 * for another company from the list's footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerWMSAccManageActTest {
    /**
     * Set only by the first test so tearDown can unregister the fragment from EventBus. It stays
     * null in the second test.
     */
    private PwmsHomeFragment hosted;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsUsers").add(JsonParser.parseString("{\"id\":2,\"parentId\":7,\"roleId\":2,\"roleName\":\"Clerk\","
                + "\"userName\":\"Quarry Clerk\",\"userPhone\":\"13800000001\",\"userType\":\"2\",\"companyName\":\"Granite Works\"}"));
        useWarehouseAccount("1");
        // U0001 is the same userCode the first test later looks up in the server's users table.
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
    }

    @After
    public void tearDown() {
        if (hosted != null) {
            EventBus.getDefault().unregister(hosted);   // the fragment never unregisters itself
        }
        JobTestSupport.stop();
    }

    /** The rows' names, the marked one in brackets. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a tv_user_name, such as a footer row, are skipped, so only account
            // rows are listed.
            if (row.findViewById(R.id.tv_user_name) == null) continue;
            String name = String.join("", JobTestSupport.texts(row, R.id.tv_user_name));
            // A visible iv_dg marks the current account. With Demo User current, the result is
            // "[Demo User];Quarry Clerk;".
            out.append(row.findViewById(R.id.iv_dg).getVisibility() == View.VISIBLE ? "[" + name + "]" : name).append(';');
        }
        return out.toString();
    }

    @Test
    public void switchAccountAndAddCompany() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        // commitNow attaches the fragment at once, so getView() is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        tap(home.getView().findViewById(R.id.ll_switch_acc));
        // Robolectric does not launch the started activity itself. The intent the host tried to
        // start is taken here and built by hand.
        Intent next = JobTestSupport.nextStarted(host);
        PerWMSAccManageAct accounts = Robolectric.buildActivity(PerWMSAccManageAct.class, next).setup().visible().get();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.recycle_view);
        // Idling the main looper lets the adapter bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Demo User];Quarry Clerk;", rows(list));

        tap(list.findViewHolderForAdapterPosition(1).itemView);
        // The switch goes through the server, so the test waits for the mark to move before
        // checking the store.
        JobTestSupport.waitUntil(() -> "Demo User;[Quarry Clerk];".equals(rows(list)));
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        assertEquals(2, user.get("pwmsUserId").getAsInt());
        assertEquals("Granite Works", user.getAsJsonObject("pwmsUser").get("companyName").getAsString());
        // The activity's own current user also moves to account 2, not only the server's row.
        assertEquals(2, accounts.getCurrentLoginUser().getPwmsUserId());

        // The footer is looked up by id inside the list, and the same lookup returns null in the
        // clerk test.
        tap(JobTestSupport.find(list, R.id.ll_add_company));
        Dialog apply = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(apply.findViewById(R.id.et_company_name))).setText("Marble House");
        ((EditText) JobTestSupport.seen(apply.findViewById(R.id.et_link_phone))).setText("13900000005");
        tap(apply.findViewById(R.id.tv_btn_sure));
        // The test waits both for the stored application and for a latest dialog other than the
        // apply form.
        JobTestSupport.waitUntil(() -> StubServer.store().table("pwmsApplies").size() == 1 && ShadowDialog.getLatestDialog() != apply);
        JsonObject sent = StubServer.store().table("pwmsApplies").get(0).getAsJsonObject();
        // Only name and phone are typed. signingMode and status are checked as the values that
        // reached the server.
        assertEquals(Arrays.asList("Marble House", "13900000005", "year", "0"), Arrays.asList(sent.get("companyName").getAsString(),
                sent.get("contactPhone").getAsString(), sent.get("signingMode").getAsString(), sent.get("status").getAsString()));
        // sysUserId is still 1 after the switch to warehouse account 2.
        assertEquals(1, sent.get("sysUserId").getAsInt());
    }

    /** Working in a clerk's account (not a company's): the list has no footer to add a company. */
    @Test
    public void clerkAccountCannotAddCompany() throws Exception {
        // The account is selected before the activity is built, so it opens with the clerk row
        // marked.
        useWarehouseAccount("2");
        PerWMSAccManageAct accounts = Robolectric.buildActivity(PerWMSAccManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Demo User;[Quarry Clerk];", rows(list));
        assertEquals(null, JobTestSupport.find(list, R.id.ll_add_company));
    }
}
