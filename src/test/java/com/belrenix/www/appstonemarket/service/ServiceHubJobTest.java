/*
 * Covers the service hub's outbound-order list. ServiceCenterActivity's outstore entry starts
 * ServiceOutstoreActivity, whose RecyclerView is filled from the server. The first test requests a
 * service for the first order through ServiceOutstoreCommitActivity, then checks the stored
 * service and that the list shrinks from two orders to one. The second stops the StubServer before
 * the list loads, waits for the reload button, restarts the server and reloads. Each activity is
 * built with Robolectric.buildActivity from the intent the previous one started.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.ServiceOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.ServiceOutstoreCommitActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The service hub lists the outbound orders open for a service; requesting one stores it and the list drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class ServiceHubJobTest {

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
    public void requestAServiceForAnOutboundOrder() throws Exception {
        ServiceCenterActivity hub = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        tap(hub.findViewById(R.id.layout_outstore));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ServiceOutstoreActivity.class.getName(), open.getComponent().getClassName());

        ServiceOutstoreActivity orders = Robolectric.buildActivity(ServiceOutstoreActivity.class, open).setup().get();
        RecyclerView list = orders.findViewById(R.id.main_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Two open orders are expected. Position 0 must also be bound before its row is read,
        // because rows bind only after layout.
        waitUntil(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("CK20261201001", shownText(row.findViewById(R.id.tv_id)));

        tap(scrollTo(row.findViewById(R.id.tv_start_service)));
        Intent commitIntent = shadowOf(orders).getNextStartedActivity();
        ServiceOutstoreCommitActivity commit = Robolectric.buildActivity(ServiceOutstoreCommitActivity.class, commitIntent).setup().get();
        tap(commit.findViewById(R.id.tv_commit));
        // idleWait idles the looper until the commit screen finishes, letting the post and its
        // answer run first.
        idleWait(commit::isFinishing);

        // Finding a service by outBoundNo shows that the commit stored one for this order; its
        // sendUserId is "1".
        JsonObject service = StubServer.store().find("services", "outBoundNo", "CK20261201001");
        assertNotNull(service);
        assertEquals("1", service.get("sendUserId").getAsString());
        // the commit posts the refresh event: the hub's list reloads without the order
        idleWait(() -> adapter.getData().size() == 1);
    }

    /** With the network down the order list fails and offers its reload button; back up, reload lists the orders. */
    @Test
    public void aFailedOrderListOffersReload() throws Exception {
        ServiceCenterActivity hub = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        tap(hub.findViewById(R.id.layout_outstore));
        Intent open = shadowOf(hub).getNextStartedActivity();
        // The server is stopped after the hub opens but before the orders screen is built, so the
        // list's first request fails.
        StubServer.stop();
        ServiceOutstoreActivity orders = Robolectric.buildActivity(ServiceOutstoreActivity.class, open).setup().get();
        RecyclerView list = orders.findViewById(R.id.main_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // reloadButton is read as a field of the activity; waiting on isShown covers the time the
        // failed request takes.
        View reload = orders.reloadButton;
        waitUntil(reload::isShown);

        // With the server back, one tap on reload must bring both orders into the same adapter the
        // test already holds.
        JobTestSupport.startServer();
        tap(reload);
        waitUntil(() -> adapter.getData().size() == 2);
    }
}
