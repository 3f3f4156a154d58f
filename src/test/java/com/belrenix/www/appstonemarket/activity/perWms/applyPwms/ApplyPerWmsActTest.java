/*
 * Drives the personal warehouse application from first send to revoke through the real screens,
 * with a stub server behind them. The first test hosts the home fragment, follows each started
 * intent by building that activity by hand, and checks the stored application row after every
 * step: send, edit while in review, re-apply after a refusal, and revoke. The second test drives
 * only the form and checks that bad phone input is stopped on the device. Both tests read and
 * change the stub server's `pwmsApplies` table directly; the second test sets its own stored data
 * in `setUp`.
 */
package com.belrenix.www.appstonemarket.activity.perWms.applyPwms;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.belrenix.www.appstonemarket.activity.perWms.home.PerWmsInAuditAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWMSApplyHistoryAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsHomeFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse page (PwmsHomeFragment, not applied yet) > apply: the application
 * is sent (year plan); opening the page again shows it in review (PerWmsInAuditAct) and it is edited there; the
 * history (home > history button) re-applies a refused one and revokes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ApplyPerWmsActTest {
    /**
     * Kept in a field so `tearDown` can unregister the fragment from EventBus even when the test
     * fails midway.
     */
    private PwmsHomeFragment hosted;

    @Before
    public void setUp() throws Exception {
        // Starts the stub server before any screen is built; `stop()` in `tearDown` ends it.
        JobTestSupport.start(true);
        // Stores a login user code before the screens read it; the home fragment queries the
        // server for this user.
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
    }

    @After
    public void tearDown() {
        if (hosted != null) {
            EventBus.getDefault().unregister(hosted);   // the fragment never unregisters itself
        }
        JobTestSupport.stop();
    }

    /**
     * Returns the only stored application, or null when the table holds zero rows or more than
     * one. A duplicate send therefore also gives null, which fails the asserts below instead of
     * letting them read the wrong row.
     */
    private static JsonObject apply() {
        return StubServer.store().table("pwmsApplies").size() == 1 ? StubServer.store().table("pwmsApplies").get(0).getAsJsonObject() : null;
    }

    @Test
    public void applyEditReapplyRevoke() throws Exception {
        // A plain `BaseActivity` hosts the fragment, so its started intents are recorded on
        // `host`.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        // `commitNow` attaches the fragment synchronously, so `getView()` is non-null in the wait
        // that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Waits for both the user query to reach the server and the not-applied layout to show.
        // The tap below needs that layout visible.
        JobTestSupport.waitUntil(() -> !StubServer.store().posts("userQueryAgain.do").isEmpty()
                && home.getView().findViewById(R.id.layout_un_apply).getVisibility() == View.VISIBLE);

        tap(home.getView().findViewById(R.id.tv_apply));
        // Robolectric only records started activities, so each screen is built by hand from the
        // intent its host recorded.
        Intent next = JobTestSupport.nextStarted(host);
        assertEquals(ApplyPerWmsAct.class.getName(), next.getComponent().getClassName());
        ApplyPerWmsAct form = Robolectric.buildActivity(ApplyPerWmsAct.class, next).setup().get();
        ((EditText) JobTestSupport.seen(form.findViewById(R.id.et_company_name))).setText("Granite Works");
        ((EditText) JobTestSupport.seen(form.findViewById(R.id.et_link_phone))).setText("13900000002");
        // Picks the year plan; the stored row's `signingMode` is checked against "year" below.
        tap(form.findViewById(R.id.ll_meal_year));
        tap(form.findViewById(R.id.tv_apply));
        // The send is asynchronous: this waits for both the stored row and the dialog shown after
        // it.
        JobTestSupport.waitUntil(() -> apply() != null && ShadowDialog.getLatestDialog() != null);
        assertEquals("Granite Works", apply().get("companyName").getAsString());
        assertEquals("13900000002", apply().get("contactPhone").getAsString());
        assertEquals("year", apply().get("signingMode").getAsString());
        // A new application is stored with status 0; the history check later expects that same
        // status after a re-apply.
        assertEquals(0, apply().get("status").getAsInt());
        // Confirming the dialog finishes the form at once, with no wait needed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(form.isFinishing());

        // the page shown again (MainActivity posts its tab index): the application is in review
        EventBus.getDefault().post(new Holders.StateCodes(2));
        // Reacting to the tab event, the fragment finds the pending application and opens the
        // review screen through the same host.
        next = JobTestSupport.nextStarted(host);
        assertEquals(PerWmsInAuditAct.class.getName(), next.getComponent().getClassName());
        PerWmsInAuditAct review = Robolectric.buildActivity(PerWmsInAuditAct.class, next).setup().get();
        // The top-right button opens an edit dialog prefilled from the stored application.
        tap(review.findViewById(R.id.btn_top_right));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Granite Works", JobTestSupport.shownText(edit.findViewById(R.id.et_company_name)));
        ((EditText) JobTestSupport.seen(edit.findViewById(R.id.et_link_phone))).setText("13900000003");
        // Only the phone changed, so the stored name must survive the edit unchanged.
        tap(edit.findViewById(R.id.tv_btn_sure));
        JobTestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000003", apply().get("contactPhone").getAsString());
        assertEquals("Granite Works", apply().get("companyName").getAsString());

        // refused by the reviewer; the history re-applies it under a new name, then revokes it
        apply().addProperty("status", 3);
        // Status 3 was written straight into the store just above, so the history screen loads the
        // application as refused without any server action.
        tap(home.getView().findViewById(R.id.btn_apply_history));
        next = JobTestSupport.nextStarted(host);
        PerWMSApplyHistoryAct history = Robolectric.buildActivity(PerWMSApplyHistoryAct.class, next).setup().get();
        View list = history.findViewById(R.id.recycle_view);
        // Waits for exactly one row, so the refusal text is read from a loaded list rather than an
        // empty one.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.tv_status).size() == 1);
        assertEquals("审核失败", JobTestSupport.texts(list, R.id.tv_status).get(0));
        // The refused row's action button opens a re-apply dialog; only the company name is
        // changed there.
        tap(JobTestSupport.find(list, R.id.btn_action));
        edit = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(edit.findViewById(R.id.et_company_name))).setText("Granite Works Ltd");
        tap(edit.findViewById(R.id.tv_btn_sure));
        // The list reloads after the re-apply; the pending status text shows that it did.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.tv_status).contains("待审核"));
        // `apply()` still finds one row, so the re-apply updated the stored application in place.
        // The new name replaces the old, the phone keeps the value from the earlier edit, and
        // status goes back to 0.
        assertEquals("Granite Works Ltd", apply().get("companyName").getAsString());
        assertEquals("13900000003", apply().get("contactPhone").getAsString());
        assertEquals(0, apply().get("status").getAsInt());

        // Revoking asks first; the dialog's commit button carries it out.
        tap(JobTestSupport.find(list, R.id.cancel_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> "撤销申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // A revoke deletes the stored row, not just its status.
        assertEquals(0, StubServer.store().table("pwmsApplies").size());
        // Waits for the list to reload as empty after the revoke.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(list, R.id.tv_status).isEmpty());
    }

    /** The form checks the phone before sending: empty, then not a mobile number; nothing reaches the server. */
    @Test
    public void invalidFormIsNotSent() throws Exception {
        // Opens the form directly with the first-apply extra set, skipping the home fragment and
        // any server load.
        ApplyPerWmsAct form = Robolectric.buildActivity(ApplyPerWmsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyPerWmsAct.class).putExtra("pwms_is_first_apply", true)).setup().get();
        ((EditText) JobTestSupport.seen(form.findViewById(R.id.et_company_name))).setText("Granite Works");
        // Only the name is filled in, so the empty-phone check fires first.
        tap(form.findViewById(R.id.tv_apply));
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) JobTestSupport.seen(form.findViewById(R.id.et_link_phone))).setText("12345678901");
        tap(form.findViewById(R.id.tv_apply));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Gives any background send time to run, then drains the main looper, so the empty `posts`
        // check below proves nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.store().posts("applyPersonalWms.do").isEmpty());
        // A rejected form stays open for correction.
        assertTrue(!form.isFinishing());
    }
}
