/*
 * Opens moment 1's detail page and follows its author from there. The page must first show "Second
 * Stone Owner" with the label "关注", and after a tap on the focus layout it must show "已关注". The
 * stub store's "follows" table must then hold a row from user "1" to user "2". start and stop run
 * around the test.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.findAny;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Open a moment (FriendMessageDetailActivityS by id) and follow its author. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MomentFollowJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void openAMomentAndFollowItsAuthor() throws Exception {
        // The id goes in as an int extra under "momentId".
        FriendMessageDetailActivityS page = Robolectric.buildActivity(FriendMessageDetailActivityS.class,
                new Intent().putExtra("momentId", 1)).setup().get();
        View list = page.findViewById(R.id.list_friend_message);
        // The detail loads from the stub server after setup, so the test waits for the author's
        // name before reading labels.
        idleWait(() -> texts(list, R.id.tv_item_moment_username).contains("Second Stone Owner"));
        // Exactly one focus label, still unfollowed, is on the page.
        assertEquals("[关注]", texts(list, R.id.tv_focus).toString());

        // The tap goes to the layout around the label, not to the label itself.
        JobTestSupport.tap(findAny(list, R.id.layout_focus));
        idleWait(() -> texts(list, R.id.tv_focus).contains("已关注"));
        // Same scan as in the followers test: any row from "1" to "2" sets held, whatever its
        // position.
        boolean held = false;
        for (JsonElement f : StubServer.store().table("follows")) {
            held |= "1".equals(f.getAsJsonObject().get("userId").getAsString())
                    && "2".equals(f.getAsJsonObject().get("followUserId").getAsString());
        }
        assertTrue("the server holds the follow", held);
    }
}
