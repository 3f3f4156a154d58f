/*
 * Checks the moments feed through two routes: MainActivity's moments tab with its type tabs, and
 * HomeActivity's all and attention pages. It also covers liking, commenting, a tap on a moment's
 * text and deleting one's own comment, each matched against the stub server's tables. setUp seeds
 * a slab moment and a follow, so the lists hold SLAB, WANT and GRANITE. The helpers walk fragment
 * managers to a list's view (list, page), dig out its RecyclerView (recycler), read the adapter's
 * Moment contents (shown) and map a content to its laid-out row (row), which tap and label build
 * on. Loading is asynchronous, so every check waits through waitUntil.
 */
package com.belrenix.www.appstonemarket.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.HomeFragment;
import com.belrenix.www.appstonemarket.fragment.friend.FriendListFragment;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The moments feed by type (MainActivity > moments tab > the type tabs) and the old home's
 * all / attention pages (shop menu > HomeActivity > home tab > all | focus), each showing what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MomentFeedJobTest {
    /**
     * Only SLAB is added here; WANT and GRANITE are expected to be in the server's start data.
     */
    private static final String SLAB = "Polished slabs 1.8cm ready";
    private static final String GRANITE = "New blocks of white granite in the yard";
    private static final String WANT = "Looking for black slabs, 2cm";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // the server also holds a slab moment of user 2, and the demo user follows user 3
        JsonObject m = new JsonObject();
        m.addProperty("friendId", "30");
        m.addProperty("content", SLAB);
        // "daban" is the type of the slab tab's list, so SLAB is the only moment that list is
        // expected to show.
        m.addProperty("friendType", "daban");
        m.addProperty("viewType", "text");
        m.addProperty("create_user", "2");
        m.addProperty("create_time", "2026-12-03 08:00:00");
        // A text moment carries an empty newphotos array rather than no field, as the check in
        // publishTextOnly also expects.
        m.add("newphotos", new com.google.gson.JsonArray());
        StubServer.store().table("moments").add(m);
        // With user "1" following user "3", the attention page is expected to show WANT alone.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "1");
        follow.addProperty("followUserId", "3");
        StubServer.store().table("follows").add(follow);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void feedByTypeAndOldHomeAllAndAttention() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_sq));
        // The list fragment exists only after the tab tap, so waitFor polls until a "all" fragment
        // has a view.
        View all = waitFor(() -> list(main.getSupportFragmentManager(), "all"));
        JobTestSupport.waitUntil(() -> shown(all).equals(Arrays.asList(SLAB, WANT, GRANITE)));   // newest first
        assertTrue(JobTestSupport.texts(all).contains(SLAB));

        // Tab 1 is the slab tab, whose list fragment carries type "daban".
        TabLayout tabs = (TabLayout) JobTestSupport.find(main.getWindow().getDecorView(), R.id.tab_layout);
        JobTestSupport.tap(tabs.getTabAt(1).view);   // 大板
        View slabs = waitFor(() -> list(main.getSupportFragmentManager(), "daban"));
        JobTestSupport.waitUntil(() -> shown(slabs).equals(Arrays.asList(SLAB)));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page 0 is the HomeFragment whose messageType is "all"; page 1 is "attention".
        View allPage = waitFor(() -> page(home.getSupportFragmentManager(), 0));
        JobTestSupport.waitUntil(() -> shown(allPage).equals(Arrays.asList(SLAB, WANT, GRANITE)));
        JobTestSupport.tap(JobTestSupport.find(home.getWindow().getDecorView(), R.id.tv_focus));
        View focusPage = waitFor(() -> page(home.getSupportFragmentManager(), 1));
        JobTestSupport.waitUntil(() -> shown(focusPage).equals(Arrays.asList(WANT)));
        // The all page also posts to showfriends.do, so anyMatch looks for the one post whose Data
        // form field asks for showType "attention".
        assertTrue(StubServer.store().posts("showfriends.do").stream()
                .anyMatch(p -> p.form.get("Data").contains("\"showType\":\"attention\"")));
    }

    /** Like and unlike two moments from the moments tab's list, and comment on one. */
    @Test
    public void likeUnlikeAndCommentFromTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_sq));
        RecyclerView all = recycler(waitFor(() -> list(main.getSupportFragmentManager(), "all")));
        JobTestSupport.waitUntil(() -> shown(all).size() == 3);
        // GRANITE already has a like from user 3, so user 1's like moves its count from 1 to 2.
        tap(all, GRANITE, R.id.icon_zan);   // liked by user 3 already
        JobTestSupport.waitUntil(() -> "2".equals(label(all, GRANITE, R.id.icon_zan)));
        tap(all, WANT, R.id.icon_zan);
        JobTestSupport.waitUntil(() -> "1".equals(label(all, WANT, R.id.icon_zan)));
        // Three likes: user 3's on GRANITE plus user 1's two.
        assertEquals(3, StubServer.store().table("momentLikes").size());
        tap(all, GRANITE, R.id.icon_zan);
        JobTestSupport.waitUntil(() -> "1".equals(label(all, GRANITE, R.id.icon_zan)));
        tap(all, WANT, R.id.icon_zan);
        JobTestSupport.waitUntil(() -> "0".equals(label(all, WANT, R.id.icon_zan)));
        // After both unlikes, only user 3's like remains, and it sits on friendId "1", the id of
        // GRANITE.
        assertEquals("[{\"friendId\":\"1\",\"userId\":\"3\"}]", StubServer.store().table("momentLikes").toString());

        tap(all, WANT, R.id.icon_comment);
        // The comment icon opens a dialog, and the newest dialog is the one holding the comment
        // box.
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) JobTestSupport.seen(input.findViewById(R.id.ed_comment))).setText("Have 2cm black slabs");
        JobTestSupport.tap(input.findViewById(R.id.tv_send_comment));
        JobTestSupport.waitUntil(() -> "1".equals(label(all, WANT, R.id.icon_comment)));
        assertTrue(JobTestSupport.texts(row(all, WANT)).toString().contains("Have 2cm black slabs"));
        // WANT has friendId "2", so the new comment is looked up by that id.
        assertEquals("Have 2cm black slabs", StubServer.store().find("momentComments", "friendId", "2").get("comment").getAsString());
    }

    /** A tap on a short moment's text in the moments tab leaves its text as it is, with no "Hide" added. */
    @Test
    public void tapOnAShortMomentKeepsItsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_sq));
        RecyclerView all = recycler(waitFor(() -> list(main.getSupportFragmentManager(), "all")));
        JobTestSupport.waitUntil(() -> shown(all).size() == 3);
        tap(all, WANT, R.id.tv_content);
        // Runs anything posted to the main looper by the tap before the text is read, so a
        // deferred change would show up in the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Equal to WANT exactly, so nothing such as "Hide" was appended.
        assertEquals(WANT, JobTestSupport.shownText(row(all, WANT).findViewById(R.id.tv_content)));
    }

    /** On the old home's all page, the user's own comment on the second moment, deleted from its menu, leaves that row. */
    @Test
    public void ownCommentDeletedOnTheOldHome() throws Exception {
        // Seeded before the home opens so the first load already carries user "1"'s comment on
        // moment "2", the id of WANT.
        StubServer.store().table("momentComments").add(com.google.gson.JsonParser.parseString(
                "{\"commentId\":7,\"friendId\":\"2\",\"comment\":\"Still looking?\",\"commentUserId\":\"1\",\"relUserId\":\"\"}"));
        HomeActivity home = com.belrenix.www.appstonemarket.home.OldHomeJobTest.oldHome();
        RecyclerView all = recycler(waitFor(() -> page(home.getSupportFragmentManager(), 0)));
        JobTestSupport.waitUntil(() -> shown(all).equals(Arrays.asList(SLAB, WANT, GRANITE)));
        // A tap on the comment list of the WANT row opens a popup menu; since the comment is the
        // user's own, it holds "复制" and "删除".
        tap(all, WANT, R.id.com_list_view);   // the comment, the user's own: its menu 复制 | 删除
        // The popup is not in the activity's window, so it is reached through the application
        // shadow's latest popup window.
        RecyclerView menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.list_custom);
        // Waits for item 1 to be bound, since findViewHolderForAdapterPosition returns null for a
        // position with no laid-out row.
        JobTestSupport.waitUntil(() -> menu.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Arrays.asList("复制", "删除"), JobTestSupport.texts(menu, R.id.item_soso_tv));
        JobTestSupport.tap(menu.findViewHolderForAdapterPosition(1).itemView);
        // Polls until the comments table is down to one row after the delete request.
        JobTestSupport.waitUntil(() -> StubServer.store().table("momentComments").size() == 1);
        JobTestSupport.waitUntil(() -> !JobTestSupport.texts(row(all, WANT)).toString().contains("Still looking?"));
    }

    /** Taps the view with this id in the row of the moment with this content, scrolled to as a finger does (the like button takes a tap 700 ms after the last). */
    private static void tap(RecyclerView list, String content, int id) throws Exception {
        // Each call waits 700 ms first, so two taps on one like button are not too close together.
        Thread.sleep(700);
        // The target adapter position is the data index plus the header count, since
        // BaseQuickAdapter puts header rows first; data index 1 with one header gives position 2.
        int at = shown(list).indexOf(content) + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // Drags a third of the list's height at a time, at most 20 times, until the row is laid
        // out. A target above the first visible row drags positive, and one below it drags
        // negative; if the row never appears, the tap below fails with an exception.
        for (int i = 0; i < 20 && row(list, content) == null; i++) {
            boolean above = at < list.getChildAdapterPosition(list.getChildAt(0));
            JobTestSupport.drag(list, (above ? 1 : -1) * list.getHeight() / 3);
        }
        JobTestSupport.tap(JobTestSupport.scrollTo(row(list, content).findViewById(id)));
    }


    /**
     * Gives the first text under id in the content's row, or null while the row isn't laid out or
     * shows no such text.
     */
    private static String label(RecyclerView list, String content, int id) {
        View row = row(list, content);
        List<String> shown = row == null ? null : JobTestSupport.texts(row, id);
        return shown == null || shown.isEmpty() ? null : shown.get(0);
    }

    /**
     * Returns null both when no moment has this content and when its row is off screen and
     * unbound.
     */
    private static View row(RecyclerView list, String content) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int at = shown(list).indexOf(content);
        RecyclerView.ViewHolder holder = at < 0 ? null : list.findViewHolderForAdapterPosition(at + adapter.getHeaderLayoutCount());
        return holder == null ? null : holder.itemView;
    }

    /** The contents of the moments a page's list holds, in order. */
    private static List<String> shown(View page) {
        // With no RecyclerView yet, or an adapter other than BaseQuickAdapter, the result is
        // empty, so the waits keep polling instead of failing; every data item is cast to Moment.
        List<String> out = new ArrayList<>();
        RecyclerView list = recycler(page);
        if (list != null && list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Moment) m).content);
        }
        return out;
    }

    /**
     * Searches depth first and returns the first RecyclerView found, v itself included.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Calls the supplier twice, once in the wait and once for the result, so the view returned is
     * the one found after the wait.
     */
    private static View waitFor(java.util.function.Supplier<View> view) throws InterruptedException {
        JobTestSupport.waitUntil(() -> view.get() != null);
        return view.get();
    }

    /** The view of the moments tab's list of this type, once made. */
    private static View list(FragmentManager fm, String type) {
        // Searches depth first through each fragment and its child fragments. Only added fragments
        // are entered, since getChildFragmentManager throws for a fragment that has no host.
        for (Fragment f : fm.getFragments()) {
            // getView stays null until the fragment has made its view, which is what waitFor waits
            // out.
            if (f instanceof FriendListFragment && f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
            View v = f.isAdded() ? list(f.getChildFragmentManager(), type) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** The view of the old home's all (0) or attention (1) page, once made. */
    private static View page(FragmentManager fm, int which) {
        for (Fragment f : fm.getFragments()) {
            // Any which other than 0 looks for "attention".
            if (f instanceof HomeFragment && (which == 0 ? "all" : "attention").equals(f.getArguments().getString("messageType"))) {
                return f.getView();
            }
            View v = f.isAdded() ? page(f.getChildFragmentManager(), which) : null;
            if (v != null) return v;
        }
        return null;
    }
}
