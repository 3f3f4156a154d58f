/*
 * Shows the personal-center screen and adapts it to the login state and the user's permissions.
 * onCreateView inflates the layout and binds the views. onViewCreated then loads the current user
 * from the host activity, fills the header, wires the market drop menu, sets row visibility from
 * the UserPermission and requests the fans and focus counts. The user and permission fields are
 * the shared state: refreshUserInfo and updateMenuVisibility read them, while loadCurrentUser,
 * logout and the FlagHolder event overwrite them. onViewClicked routes bound clicks by view id to
 * other screens, and EventBus events update the counts, reload the user or roll back a market
 * change.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout.DropMenuLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout.OnItemSelectListener;
import com.belrenix.www.appstonemarket.activity.AppCustomerCenterActivity;
import com.belrenix.www.appstonemarket.activity.CollectionActivity;
import com.belrenix.www.appstonemarket.activity.FansAndFocusActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.PersonMessageActivity;
import com.belrenix.www.appstonemarket.activity.ProductEgCenterActivity;
import com.belrenix.www.appstonemarket.activity.PushDetailActivity;
import com.belrenix.www.appstonemarket.activity.ServiceDispatchActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.pay.PayDetailActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.model.systemuser.UserPermission;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 个人中心
 */
public class PersonFragment extends BasiceFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_avatar)
    BGAImageView imgAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.layout_peronal_head)
    RelativeLayout layoutPersonalHead;
    @Bind(R.id.layout_business_handling)
    RelativeLayout layoutBusinessHandling;
    @Bind(R.id.layout_my_friend_center)
    RelativeLayout layoutMyFriendCenter;
    @Bind(R.id.layout_my_collection)
    RelativeLayout layoutMyCollection;
    @Bind(R.id.layout_permission_setting_up)
    RelativeLayout layoutPermissionSettingUp;
    @Bind(R.id.layout_customer_service)
    RelativeLayout layoutCustomerService;
    @Bind(R.id.layout_upload_stone_img)
    RelativeLayout layoutUploadStoneImg;
    @Bind(R.id.layout_my_message)
    RelativeLayout layoutMessageCenter;
    @Bind(R.id.layout_service_center)
    RelativeLayout layoutServiceCenter;
    @Bind(R.id.layout_dispatch_center)
    RelativeLayout layoutDispatchCenter;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.layout_un_login)
    RelativeLayout layoutUnLogin;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.line4)
    View line4;
    @Bind(R.id.line5)
    View line5;
    @Bind(R.id.line6)
    View line6;
    @Bind(R.id.line7)
    View line7;
    @Bind(R.id.line8)
    View line8;
    @Bind(R.id.layout_name_phone)
    RelativeLayout layoutNamePhone;
    @Bind(R.id.btn_focus)
    View btnFocus;
    @Bind(R.id.btn_fans)
    View btnFans;
    @Bind(R.id.tv_focus_num)
    TextView tvFocusNum;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.drop_menu_market)
    DropMenuLayout mDropMenuLayout;

    //左边市场号
    private int marketType = BelreNixApplication.instance.erpId;

    /**
     * Holds the market that was in use before the latest drop-menu pick, so the MarketRevert event
     * can restore it. It starts equal to marketType because marketType is declared and initialized
     * first.
     */
    private int savedMarketType = marketType;

    /**
     * null means nobody is logged in. refreshUserInfo and updateMenuVisibility branch on this.
     */
    SystemUser user;

    /**
     * Access rights of user. While this is null, updateMenuVisibility asks the host activity for a
     * sync instead of setting the rows.
     */
    UserPermission permission;


    /**
     * Order matters: hideMenuItemsExceptServices relies on index 4 being layoutMyCollection and
     * index 5 being layoutCustomerService.
     */
    List<View> menuViews = new ArrayList<>();

    String userType;

    /**
     * True only while a logout posts its flag (here and in PersonFragmentNew), so the flag
     * handlers (this one, LeftMenuFragment's and PersonFragmentNew's) skip the sync-failure toast.
     */
    public static boolean postingLogoutFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView registers behind the same check. onDestroyView unregisters, so a recreated
        // view must register again, and the check keeps the fragment from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * When no user is logged in, permission is left unchanged.
     */
    private void loadCurrentUser() {
        user = getBasicActivity().getCurrentLoginUser();
        if (user != null) {
            permission = user.getAccess();
        }
    }

    /**
     * Precondition: user is non-null. Only the logged-in branch of refreshUserInfo calls this, and
     * it compares the raw user type string.
     */
    private void updateDropMenuVisibility() {
        // hxyk 用户不显示左边市场号选择控件
        if (user.getUserType().equals("hxyk")) {
            mDropMenuLayout.setVisibility(View.GONE);
        } else {
            mDropMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged out: hides the market menu, resets the avatar to the default drawable and clears name
     * and phone. Logged in: the avatar URL is a fixed server base followed by the user's head
     * path.
     */
    private void refreshUserInfo() {
        if (user != null) {
            ImageLoader.getInstance(getContext()).display(imgAvatar, "http://server.example:8099" + user.getUserHead());
            tvUserName.setText(user.getUserName());
            tvUserPhone.setText(user.getUserPhone());
            updateDropMenuVisibility();
        } else {
            mDropMenuLayout.setVisibility(View.GONE);
            imgAvatar.setImageResource(R.drawable.img_user_avatar);
            tvUserName.setText("");
            tvUserPhone.setText("");
        }
    }

    /**
     * Appends the six rows in the fixed order that the index-based helpers expect, then fills the
     * header. Each call appends again to the same field list.
     */
    private void setupMenuViews() {
        menuViews.add(layoutBusinessHandling);
        menuViews.add(layoutMyFriendCenter);
        menuViews.add(layoutPermissionSettingUp);
        menuViews.add(layoutUploadStoneImg);
        menuViews.add(layoutMyCollection);
        menuViews.add(layoutCustomerService);
        refreshUserInfo();
    }

    private void showLogoutDialog() {
        DialogManager.getInstance().showConfirmDialogWithListener(getActivity(),
                "注销提示框", "确定要注销登录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only when the confirm button is pressed. The progress view covers
                        // the logout, and the steps below then redraw the screen as logged out.
                        getBasicActivity().showProgressView("正在注销");
                        LogoutHelper.doLogout((BaseActivity) getActivity());
                        ((BelreNixApplication) getActivity().getApplication()).loggedOut = true;
                        // Cleared before the two redraw calls so they show the logged-out state:
                        // the unlogin row visible and the header cleared.
                        user = null;
                        refreshUserInfo();
                        updateMenuVisibility();
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().toast("注销成功");
                        // True only for the duration of the post call, so a handler sees it only
                        // when it is delivered during that call. It is reset right away so that a
                        // later failed sync still shows its toast.
                        postingLogoutFlag = true;
                        EventBus.getDefault().post(new Holders.FlagHolder(false));
                        postingLogoutFlag = false;
                    }

                }
        );
    }

    /**
     * Skipped when nobody is logged in. The user id is sent as a string. A response such as
     * {"gzSize":3,"fansSize":5} sets the labels to 关注  3 and 粉丝  5.
     */
    private void loadFansAndFocusCount() {
        if (getBasicActivity().getCurrentLoginUser() != null) {
            StoneApi.getInstance().fansAndGzSize(getBasicActivity().getCurrentLoginUser().getId() + "", new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The response may arrive after onDestroyView, when unbind has nulled these
                    // views, so it stops here instead of failing.
                    if (tvFocusNum == null || tvFansNum == null) {
                        return;
                    }
                    JSONObject object = null;
                    // If fansSize is missing or not a number, the focus label is already set when
                    // the exception is thrown, so only half is updated. The exception is only
                    // printed.
                    try {
                        object = new JSONObject(response.toString());
                        tvFocusNum.setText("关注  " + object.getInt("gzSize"));
                        tvFansNum.setText("粉丝  " + object.getInt("fansSize"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures are ignored, and the labels keep whatever text they had.
                @Override
                public void onFailure(Object response, int errorCode) {

                }
            });
        }
    }

    private void setupDropMenuListener() {
        // Position 0 selects market 1 and position 1 selects market 2, and the previous marketType
        // is saved first. Example: on market 2, picking position 0 gives savedMarketType 2,
        // marketType 1 and erpId 1. Any other position changes nothing but still triggers the
        // sync.
        mDropMenuLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(String str, int position) {
                switch (position) {
                    case 0:
                        BelreNixApplication.instance.erpId = 1;
                        savedMarketType = marketType;
                        marketType = 1;
                        break;
                    case 1:
                        BelreNixApplication.instance.erpId = 2;
                        savedMarketType = marketType;
                        marketType = 2;
                        break;
                }
                // Asks the host activity to resync data for the stored login user code under the
                // market just chosen.
                getBasicActivity().syncDataByChangeMarket(StoneDBApi.getInstance().readLoginUserCode(getContext()));

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // Fills every @Bind field from this view. The fields are null until this runs and become
        // null again when onDestroyView unbinds.
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops event delivery together with the view. onCreateView registers again if the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.layout_my_message, R.id.img_app_support, R.id.layout_peronal_head, R.id.layout_business_handling, R.id.layout_my_friend_center, R.id.layout_my_collection,
            R.id.layout_permission_setting_up, R.id.layout_customer_service, R.id.layout_upload_stone_img, R.id.layout_service_center, R.id.layout_dispatch_center,
            R.id.tv_logout, R.id.tv_login, R.id.layout_un_login, R.id.layout_name_phone, R.id.btn_focus, R.id.btn_fans, R.id.pay_inter, R.id.img_avatar})
    public void onViewClicked(View view) {
        // Ids listed in @OnClick that have no case here (layout_peronal_head, layout_un_login,
        // pay_inter) are ignored.
        switch (view.getId()) {
            case R.id.img_avatar:
            case R.id.layout_name_phone:
                // 个人信息
                getContext().startActivity(new Intent(getActivity(), PersonMessageActivity.class));
                break;
            case R.id.layout_my_message:
                //消息中心
                startActivity(new Intent(getContext(), PushDetailActivity.class).putExtra("type", "center"));
                break;
            case R.id.layout_business_handling:
                getContext().startActivity(new Intent(getContext(), HaiXiPersonalActivity.class));
                break;
            // Reads user, so this needs a logged-in user. hxhz users open HuoZhuActivity with
            // isStoneOwner true, and every other type opens StoneOwnerCenterActivity with it
            // false. erpCode is always sent empty and isMyself true.
            case R.id.layout_my_friend_center:
                // 区分货主还是货商
                getContext().startActivity(new Intent(getContext(), user.getUserType().equals("hxhz") ? HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                        .putExtra("userId", "" + user.getId())
                        .putExtra("erpCode", "")
                        .putExtra("isMyself", true)
                        .putExtra("isStoneOwner", user.getUserType().equals("hxhz")));
                break;
            case R.id.layout_my_collection:
                // 我的收藏
                getContext().startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.layout_permission_setting_up:
                // 权限设置
                getContext().startActivity(new Intent(getContext(), PermissionActivity.class));
                break;
            case R.id.layout_customer_service:
                // 客服中心
                Intent intent = new Intent(getContext(), ProductEgCenterActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.layout_upload_stone_img:
                // 上传石材图片
                getContext().startActivity(new Intent(getContext(), UploadingStoneImageActivity.class));
                break;
            case R.id.layout_service_center:
                // 我的服务
                if (user.getUserType().equals("ckfw") || user.getUserType().equals("scfw") || user.getUserType().equals("erpadmin")) {
                    getContext().startActivity(new Intent(getContext(), ServiceMyActivity.class).putExtra("type", "server"));
                }
                break;
            case R.id.layout_dispatch_center:
                // 服务分派
                startActivity(new Intent(getContext(), ServiceDispatchActivity.class));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_login:
                getContext().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.img_app_support:
                // 客服中心
                startActivity(new Intent(getContext(), AppCustomerCenterActivity.class));
                break;
            case R.id.btn_focus:
                //关注
                startActivity(new Intent(getContext(), FansAndFocusActivity.class).putExtra("type", "gz"));
                break;
            case R.id.btn_fans:
                //粉丝
                startActivity(new Intent(getContext(), FansAndFocusActivity.class).putExtra("type", "fans"));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound fields are set. loadCurrentUser comes first
        // because every later step reads user or permission.
        loadCurrentUser();
        setupMenuViews();
        // Runs after binding, so its plain listener replaces the one that bind put on pay_inter.
        setupPayInterClick(view);
        setupDropMenuListener();
        updateMenuVisibility();
        loadFansAndFocusCount();
    }

    private void updateMenuVisibility() {
        // With no user, only the unlogin row is shown. The other rows keep whatever visibility
        // they had.
        if (user == null) {
            layoutUnLogin.setVisibility(View.VISIBLE);
            return;
        }
        layoutUnLogin.setVisibility(View.GONE);
        userType = user.getUserType();
        // The host activity must be a HomeActivity, or this cast fails. The method returns before
        // any row is touched.
        if (user != null && permission == null) {
            ((HomeActivity) getBasicActivity()).syncLoginUserData();
            return;
        }
        // 业务办理
        if (user.getErpUserList().size() > 0) {
            layoutBusinessHandling.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            layoutBusinessHandling.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        // 朋友中心
        if (permission.isAppManage_sq()) {
            layoutMyFriendCenter.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            layoutMyFriendCenter.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // 收藏中心
        if (permission.isAppManage_sc()) {
            layoutMyCollection.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            layoutMyCollection.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        // 我的服务
        if (permission.isAppManage_wdfw()) {
            // hxhz users never see my services, even when they hold the wdfw permission.
            if (user.getUserType().equals("hxhz")) {
                layoutServiceCenter.setVisibility(View.GONE);
                line7.setVisibility(View.GONE);
            } else {
                layoutServiceCenter.setVisibility(View.VISIBLE);
                line7.setVisibility(View.VISIBLE);
            }
        } else {
            layoutServiceCenter.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
        }


        // 服务分派
        if (permission.isAppManage_fwfp()) {
            layoutDispatchCenter.setVisibility(View.VISIBLE);
            line8.setVisibility(View.VISIBLE);
        } else {
            layoutDispatchCenter.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a plain listener without debouncing and bypasses onViewClicked.
     */
    private void setupPayInterClick(View view) {
        // pay_inter
        view.findViewById(R.id.pay_inter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PayDetailActivity.class));
            }
        });
    }

    /**
     * Hides all six rows, then shows indexes 4 and 5, which are collection and customer service.
     * menuViews must hold at least six entries.
     */
    private void hideMenuItemsExceptServices() {
        for (int i = 0; i < menuViews.size(); i++) {
            menuViews.get(i).setVisibility(View.GONE);
        }
        menuViews.get(4).setVisibility(View.VISIBLE);
        menuViews.get(5).setVisibility(View.VISIBLE);
    }

    private void showAllMenuItems() {
        for (int i = 0; i < menuViews.size(); i++) {
            menuViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of a user data sync. The progress view is always dismissed first. A null user
     * afterwards is treated as a failed sync and shows the logged-out state with a toast, except
     * for the flag this fragment posts on its own logout.
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagHolder fallBackEvent) {
        getBasicActivity().dismissProgressView();
        // Re-reads the user from the activity instead of trusting the field, because the sync may
        // have changed or cleared it.
        user = getBasicActivity().getCurrentLoginUser();
        if (user == null) {
            refreshUserInfo();
            updateMenuVisibility();
            if (!postingLogoutFlag) {
                showToast("数据同步失败，请稍后再试");
            }
            return;
        }
        // Refreshed before updateMenuVisibility so the rows are drawn from the synced rights;
        // while access is present, no further sync is requested.
        permission = user.getAccess();
        refreshUserInfo();
        updateMenuVisibility();

        if (fallBackEvent.flag == true) {
            //同步后显示个人信息。
            refreshUserInfo();
            updateMenuVisibility();
        } else {
            //同步后显示个人信息。
            refreshUserInfo();
            updateMenuVisibility();
        }
    }


    @Subscribe
    public void onEventMainThread(Holders.IntPair fallBackEvent) {
        // first is the fans count and second is the focus count. There is no null check, so this
        // relies on onDestroyView unregistering before the views are gone.
        tvFansNum.setText("粉丝  " + fallBackEvent.first);
        tvFocusNum.setText("关注  " + fallBackEvent.second);
    }

    @Subscribe
    public void onEventMainThread(Holders.MarketRevert fallBackEvent) {
        // Restores the market from before the last drop-menu pick, both in the application and in
        // this fragment. savedMarketType is not changed, so a second revert gives the same value.
        BelreNixApplication.instance.erpId = savedMarketType;
        marketType = savedMarketType;
        // The drop menu receives savedMarketType as the index to select.
        mDropMenuLayout.setSelectedIndex(savedMarketType);
    }

}
