/*
 * Checks the refusals and error paths around moments and the account: publish validation, a
 * text-only publish, the feed search, a feedback save refused for an expired session, and account
 * cancellation without a passed SMS check. The stub server's record of posts by path and its
 * tables show what was or wasn't sent and stored. allList and shown read the moments tab's "all"
 * list from one level of child fragments.
 */
package com.belrenix.www.appstonemarket.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.person.AccountCancelConfirmActivity;
import com.belrenix.www.appstonemarket.activity.person.AuthenticationActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiFeedbackActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.fragment.friend.FriendListFragment;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The rules and error paths under publishing, the feed search, feedback and cancelling the account. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class MomentsRulesTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** Blank text, text over 500 and a theme over 50 characters are refused on the screen; nothing is sent. */
    @Test
    public void publishRefusesBlankOrTooLongText() throws Exception {
        AddFriendMessageActivity page = Robolectric.buildActivity(AddFriendMessageActivity.class,
                new Intent().putExtra("msgType", "daban")).setup().get();
        EditText content = (EditText) JobTestSupport.seen(page.findViewById(R.id.et_moment_add_content));
        EditText theme = (EditText) JobTestSupport.seen(page.findViewById(R.id.et_moment_add_share_theme));
        // Spaces only: whitespace-only text counts as blank.
        content.setText("   ");
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        // A 501-character string of 'a', built by replacing the NUL chars of a new char array, one
        // over the 500 limit.
        content.setText(new String(new char[501]).replace('\0', 'a'));
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));
        assertEquals("内容不能大于500字!", ShadowToast.getTextOfLatestToast());
        // Valid content, so only the theme rule can refuse the next tap.
        content.setText("Slabs");
        // 51 't' characters, one over the 50 limit.
        theme.setText(new String(new char[51]).replace('\0', 't'));
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));
        assertEquals("分享主题不能大于50字!", ShadowToast.getTextOfLatestToast());
        // Gives any request sent in the background time to reach the stub server before the test
        // asserts that none arrived.
        Thread.sleep(300);
        assertTrue(StubServer.store().posts("sendArticle.do").isEmpty());
        assertFalse(page.isFinishing());
    }

    /** A text-only moment is published as "text" with no picture. */
    @Test
    public void publishTextOnly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddFriendMessageActivity page = Robolectric.buildActivity(AddFriendMessageActivity.class,
                new Intent().putExtra("msgType", "shenghuo")).setup().get();
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.et_moment_add_content))).setText("Tea at the yard today");
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));
        // The page finishing marks a successful publish, and the toast is read only after that.
        JobTestSupport.waitUntil(page::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Looks up the stored moment by its text; its friendType comes from the "shenghuo" extra.
        com.google.gson.JsonObject m = StubServer.store().find("moments", "content", "Tea at the yard today");
        assertEquals("text", m.get("viewType").getAsString());
        assertEquals("shenghuo", m.get("friendType").getAsString());
        assertEquals(0, m.getAsJsonArray("newphotos").size());
    }

    /** The moments tab's search shows only the moments holding the word; quitting the search shows all again. */
    @Test
    public void feedSearchFiltersAndQuitRestores() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_sq));
        View root = main.getWindow().getDecorView();
        // No moment is seeded here, so the "all" list starts with two.
        JobTestSupport.waitUntil(() -> shown(allList(main)).size() == 2);
        EditText search = (EditText) JobTestSupport.seen(JobTestSupport.find(root, R.id.et_search));
        search.setText("black");
        // The search runs on the keyboard action, not on each text change.
        JobTestSupport.pressKeyboardAction(search);
        // Of the two, only WANT's text holds "black".
        JobTestSupport.waitUntil(() -> shown(allList(main)).equals(Arrays.asList("Looking for black slabs, 2cm")));
        JobTestSupport.tap(JobTestSupport.find(root, R.id.tv_quit_search));
        JobTestSupport.waitUntil(() -> shown(allList(main)).size() == 2);
        // Quitting the search also clears the box.
        assertEquals("", search.getText().toString());
    }

    /** Feedback needs its text; a refused save keeps the screen and the text, with a failure message. */
    @Test
    public void feedbackNeedsTextAndKeepsItWhenRefused() throws Exception {
        HaiXiFeedbackActivity page = Robolectric.buildActivity(HaiXiFeedbackActivity.class).setup().get();
        JobTestSupport.tap(page.findViewById(R.id.btn_submit));
        JobTestSupport.waitUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.store().posts("feedBack/save.do").isEmpty());

        // With this verify key, the stub server refuses the save, which is the failure path under
        // test.
        StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), "EXPIRED");   // the session is gone
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.ed_feedback))).setText("Map is hard to read");
        JobTestSupport.tap(page.findViewById(R.id.btn_submit));
        JobTestSupport.waitUntil(() -> "提交反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // No other screen was started, so the user stayed on the feedback page.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Map is hard to read", ((EditText) page.findViewById(R.id.ed_feedback)).getText().toString());
        assertTrue(StubServer.store().table("feedbacks").isEmpty());
    }

    /** A wrong SMS code does not pass the check; confirming without the check is refused and keeps the user signed in. */
    @Test
    public void wrongSmsCodeOrNoCheckDoesNotCancel() throws Exception {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ((EditText) JobTestSupport.seen(auth.findViewById(R.id.ed_verify_text))).setText("000000");
        JobTestSupport.tap(auth.findViewById(R.id.commitBtn));
        // Waits for the check request, then sleeps and idles the main looper so its response is
        // handled before the page is checked.
        JobTestSupport.waitUntil(() -> !StubServer.store().posts("cancellation/check.do").isEmpty());
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());

        // Opened directly, so the confirm is tried without a passed check.
        AccountCancelConfirmActivity confirm = Robolectric.buildActivity(AccountCancelConfirmActivity.class).setup().get();
        JobTestSupport.tap(confirm.findViewById(R.id.commitBtn));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> !StubServer.store().posts("cancellation/confirm.do").isEmpty());
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(confirm.isFinishing());
        // The confirm is refused: the app's loggedOut flag stays false and user U0001 isn't marked
        // cancelled.
        assertFalse(((BelreNixApplication) RuntimeEnvironment.getApplication()).loggedOut);
        assertFalse(StubServer.store().find("users", "userCode", "U0001").has("cancelled"));
    }

    /**
     * Searches one level of child fragments under each added fragment and returns null until the
     * "all" list has made its view.
     */
    private static View allList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isAdded()) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof FriendListFragment && "all".equals(c.getArguments().getString("type"))) return c.getView();
            }
        }
        return null;
    }

    private static List<String> shown(View page) {
        List<String> out = new ArrayList<>();
        // A null page or missing list gives an empty result, so the waits keep polling.
        RecyclerView list = page == null ? null : page.findViewById(R.id.recycle_view);
        if (list != null && list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Moment) m).content);
        }
        return out;
    }
}
