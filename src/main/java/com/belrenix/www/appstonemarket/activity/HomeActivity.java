package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.HomeAdapter;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.LeftMenuFragment;
import com.belrenix.www.appstonemarket.fragment.NewHomeFragment;
import com.belrenix.www.appstonemarket.fragment.OutInstoreSummaryFragment;
import com.belrenix.www.appstonemarket.fragment.PersonFragment;
import com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.http.request.callback.ResultCallback;
import de.greenrobot.event.EventBus;

/**
 * The old home (opened from the shop menu and from an advert page): tabs NewHomeFragment,
 * StoneSpotSearchFragment, PersonFragment and the home page (HomeAdapter); LeftMenuFragment in the left drawer and
 * OutInstoreSummaryFragment in the right one. Same services as MainActivity under the names its
 * fragments call.
 */
public class HomeActivity extends BaseActivity {
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private final List<View> tabViews = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private Handler handler;

    @Override
    public int getContentViewID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.home_vp);
        tabViews.add(findViewById(R.id.tab_home));
        tabViews.add(findViewById(R.id.tab_spot_search));
        tabViews.add(findViewById(R.id.tab_person));
        tabViews.add(findViewById(R.id.tab_home_page));
        fragments.add(new NewHomeFragment());
        fragments.add(new StoneSpotSearchFragment());
        fragments.add(new PersonFragment());
        ListFragment homePage = new ListFragment();   // the home page: HomeAdapter's one row (its ranking tiles, ...)
        homePage.setListAdapter(new HomeAdapter(this));
        fragments.add(homePage);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        for (int i = 0; i < tabViews.size(); i++) {
            final int index = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index, false);
                    if (index != 1) loadFriendRedStatus();
                }
            });
        }
        tabViews.get(0).setSelected(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_left_menu, new LeftMenuFragment())
                .replace(R.id.layout_right_menu, new OutInstoreSummaryFragment())
                .commit();
        syncLoginUserData();
        loadFriendRedStatus();
        refreshFollowCounts();
        viewPager.post(this::loadUnreadCount);   // once the pages exist: NewHomeFragment's bell shows the count
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadUnreadCount();
    }

    public boolean isLoggedIn() {
        return getCurrentLoginUser() != null;
    }

    public void selectTab(int index, boolean animate) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        viewPager.setCurrentItem(index, animate);
    }

    /** The home's menu buttons: opens the left drawer (LeftMenuFragment). */
    public void openLeftMenu() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /** Forced logout (BelreNixApplication.refreshHome), as MainActivity.forceLogout. */
    public void handleLogout() {
        handler = new Handler(Looper.getMainLooper());
        if (((BelreNixApplication) getApplication()).forceLogoutHandled) {
            return;
        }
        DialogManager.getInstance().showLogoffWarningDialog(this);
        LogoutHelper.doLogout(this);
        ((BelreNixApplication) getApplication()).forceLogoutHandled = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Holders.FlagHolder(false));
            }
        });
    }

    /** findSqRedSize.do -> Holders.FlagText(new moments, attention count), as MainActivity.loadFriendRedDot. */
    public void loadFriendRedStatus() {
        StoneApi.getInstance().findSqRedSize(
                PreferenceUtils.getInstance().getMaxFriendId(this),
                getCurrentLoginUser() != null ? getCurrentLoginUser().getId() + "" : "",
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            EventBus.getDefault().post(new Holders.FlagText(jsonObject.getBoolean("friendRed"), jsonObject.getString("attSize")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object o, int i) {
                    }
                });
    }

    /** findMsgSize.do -> Holders.ValueHolder(unread messages) for NewHomeFragment's bell, as MainActivity.loadUserInfo. */
    public void loadUnreadCount() {
        if (getCurrentLoginUser() == null) return;
        StoneApi.getInstance().findMsgSize(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                EventBus.getDefault().post(new Holders.ValueHolder(o.toString()));
            }

            @Override
            public void onFailure(Object o, int i) {
            }
        });
    }

    /** After the moments list loaded: the red dot follows the newest friend id. */
    public void onMomentsLoaded() {
        loadFriendRedStatus();
    }

    /** fansAndGzSize.do -> Holders.IntPair(fans, follows), as MainActivity.loadFollowCounts. */
    public void refreshFollowCounts() {
        if (getCurrentLoginUser() == null) return;
        StoneApi.getInstance().fansAndGzSize(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jo = new JSONObject(o.toString());
                    EventBus.getDefault().post(new Holders.IntPair(jo.getInt("fansSize"), jo.getInt("gzSize")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object o, int i) {
            }
        });
    }

    /** userQueryAgain.do for the stored login user (BaseActivity.syncData). */
    public void syncLoginUserData() {
        String userCode = StoneDBApi.getInstance().readLoginUserCode(getBaseContext());
        if (userCode != null) {
            syncData(userCode, "");
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
