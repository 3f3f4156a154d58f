package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The old home's moments list (HomeActivity > all) has its height and shows its rows; a stone
 * owner's avatar there opens the owner's page (HuoZhuActivity), whose main stones list shows the owner's stone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OwnerPageListsJobTest {
    private static final String OWNER = "Second Stone Owner";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void momentsListOpensTheOwnersStones() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        waitUntil(() -> row(root, R.id.swipe_target, R.id.tv_item_moment_username, OWNER) != null);
        View moment = row(root, R.id.swipe_target, R.id.tv_item_moment_username, OWNER);
        JobTestSupport.tap(JobTestSupport.scrollTo(moment.findViewById(R.id.iv_item_moment_avatar)));
        Intent open = nextStarted(home);
        assertEquals(HuoZhuActivity.class.getName(), open.getComponent().getClassName());

        HuoZhuActivity owner = Robolectric.buildActivity(HuoZhuActivity.class, open).setup().get();
        View page = owner.getWindow().getDecorView();
        waitUntil(() -> row(page, R.id.main_list, R.id.tv_title, "White Granite") != null);
        JobTestSupport.scrollTo(row(page, R.id.main_list, R.id.tv_title, "White Granite").findViewById(R.id.tv_title));
    }

    /** The old home's send (+) uncovers the send types under its title; 大板 opens the slab moment's editor. */
    @Test
    public void sendPlusOpensTheSlabMomentEditor() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View slab = home.findViewById(R.id.layout_send_slab_msg);
        JobTestSupport.tap(home.findViewById(R.id.img_add_friend_message));
        JobTestSupport.tap(slab);
        Intent open = nextStarted(home);
        assertEquals(AddFriendMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("daban", open.getStringExtra("msgType"));
    }

    /** The laid-out row of the first shown list with this id whose text view textId shows text, or null. */
    private static View row(View root, int listId, int textId, String text) {
        RecyclerView list = (RecyclerView) JobTestSupport.find(root, listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
