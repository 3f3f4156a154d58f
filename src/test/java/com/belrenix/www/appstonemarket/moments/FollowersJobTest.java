/*
 * Drives the followers screen against the stub server and follows the first follower back. The
 * test then checks that the button label changed and that the store's "follows" table holds a row
 * from user "1" to user "2". The same activity, opened with type "gz", lists that followed user,
 * and its confirmed unfollow must empty the list and leave no follow by user "1".
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.findAny;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.FansAndFocusActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** My followers list; follow one of them back, then unfollow them from the followed list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FollowersJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test with the flag true; the names and follows asserted below come
        // from the data the stub server starts with.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void followAFollowerBack() throws Exception {
        // The "type" extra picks which list the activity shows; "fans" here, "gz" for the followed
        // list later.
        FansAndFocusActivity page = Robolectric.buildActivity(FansAndFocusActivity.class,
                new Intent().putExtra("type", "fans")).setup().get();
        ViewGroup list = page.findViewById(R.id.main_list);
        // Rows appear only after the stub server answers, so the test waits for both names before
        // reading any row.
        idleWait(() -> texts(list, R.id.tv_friends_name).size() == 2);
        assertEquals("[Second Stone Owner, Third Buyer]", texts(list, R.id.tv_friends_name).toString());
        assertEquals("[加关注, 加关注]", texts(list, R.id.ctv_for_fans).toString());

        View firstRow = list.getChildAt(0);
        // Row 0 is "Second Stone Owner", whom the server check below expects to be user "2".
        JobTestSupport.tap(findAny(firstRow, R.id.ctv_for_fans));
        idleWait(() -> texts(list, R.id.ctv_for_fans).contains("互相关注"));
        assertEquals("[互相关注, 加关注]", texts(list, R.id.ctv_for_fans).toString());
        // ORs a match over every row, so row order and other follows don't matter; a row lacking
        // userId or followUserId throws and fails the test.
        boolean held = false;
        for (JsonElement f : StubServer.store().table("follows")) {
            held |= "1".equals(f.getAsJsonObject().get("userId").getAsString())
                    && "2".equals(f.getAsJsonObject().get("followUserId").getAsString());
        }
        assertTrue("the server holds the follow", held);

        // 我的 > 关注 (type gz): the row's 取消关注, confirmed, drops the follow
        FansAndFocusActivity focus = Robolectric.buildActivity(FansAndFocusActivity.class,
                new Intent().putExtra("type", "gz")).setup().get();
        ViewGroup followed = focus.findViewById(R.id.main_list);
        idleWait(() -> texts(followed, R.id.tv_friends_name).size() == 1);
        View unfollow = followed.getChildAt(0).findViewById(R.id.ctv_for_focus);
        assertEquals("取消关注", JobTestSupport.shownText(unfollow));
        JobTestSupport.tap(unfollow);
        // The unfollow tap opens a dialog, and the test confirms through the commit button of the
        // latest dialog.
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));   // 确定
        idleWait(() -> texts(followed, R.id.tv_friends_name).isEmpty());
        // Stricter than checking for the 1→2 row alone: any follow left by user "1" fails the
        // test.
        for (JsonElement f : StubServer.store().table("follows")) {
            assertFalse("the server still holds the follow", "1".equals(f.getAsJsonObject().get("userId").getAsString()));
        }
    }
}
