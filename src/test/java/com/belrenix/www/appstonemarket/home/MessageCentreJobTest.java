/*
 * Follows the unread-message count across two home screens and the message centre, against the
 * stub server. Marking message 3 read leaves two unread messages. The test waits for tv_unread to
 * show 2 on MainActivity's tab_sq page and on the older HomeActivity, which is reached through
 * TsHomeAct's popup menu. From the old home it opens PushCenterActivity, opens the row for message
 * 2 in PushDetailActivity, and waits for the server to mark that message read. Both homes are then
 * restarted and must show 1. Each screen is built from the intent its predecessor started, so the
 * steps must run in this order.
 */
package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.PushCenterActivity;
import com.belrenix.www.appstonemarket.activity.PushDetailActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The unread count: with two unread messages on the server, the home's moments tab and the old home's bell
 * (home > trading > menu > 消息) show 2; the bell opens the message centre, which lists the user's messages; opening one
 * shows it and marks it read, and back on each home the count shows 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MessageCentreJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void countShowsAndDropsAfterReadingOne() throws Exception {
        StubServer.store().find("pushMessages", "id", "3").addProperty("messageRead", 1);   // two unread left
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        tap(home.findViewById(R.id.tab_sq));
        View homeRoot = home.getWindow().getDecorView();
        // texts gathers every tv_unread under the decor view, so the count may appear in any of
        // them.
        waitUntil(() -> texts(homeRoot, R.id.tv_unread).contains("2"));

        tap(home.findViewById(R.id.iv_home_ts));
        TsHomeAct ts = Robolectric.buildActivity(TsHomeAct.class, nextStarted(home)).setup().get();
        tap(ts.findViewById(R.id.iv_sale_down));
        // Running posted main-thread work lets the menu's popup window exist before
        // getLatestPopupWindow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_msg));
        ActivityController<HomeActivity> old = Robolectric.buildActivity(HomeActivity.class, nextStarted(ts)).setup();
        View oldRoot = old.get().getWindow().getDecorView();
        waitUntil(() -> texts(oldRoot, R.id.tv_unread).contains("2"));
        tap(find(oldRoot, R.id.layout_push_center));

        PushCenterActivity centre = Robolectric.buildActivity(PushCenterActivity.class, nextStarted(old.get())).setup().get();
        ListView list = centre.findViewById(R.id.list_msg);
        // Waiting on both the adapter count and the child count means the rows are laid out before
        // their texts are read. The centre lists all three messages, read or not.
        waitUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("New comment"));
        assertTrue(texts.contains("System notice"));

        // The row is found by the model's id, not by a fixed position, so the test does not depend
        // on the order the list uses.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.belrenix.www.appstonemarket.model.pushmodel.PushDetailModel) list.getAdapter().getItem(i)).getId() == 2) row = i;
        }
        // ListView children cover only the visible rows, so the child index is the adapter
        // position minus the first visible position; row 1 with first visible 0 is child 1.
        tap(JobTestSupport.scrollTo(list.getChildAt(row - list.getFirstVisiblePosition())));
        Intent open = nextStarted(centre);
        assertEquals(PushDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pinglun", open.getStringExtra("type"));

        PushDetailActivity detail = Robolectric.buildActivity(PushDetailActivity.class, open).setup().get();
        ListView detailList = detail.findViewById(R.id.list_msg);
        // The detail screen lists only the opened message.
        waitUntil(() -> detailList.getAdapter().getCount() == 1 && detailList.getChildCount() == 1);
        assertTrue(texts(detailList).contains("Is the black granite still available?"));
        // Opening the detail must set messageRead to 1 on the server. Message 1 staying at 0 shows
        // that only the opened message changed.
        waitUntil(() -> StubServer.store().find("pushMessages", "id", "2").get("messageRead").getAsInt() == 1);
        assertEquals(0, StubServer.store().find("pushMessages", "id", "1").get("messageRead").getAsInt());

        // back on the old home, then on the home: one unread message
        old.pause().stop().restart().start().resume();
        waitUntil(() -> texts(oldRoot, R.id.tv_unread).contains("1"));
        main.pause().stop().restart().start().resume();
        waitUntil(() -> texts(homeRoot, R.id.tv_unread).contains("1"));
    }
}
