package com.belrenix.www.appstonemarket.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.ScrollEnableViewPager.ScrollEnableViewPager;
import com.belrenix.www.appstonemarket.activity.PushCenterActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelStoneListActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.fragment.home.HomeSqFragment;
import com.belrenix.www.appstonemarket.fragment.home.MarketOverviewFragment;
import com.belrenix.www.appstonemarket.fragment.home.MaterialSelFragment;
import com.belrenix.www.appstonemarket.fragment.home.PersonFragmentNew;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.updateapp.UpdateCallback;
import com.belrenix.www.appstonemarket.updateapp.UpdateManager;
import com.belrenix.www.appstonemarket.util.ActivityHelper;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.utils.PreferenceUtils;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 主页面
 */

public class MainActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    private List<View> tabViews = new ArrayList<>();
    private View tabFirst;
    private View tabSecond;
    private View tabThird;
    private View tabPersonal;
    private ViewGroup introduceLayout;
    private LinearLayout tabLayout;
    private ViewGroup rootView;
    private ImageView searchImage;
    private ImageView queryImage;
    private BGANinePhotoLayout ninePhotoLayout;
    private boolean toPushCenter;
    private boolean exitPressed = false;
    private ScrollEnableViewPager viewPager;
    private FragmentManager fragmentManager;
    private ImageView introduceImage;
    private MaterialSelFragment firstFragment;
    private HomeSqFragment secondFragment;
    private MarketOverviewFragment thirdFragment;
    private PersonFragmentNew personFragment;
    private TabPagerAdapter pagerAdapter;


    /**
     * The push center is opened 800 ms later on a plain thread, which gives the home screen time
     * to appear first. If the thread is interrupted, the push center is not opened.
     */
    private void openPushCenterIfRequested() {
        toPushCenter = getIntent().getBooleanExtra("toPushCenter", false);

        if (toPushCenter == true) {
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(800);
                        Intent intent = new Intent(MainActivity.this, PushCenterActivity.class);
                        startActivity(intent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }.start();
        }
    }

    /**
     * If the user has ever denied the permission, this returns without asking again, because
     * onDeny stores that choice.
     */
    private void checkPermissionsOnStart() {
        boolean denyPermission = PreferenceUtils.getInstance().loadBoolean(
                this,
                "app_setting_share_path",
                "pref_permission_deny"
        );

        if (denyPermission) {
            return;
        }

        // 6.0及以上才需要申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequests.requestWriteStorage(this, new PermissionCallback() {
                @Override
                public void onGuarantee(String permission, int position) {
                    TipDialog.dismissExisting();
                }

                @Override
                public void onDeny(String permission, int position) {
                    TipDialog.dismissExisting();

                    PreferenceUtils.getInstance().saveBoolean(
                            MainActivity.this,
                            "app_setting_share_path",
                            "pref_permission_deny",
                            true
                    );
                }

                @Override
                public void onFinish() {
                    TipDialog.dismissExisting();
                }

                @Override
                public void onClose() {

                }
            });

            // The explanation dialog is shown after the request starts. Every permission callback
            // except onClose dismisses it.
            TipDialog.createDialog(this)
                    .setContent("用于使用小米推送等场景")
                    .show();
        }
    }

    //  初始化 view
    private void initViews() {
        introduceLayout = (ViewGroup) findViewById(R.id.layout_introduce);
        introduceImage = (ImageView) findViewById(R.id.img_introduce);
        tabFirst = findViewById(R.id.tab_xczx);
        tabSecond = findViewById(R.id.tab_sq);
        tabThird = findViewById(R.id.tab_hxsh);
        tabPersonal = findViewById(R.id.tab_personal);
        tabViews.add(tabFirst);
        tabViews.add(tabSecond);
        tabViews.add(tabThird);
        tabViews.add(tabPersonal);
        viewPager = (ScrollEnableViewPager) findViewById(R.id.main_vp);
        // Keeping every tab offscreen means the four fragments are created once and never
        // destroyed while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(tabViews.size());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        searchImage = (ImageView) findViewById(R.id.img_search_stone);
        queryImage = (ImageView) findViewById(R.id.iv_xhcx);
        // the personal warehouse home and the trading home
        findViewById(R.id.iv_home_pwms).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, PwmsHomeAct.class)));
        findViewById(R.id.iv_home_ts).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, TsHomeAct.class)));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // This runs on every scroll frame, not only when a page settles. Once a page is
                // reached it posts a StateCodes event with that index each frame, so subscribers
                // must tolerate repeated identical events.
                for (int tabIndex = 0; tabIndex < tabViews.size(); tabIndex++) {
                    Logger.e("hhhhh onPageScrolled " + i);
                    tabViews.get(tabIndex).setSelected(tabIndex == i);
                    if (tabIndex == i) {
                        EventBus.getDefault().post(new Holders.StateCodes(tabIndex));
                    }

                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabFirst.setSelected(true);
        tabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already shown does not switch pages. It posts StateCodes
                // 0 instead, which lets the fragment react, for example by refreshing.
                if (tabViews.get(0).isSelected()) {
                    EventBus.getDefault().post(new Holders.StateCodes(0));
                } else {
                    selectTab(0, false);
                }
            }
        });
        tabSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second tab has no reselect action. Switching to it also refreshes the friend
                // red dot.
                if (!tabViews.get(1).isSelected()) {
                    selectTab(1, false);
                    loadFriendRedDot();
                }
            }
        });
        tabThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabViews.get(2).isSelected()) {
                    // The reselect code posted here is 1 and not the tab index 2, so the codes are
                    // not tab positions. Subscribers depend on these exact values.
                    EventBus.getDefault().post(new Holders.StateCodes(1));
                } else {
                    selectTab(2, false);
                }
            }
        });
        tabPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabViews.get(3).isSelected()) {
                    // The personal tab posts code 4 on reselect, although there are only four
                    // tabs, numbered 0 to 3.
                    EventBus.getDefault().post(new Holders.StateCodes(4));
                } else {
                    selectTab(3, false);
                    loadFriendRedDot();
                }
            }
        });
        // These fragments must exist before the adapter asks for pages. getItem returns these
        // fields, so they can only be null until this point in initViews.
        firstFragment = new MaterialSelFragment();
        secondFragment = new HomeSqFragment();
        // bundle1 is built but is never attached to any fragment.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isBlock", true);
        thirdFragment = new MarketOverviewFragment();
        personFragment = new PersonFragmentNew();
    }

    private void findLayoutViews() {
        tabLayout = (LinearLayout) findViewById(R.id.layout_tab);
        rootView = (ViewGroup) findViewById(R.id.activity_home);
    }

    private void initIntroduce() {
        introduceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introduceImage.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
            }
        });
        // The intro is hidden on the first visit and the key is marked as used. Later visits leave
        // the layout visibility unchanged.
        if (!readhasUsed(this, "first_enter_homepage")) {
            introduceLayout.setVisibility(View.GONE);
            introduceImage.setVisibility(View.GONE);
            sethasUsed(this, "first_enter_homepage");
        }

    }

    private void loadUserInfo() {
        if (getCurrentLoginUser() != null) {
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
    }


    public void loadFriendRedDot() {
        // This is called even when the user is logged out, in which case an empty user id is sent.
        StoneApi.getInstance().findSqRedSize(
                PreferenceUtils.getInstance().getMaxFriendId(MainActivity.this),
                getCurrentLoginUser() != null ? getCurrentLoginUser().getId() + "" : "",
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d("maxFriendId", PreferenceUtils.getInstance().getMaxFriendId(MainActivity.this));
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // If friendRed or attSize is missing from the response, JSONException
                            // is thrown, only the stack trace is printed, and no event is posted.
                            boolean flag = jsonObject.getBoolean("friendRed");
                            String size = jsonObject.getString("attSize");
                            EventBus.getDefault().post(new Holders.FlagText(flag, size));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object o, int i) {

                    }
                }
        );
    }

    public void checkAppUpdate() {
        Logger.e("version ----------1");

        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.setUseNotification(false);
        updateManager.setForceDialog(false);
        updateManager.checkUpdate(this, new UpdateCallback() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onCheckFailed() {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onDownloadFailed() {

            }

            @Override
            public void onCheckResult(int code) {
                // Result code 1 shuts the whole app down. exitApp runs first and then System.exit
                // kills the process, so nothing after this line runs.
                if (code == 1) {
                    ((BelreNixApplication) getApplication()).finishAllActivities();
                    System.exit(0);

                    return;
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("------------!!!-");
        // Only a successful scan for request 101 that carries data is handled here; every other
        // result, including a cancelled scan, goes to UMShareAPI so share and login callbacks
        // still arrive.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            HmsScanBase obj = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
            String url = null;
            if (obj != null) {
                Logger.e(obj.originalValue);
                url = obj.originalValue;
            }
            try {
                // If the scan carried no HmsScan, url is still null here and decoding is skipped.
                // A malformed escape sequence leaves the undecoded text.
                if (url != null) {
                    url = URLDecoder.decode(url, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            Logger.e(url);
            if (url == null) {
                makeToast("无法识别该二维码!");
                return;
            }
            // The U+FEFF byte order mark is removed so that it does not stick to the first field
            // and end up in the enterprise id.
            url = url.replaceAll("\ufeff", "");
            // A readable code has the form "enterpriseId,type,searchName". For example
            // "E12,3,marble" opens the stone list with enterprise_id "E12", type 3 and
            // stone_search_name "marble". Any fields after the third are ignored.
            String[] strings = url.split(",");
            Logger.e(Arrays.toString(strings));
            if (strings.length < 3) {
                makeToast("无法识别该二维码!");
                return;
            }
            Logger.e(strings[0] + strings[1]);
            int type;
            try {
                // The type field must be a plain integer. Something like " 3" or "3a" is rejected
                // with the same toast as a short code.
                type = Integer.parseInt(strings[1]);
            } catch (NumberFormatException e) {
                makeToast("无法识别该二维码!");
                return;
            }
            startActivity(new Intent(MainActivity.this,
                    MaterialSelStoneListActivity.class)
                    .putExtra("type", type)
                    .putExtra("enterprise_id", strings[0])
                    .putExtra("stone_search_name", strings[2]));

        } else {
            UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton UpdateManager lives past this activity, so it is reset here to avoid
        // keeping state from this check.
        UpdateManager.getInstance().reset();
    }

    //  按  返回键  返回到  桌面
    @Override
    public void onBackPressed() {
        // When no user is logged in, two back presses within 3000 ms exit the app; the delayed
        // runnable clears the flag after that window. A logged-in user only sends the task to the
        // background, and the activity is not finished.
        if (getCurrentLoginUser() == null) {
            if (exitPressed) {
                ((BelreNixApplication) getApplication()).finishAllActivities();
            } else {
                exitPressed = true;
                toast("再按一次退出");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 3000);
            }

        } else {
            super.moveTaskToBack(false);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        this.ninePhotoLayout = ninePhotoLayout;
        previewNinePhoto(this.ninePhotoLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        registerEventBus();

        findLayoutViews();
        initViews();
        ActivityHelper.setup(this);
        checkAppUpdate();
        checkLoginStatus();
        // syncData runs only when a stored login user code exists.
        if (StoneDBApi.getInstance().readLoginUserCode(getBaseContext()) != null) {
            syncData(StoneDBApi.getInstance().readLoginUserCode(getBaseContext()), "");
        }
        initIntroduce();
        viewPager.post(this::loadUserInfo);   // once the tabs exist: the moments tab shows the count

        openPushCenterIfRequested();//接受推送

    }

    @Override
    protected void onNetworkConnected(com.caption.netmonitorlibrary.netStateLib.NetUtils.NetType type) {
        EventBus.getDefault().post(new Holders.NetworkConnectedEvent());
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadUserInfo();
        loadFollowCounts();
        loadFriendRedDot();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.e("2222222222222222");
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

    private Handler handler;

    public void forceLogout() {
        handler = new Handler(Looper.getMainLooper());
        // The application-wide flag ensures the dialog and logout run only once, even if several
        // callers report a forced logout. Once handled, later calls return straight away until a
        // sign-in clears the flag (BaseActivity.analyzeLoginResult).
        if (((BelreNixApplication) getApplication()).forceLogoutHandled) {
            ((BelreNixApplication) getApplication()).forceLogoutHandled = true;
            return;
        }
        DialogManager.getInstance().showLogoffWarningDialog(this);
        LogoutHelper.doLogout(this);
        ((BelreNixApplication) getApplication()).forceLogoutHandled = true;
        // Posting to the main looper delivers FlagBox(false) after doLogout has returned. The
        // runnable then releases the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Holders.FlagHolder(false));
                handler.removeCallbacks(this);
                handler = null;

            }
        });

    }

    public void loadFollowCounts() {
        if (getCurrentLoginUser() != null) {
            StoneApi.getInstance().fansAndGzSize(getCurrentLoginUser().getId() + "", new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jo = new JSONObject(o.toString());
                        EventBus.getDefault().post(new Holders
                                .IntPair(jo.getInt("fansSize"), jo.getInt("gzSize")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object o, int i) {

                }
            });
        }
    }

    private void previewNinePhoto(BGANinePhotoLayout ninePhotoLayout) {
        // The check uses the field set by onClickNinePhotoItem, while the preview reads from the
        // parameter passed in. The two are the same object when this is called from that callback.
        if (this.ninePhotoLayout == null) {
            return;
        }

        // A layout with no items starts no preview.
        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            startActivity(new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(null)
                    .previewPhoto(ninePhotoLayout.getCurrentClickItem()) // 当前预览的图片路径
                    .build());
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            startActivity(new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(null)
                    .previewPhotos(ninePhotoLayout.getData()) // 所有图片的路径
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition()) // 当前预览图片的索引
                    .build());
        }
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
    }

    /*******************
     * 接受 消息订阅
     ***************************/

    @Subscribe
    public void onEventMainThread(Holders.IndexFlag indexFlag) {
        Logger.e("hhhhhh OnSelHomeTab " + indexFlag.index);
        // The event controls whether the tab bar is visible and also switches the tab, without
        // animation.
        if (indexFlag.selected) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        selectTab(indexFlag.index, false);
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagHolder event) {
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabViews.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The positions must match the order in tabViews: first, second, third, personal. Any
            // position outside 0 to 3 returns null.
            switch (position) {
                case 0:
                    return firstFragment;
                case 1:
                    return secondFragment;
                case 2:
                    return thirdFragment;
                case 3:
                    return personFragment;
                default:
                    return null;
            }
        }
    }

}
