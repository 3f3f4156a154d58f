package com.belrenix.www.appstonemarket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.my_collection.MyCollectionActivity;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log out. Path: MainActivity > person tab (signed in) > 注销 > confirm: the saved login is cleared, LogoutEvent posted, the rows that need a user hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class LogoutJobTest {
    private final List<Holders.LogoutEvent> logouts = new ArrayList<>();

    @Subscribe
    public void onEvent(Holders.LogoutEvent event) {
        logouts.add(event);
    }

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        EventBus.getDefault().unregister(this);
        JobTestSupport.stop();
    }

    @Test
    public void logoutClearsSavedLoginAndPostsEvent() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(home.findViewById(R.id.tab_personal));
        View root = home.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.layout_un_login).getVisibility());
        assertEquals("Demo User", JobTestSupport.shownText(JobTestSupport.find(root, R.id.tv_user_name)));
        assertEquals("我的主页", JobTestSupport.shownText(((android.view.ViewGroup) JobTestSupport.scrollTo(
                JobTestSupport.find(root, R.id.layout_my_friend_center))).getChildAt(0)));   // a row the user's permissions show

        // 注销 at the page's foot: the user scrolls to it
        JobTestSupport.tap(JobTestSupport.scrollTo(JobTestSupport.find(root, R.id.tv_logout)));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        JobTestSupport.waitUntil(() -> !logouts.isEmpty());

        assertNull(PreferenceUtils.getInstance().getSystemUser(home));
        assertEquals("", StoneDBApi.getInstance().getVerifyKey(home));
        assertTrue(ShadowToast.showedToast("注销成功"));
        // the logged-out head with 登录, where the user scrolls back to
        assertEquals("登录", JobTestSupport.shownText(JobTestSupport.scrollTo(JobTestSupport.find(root, R.id.tv_login))));
        // the rows that need a user go with the user (tapped signed out, 我的主页 and 我的服务 crashed)
        for (int row : new int[]{R.id.layout_business_handling, R.id.layout_my_friend_center, R.id.layout_permission_setting_up,
                R.id.layout_upload_stone_img, R.id.layout_service_center, R.id.layout_dispatch_center}) {
            assertFalse(JobTestSupport.findAny(root, row).isShown());
        }
        // the signed-out menu keeps 我的收藏, which opens signed out
        JobTestSupport.tap(JobTestSupport.scrollTo(JobTestSupport.find(root, R.id.layout_my_collection)));
        JobTestSupport.open(MyCollectionActivity.class, JobTestSupport.nextStarted(home));
    }
}
