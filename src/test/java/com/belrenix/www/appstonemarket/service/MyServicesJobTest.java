/*
 * Robolectric tests that drive the service screens against a stub server and its record store. The
 * first test has the dispatch screen give an unaccepted request to a staff member, then has a
 * staff-mode "my services" screen move another request through receive, start and finish, and then
 * has a user-mode screen show the dispatched request. The second test pages the dispatch list,
 * stops the server so the next page fails, and reloads that page by tapping the footer. The row
 * helpers find a service by scanning each ViewPager page's list for its id, tapping that page's
 * tab and waiting for the row's view holder. status reads the stored record, so the tests wait on
 * server state and not only on labels.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServiceDispatchActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The dispatch centre assigns staff; the staff receive, start and finish a service; the user sees it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MyServicesJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test and is paired with stop in tearDown, so every test begins with its
        // own start call.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /**
     * Reads the "status" field of the services record whose serviceId matches. The tests wait for
     * "1" after dispatch, "2" after receive, "3" after start and "5" after finish.
     */
    private static String status(String serviceId) {
        return StubServer.store().find("services", "serviceId", serviceId).get("status").getAsString();
    }

    private static TextView button(ServiceMyActivity my, String serviceId, int id) throws InterruptedException {
        // The row is looked up again on every call, so a list rebound after a status change gives
        // the current button and not a stale view. The button is scrolled into view before it is
        // returned.
        return (TextView) scrollTo(row(my, serviceId).findViewById(id));
    }

    /** The row of a service in "my services" as a user reaches it: the tab that lists it tapped. */
    static View row(ServiceMyActivity my, String serviceId) throws InterruptedException {
        ViewPager pager = my.findViewById(R.id.viewpager);
        // A one-element array lets the lambda below store the tab index, because a lambda may only
        // capture effectively final locals.
        int[] tab = {-1};
        // tabWith gives -1 until some page's fragment has a view whose list holds the service, so
        // this waits for the data to arrive.
        waitUntil(() -> (tab[0] = tabWith(my, pager, serviceId)) >= 0);
        // The tab is tapped only when the pager is not already on it, which switches the page the
        // way a user would.
        if (pager.getCurrentItem() != tab[0]) tap(((TabLayout) my.findViewById(R.id.layout_tab)).getTabAt(tab[0]).view);
        RecyclerView list = list(my, pager, tab[0]);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int[] at = {-1};
        waitUntil(() -> {
            // The whole list is scanned, so if the id appears twice the last position wins.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (serviceId.equals(((ServiceMyModel) adapter.getData().get(i)).getServiceId())) at[0] = i;
            }
            // A matching entry is not enough. findViewHolderForAdapterPosition stays null until
            // that row is laid out, and the wait ends only once it is not.
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static RecyclerView list(ServiceMyActivity my, ViewPager pager, int tab) {
        // The page object comes from the pager's adapter for this position and is cast to
        // Fragment.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        // Yields null while the page's fragment has no view yet. tabWith skips such pages.
        return page.getView() == null ? null : page.getView().findViewById(R.id.main_list);
    }

    /** The tab whose list holds this service, or -1. */
    private static int tabWith(ServiceMyActivity my, ViewPager pager, String serviceId) {
        // Tabs are checked in order and the first one whose list holds the id is returned.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            RecyclerView list = list(my, pager, tab);
            if (list == null) continue;
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if (serviceId.equals(((ServiceMyModel) item).getServiceId())) return tab;
            }
        }
        return -1;
    }

    /**
     * MainActivity > person tab > dispatch centre (ServiceDispatchActivity): from ten days back, the unaccepted S2 gets a staff member
     * (a user whose type serves); person tab > my services as staff (ServiceMyActivity, server): S3 received, started, finished;
     * service centre > my services (user): S2 now accepted, no longer cancellable.
     */
    @Test
    public void dispatchThenStaffReceiveStartAndFinish() throws Exception {
        ServiceDispatchActivity dispatch = Robolectric.buildActivity(ServiceDispatchActivity.class).setup().get();
        // The filter panel is opened first. The tap on the start time then shows the
        // DateRangeDialog fetched below.
        tap(dispatch.findViewById(R.id.tv_search_filter));
        tap(dispatch.findViewById(R.id.tv_start_time));
        // S2 was asked for two days ago; the search starts ten days back (the screen's default is seven)
        java.time.LocalDate from = java.time.LocalDate.now().minusDays(10);
        // S2's createTime is set to two days back before the search runs, so S2 falls inside the
        // ten-day range.
        StubServer.store().find("services", "serviceId", "S2").addProperty("createTime",
                java.time.LocalDate.now().minusDays(2) + " 08:00:00");
        // The latest dialog is the date picker that was opened by the start-time tap.
        DateRangeDialog picker = (DateRangeDialog) ShadowDialog.getLatestDialog();
        // Turns the "day" wheel by -3, which moves the default seven days back to ten.
        JobTestSupport.turn(picker.getWindow().getDecorView(), "day", -3);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits until the activity's startDay and startMonth fields match the date ten days back,
        // so the search uses the new range.
        waitUntil(() -> dispatch.startDay == from.getDayOfMonth() && dispatch.startMonth == from.getMonthValue());
        tap(dispatch.findViewById(R.id.tv_search));
        RecyclerView list = dispatch.findViewById(R.id.main_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Exactly one result is expected, since S2 is the only unaccepted request in the range.
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(2, ((ServiceMyModel) adapter.getData().get(0)).getId()); // S2, the only unaccepted one in the range
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView send = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn3);
        assertEquals("派遣服务人员", shownText(scrollTo(send)));
        tap(send);
        // Waits for the staff dialog to be showing and to list the staff entry, which comes from
        // the server after the tap.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lin Market Staff") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(withText(dialog, "Lin Market Staff"));
        // tv_btn2 confirms the chosen staff member, and the server then moves S2 from "0" to "1".
        tap(dialog.findViewById(R.id.tv_btn2));
        waitUntil(() -> "1".equals(status("S2")));
        // The staff field is a JSON array holding the staff user's id as a string.
        assertEquals("[\"21\"]", StubServer.store().find("services", "serviceId", "S2").get("staff").toString());

        // The "type" extra "server" opens the screen in staff mode.
        ServiceMyActivity staff = Robolectric.buildActivity(ServiceMyActivity.class,
                new Intent().putExtra("type", "server")).setup().get();
        assertEquals("接收服务", shownText(button(staff, "S3", R.id.tv_btn3)));
        tap(button(staff, "S3", R.id.tv_btn3));
        // Receiving sets S3's status to "2" on the server. The button label only changes once the
        // list reloads, hence the second wait.
        waitUntil(() -> "2".equals(status("S3")));
        waitUntil(() -> {
            try {
                return "开始服务".equals(button(staff, "S3", R.id.tv_btn3).getText().toString());
            } catch (InterruptedException e) {
                // button declares InterruptedException, so it is rethrown unchecked as
                // AssertionError and an interrupt fails the test.
                throw new AssertionError(e);
            }
        });
        // Even after receipt the status label keeps showing the dispatched state.
        assertEquals("派遣中", shownText(button(staff, "S3", R.id.tv_status)));
        tap(button(staff, "S3", R.id.tv_btn3));
        // Starting the service asks for confirmation. tv_commit on the latest dialog confirms it,
        // and the status becomes "3".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> "3".equals(status("S3")));
        waitUntil(() -> {
            try {
                return "服务完成".equals(button(staff, "S3", R.id.tv_btn3).getText().toString());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        tap(button(staff, "S3", R.id.tv_btn3));
        // Finishing also goes through a confirm dialog, and the stored status jumps from "3" to
        // "5".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> "5".equals(status("S3")));

        // The "type" extra "user" opens the same screen in user mode, so S2 is seen as its
        // requester sees it.
        ServiceMyActivity user = Robolectric.buildActivity(ServiceMyActivity.class,
                new Intent().putExtra("type", "user")).setup().get();
        View s2 = row(user, "S2");
        assertEquals("已受理", shownText(scrollTo(s2.findViewById(R.id.tv_status))));
        // With S2 accepted, its third button is disabled.
        assertFalse(s2.findViewById(R.id.tv_btn3).isEnabled());
    }

    /** S2 and 21 more unaccepted requests, all asked for yesterday: the dispatch centre's first page of 20 and a second of 2. */
    private static void unacceptedRequests() {
        // LocalDate.toString gives yyyy-MM-dd, so the time string matches the store's "date time"
        // form.
        String yesterday = java.time.LocalDate.now().minusDays(1) + " 08:00:00";
        StubServer.store().find("services", "serviceId", "S2").addProperty("createTime", yesterday);
        // 21 new requests plus S2 make 22, which is one full page of 20 and a second page of 2.
        for (int i = 0; i < 21; i++) {
            JsonObject request = new JsonObject();
            request.addProperty("serviceId", "SR" + i);
            request.addProperty("sendUserId", "1");
            request.addProperty("serviceKind", "");
            // Status "0" marks a request as unaccepted, the state S2 starts in before dispatch.
            request.addProperty("status", "0");
            request.addProperty("appointTime", yesterday);
            request.addProperty("createTime", yesterday);
            StubServer.store().insert("services", request);
        }
    }

    /** The dispatch centre's load-more footer once it is laid out, or null. */
    private static View footer(RecyclerView list) {
        // Looks at the last adapter position and yields null until that row is laid out by
        // scrolling to the end.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return last == null ? null : last.itemView;
    }

    /**
     * Dispatch centre: scrolled to the end with the network down, the next page fails and its footer says so; with the
     * network back, a tap on the footer loads that page: each request listed once.
     */
    @Test
    public void aFailedNextPageIsLoadedOnRetry() throws Exception {
        // The requests are seeded before the activity is built, so its first load already sees all
        // 22.
        unacceptedRequests();
        ServiceDispatchActivity dispatch = Robolectric.buildActivity(ServiceDispatchActivity.class).setup().get();
        RecyclerView list = dispatch.findViewById(R.id.main_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for the first page of 20 and for at least one laid-out row, so the drags below
        // have something to scroll.
        waitUntil(() -> adapter.getData().size() == 20 && list.getChildCount() > 0);

        // With the server stopped, the next-page request made on reaching the end fails.
        StubServer.stop();
        while (footer(list) == null) JobTestSupport.dragUp(list);
        // The failure label is only checked once the footer exists, because footer returns null
        // before that.
        waitUntil(() -> footer(list) != null && footer(list).findViewById(R.id.tv_load_failed).getVisibility() == View.VISIBLE);

        JobTestSupport.startServer();
        // The requests are seeded again after the restart, so the restarted server's store holds
        // S2's date and the 21 extra requests.
        unacceptedRequests();
        tap(scrollTo(footer(list).findViewById(R.id.tv_load_failed)));
        // The wait uses >= and not ==, so a page appended twice still ends the wait. The two
        // checks below then catch it.
        waitUntil(() -> adapter.getData().size() >= 22);
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (Object item : adapter.getData()) ids.add(((ServiceMyModel) item).getId());
        assertEquals(22, adapter.getData().size());
        // 22 distinct ids over 22 rows means no request was listed twice.
        assertEquals(22, ids.size());
    }
}
