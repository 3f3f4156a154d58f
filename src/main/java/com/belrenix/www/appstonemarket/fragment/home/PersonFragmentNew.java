/*
 * Runs the personal page. It shows the logged-in user's avatar, name, phone and follow counts,
 * plus a market switch and menu rows that depend on login state, permissions and user type, and it
 * opens other screens on taps. onViewCreated reads the user, fixes the indexed row list, then
 * fills the header and applies the visibility rules. EventBus events drive later changes:
 * FlagHolder rereads the user and redraws after a sync or logout, IntPair sets the counts, and
 * MarketRevert undoes the last market switch. Bound views exist only between onCreateView and
 * onDestroyView.
 */
package com.belrenix.www.appstonemarket.fragment.home;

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
import com.belrenix.www.appstonemarket.activity.FansAndFocusActivity;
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
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.my_collection.MyCollectionActivity;
import com.belrenix.www.appstonemarket.activity.pay.PayDetailActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.activity.person.PermissionActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.PersonFragment;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.model.systemuser.UserPermission;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import app.net.http.request.callback.ResultCallback;

import library.common.core.image.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getBasicActivity, from the base class, supplies the current login user, the progress view,
 * toasts and the market sync call used throughout.
 */
public class PersonFragmentNew extends BasiceFragment {

    /**
     * Refilled in collectMenuLayouts each time the view is created, in a fixed order;
     * showLoggedOutMenu reads it by index, so inserting or reordering entries changes which rows it
     * reveals.
     */
    List<View> menuLayouts = new ArrayList<>();
    /**
     * Null means logged out, and every header and visibility method branches on it. It is set from
     * the host activity in loadUser and in the FlagHolder handler, and cleared by logout.
     */
    SystemUser currentUser;
    /**
     * Taken from currentUser.getAccess(); updateMenuVisibility uses its flags to gate rows.
     */
    UserPermission permission;

    private int currentMarket;
    /**
     * The chained assignment runs when the fragment is constructed, so both markets start at the
     * application's erpId. currentMarket has no initializer of its own and is set by this line.
     */
    private int previousMarket = currentMarket = BelreNixApplication.instance.erpId;

    /**
     * When no user is logged in, permission keeps whatever value it already had.
     */
    private void loadUser() {
        currentUser = getBasicActivity().getCurrentLoginUser();
        if (null != currentUser) {
            permission = currentUser.getAccess();
        }
    }

    /**
     * Callers must have a non-null currentUser; refreshUserInfo calls this only in its logged-in
     * branch. Users of type hxyk do not get the market switch.
     */
    private void updateDropMenuVisibility() {
        if (currentUser.getUserType().equals("hxyk")) {
            mDropMenuLayout.setVisibility(View.GONE);
        } else {
            mDropMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded so the subscriber is not registered a second time, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_person, container, false);
        // Fills every @Bind field and click listener through PersonFragmentNew$$ViewBinder.
        // onViewCreated relies on these fields, so binding must come first.
        ButterKnife.bind(this, root);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why asynchronous callbacks such as the one in
        // loadFollowCounts check a view for null before writing to it.
        ButterKnife.unbind(this);
        // onCreateView registers again, so a view rebuilt without a new onCreate still receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the broadcast sent after a data sync or by showLogoutDialog. It clears the progress
     * view, rereads the login user and redraws the header and menu. A null user gets the
     * logged-out layout plus a sync-failure toast, unless the logout flag is raised.
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagHolder flagBox) {
        getBasicActivity().dismissProgressView();
        currentUser = getBasicActivity().getCurrentLoginUser();
        if (null == currentUser) {
            refreshUserInfo();
            updateMenuVisibility();
            // postingLogoutFlag is true only while showLogoutDialog is inside its post call, so
            // the toast is skipped only when this handler runs within that call.
            if (!PersonFragment.postingLogoutFlag) {
                showToast("数据同步失败，请稍后再试");
            }
            return;
        }
        // permission must be refreshed before updateMenuVisibility, which forces a logout when it
        // is null.
        permission = currentUser.getAccess();

        refreshUserInfo();
        updateMenuVisibility();
        if (flagBox.flag) {
            refreshUserInfo();
            updateMenuVisibility();
        } else {
            refreshUserInfo();
            updateMenuVisibility();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. collectMenuLayouts calls refreshUserInfo, which needs the
        // currentUser that loadUser sets. updateMenuVisibility reads menuLayouts by index, so the
        // list must be filled before it runs.
        loadUser();
        // Runs after ButterKnife.bind, so its listener on pay_inter replaces the debounced one the
        // binder attached.
        setupPayListener(view);
        collectMenuLayouts();
        setupDropMenu();
        updateMenuVisibility();
        loadFollowCounts();
    }

    /**
     * Shows the logged-out panel and menu when there is no user, and hides the rows that a user's permissions
     * show (they start hidden in the layout too). A logged-in user with no permission object
     * is forced out through MainActivity, which throws ClassCastException under any other host.
     * Each menu row and its divider line are shown or hidden together.
     */
    private void updateMenuVisibility() {
        if (null == currentUser) {
            layoutUnLogin.setVisibility(View.VISIBLE);
            showLoggedOutMenu();
            // The service center and dispatch rows are not in menuLayouts, so they are hidden here
            // directly, along with the dividers line1, line2, line3, line7 and line8.
            for (View row : new View[]{line1, line2, line3, layoutServiceCenter, line7, layoutDispatchCenter, line8}) {
                row.setVisibility(View.GONE);
            }
            return;
        }
        layoutUnLogin.setVisibility(View.GONE);
        // showAllMenu makes all six listed rows visible. The checks below hide only the business,
        // friend and collection rows again, so permission setting, stone upload and customer
        // service stay visible to any logged-in user.
        showAllMenu();
        userType = currentUser.getUserType();
        if (currentUser != null && permission == null) {
            ((MainActivity) getBasicActivity()).forceLogout();
            return;
        }
        // Example: a user with an empty ERP list sees neither the business row nor line1, even
        // though showAllMenu has just shown that row.
        if (currentUser.getErpUserList().size() > 0) {
            layoutBusinessHandling.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            layoutBusinessHandling.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        if (permission.isAppManage_sq()) {
            layoutMyFriendCenter.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            layoutMyFriendCenter.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        if (permission.isAppManage_sc()) {
            layoutMyCollection.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            layoutMyCollection.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        // The service center row needs the wdfw permission and also stays hidden for user type
        // hxhz.
        if ((permission.isAppManage_wdfw()) && !currentUser.getUserType().equals("hxhz")) {
            layoutServiceCenter.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);
        } else {
            layoutServiceCenter.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
        }

        if (permission.isAppManage_fwfp()) {
            layoutDispatchCenter.setVisibility(View.VISIBLE);
            line8.setVisibility(View.VISIBLE);
        } else {
            layoutDispatchCenter.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the binder's listeners, this one is not debounced. onViewClicked has no pay_inter
     * case, so this listener is what opens PayDetailActivity.
     */
    private void setupPayListener(View view) {
        view.findViewById(R.id.pay_inter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PayDetailActivity.class));
            }
        });
    }

    private void setupDropMenu() {
        mDropMenuLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(String itemString, int position) {
                // Position 0 selects market 1 and position 1 selects market 2. Example: with
                // currentMarket 1, choosing position 1 sets erpId and currentMarket to 2 and
                // previousMarket to 1, which the MarketRevert handler can restore. Any other
                // position changes no market value but still triggers the sync.
                switch (position) {
                    case 0:
                        BelreNixApplication.instance.erpId = 1;
                        previousMarket = currentMarket;
                        currentMarket = 1;
                        break;
                    case 1:
                        BelreNixApplication.instance.erpId = 2;
                        previousMarket = currentMarket;
                        currentMarket = 2;
                        break;
                }

                // The sync starts after every selection, using the login user code read through
                // StoneDBApi.
                getBasicActivity().syncDataByChangeMarket(StoneDBApi.getInstance()
                        .readLoginUserCode(getContext()));
            }
        });
    }

    private void collectMenuLayouts() {
        // Cleared first because a recreated view binds new row objects, and the old entries would
        // still point at views of the destroyed layout.
        menuLayouts.clear();
        // Indices: 0 business, 1 friend, 2 permission setting, 3 stone upload, 4 collection, 5
        // customer service. showLoggedOutMenu shows only 4 and 5.
        menuLayouts.add(layoutBusinessHandling);
        menuLayouts.add(layoutMyFriendCenter);
        menuLayouts.add(layoutPermissionSettingUp); // 权限设置
        menuLayouts.add(layoutUploadStoneImg); // 上传石头
        menuLayouts.add(layoutMyCollection); // 我的收藏
        menuLayouts.add(layoutCustomerService); // 客服中心

        refreshUserInfo();
    }

    /**
     * With no user it hides the market switch and clears the head; with a user the market switch's
     * visibility is set by the user type.
     */
    private void refreshUserInfo() {
        if (null != currentUser) {
            ImageLoader.getInstance(getContext()).display(imgAvatar, "http://img.server.example:8099" + currentUser.getUserHead());
            tvUserName.setText(currentUser.getUserName());
            tvUserPhone.setText(currentUser.getUserPhone());
            updateDropMenuVisibility();
        } else {
            // When logged out, the market switch is hidden and the header falls back to the
            // bundled avatar with empty name and phone.
            mDropMenuLayout.setVisibility(View.GONE);

            imgAvatar.setImageResource(R.drawable.img_user_avatar);
            tvUserName.setText("");
            tvUserPhone.setText("");
        }
    }

    /**
     * Needs at least six entries in menuLayouts, so collectMenuLayouts must have run first; with
     * an empty list, get(4) throws IndexOutOfBoundsException. It leaves only collection and
     * customer service visible.
     */
    private void showLoggedOutMenu() {
        for (int i = 0; i < menuLayouts.size(); i++) {
            menuLayouts.get(i).setVisibility(View.GONE);
        }
        menuLayouts.get(4).setVisibility(View.VISIBLE);
        menuLayouts.get(5).setVisibility(View.VISIBLE);
    }

    private void showAllMenu() {
        for (int i = 0; i < menuLayouts.size(); i++) {
            menuLayouts.get(i).setVisibility(View.VISIBLE);
        }
    }

    private void showLogoutDialog() {
        DialogManager.getInstance().showConfirmDialogWithListener(getActivity(), "注销提示框", "确定要注销登录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the user confirms. The fragment clears currentUser and redraws
                // itself at once, without waiting for an event, and then tells other subscribers
                // through a FlagHolder post.
                getBasicActivity().showProgressView("正在注销");
                LogoutHelper.doLogout((BaseActivity) getActivity());
                // 标识一下logined的状态
                ((BelreNixApplication) getActivity().getApplication())
                        .loggedOut = true;
                currentUser = null;
                refreshUserInfo();
                updateMenuVisibility();
                getBasicActivity().dismissProgressView();
                getBasicActivity().toast("注销成功");
                // The static flag is raised only around the post, so FlagHolder handlers, this
                // fragment's included, skip the sync-failure toast for this logout.
                PersonFragment.postingLogoutFlag = true;
                EventBus.getDefault().post(new Holders.FlagHolder(false));
                PersonFragment.postingLogoutFlag = false;
            }
        });
    }

    /**
     * Every clickable view from the binder lands here and is told apart by id. Ids with no case,
     * such as layout_peronal_head, layout_un_login and pay_inter, do nothing here.
     */
    @OnClick({R.id.img_avatar, R.id.layout_peronal_head, R.id.layout_business_handling, R.id.layout_my_friend_center,
            R.id.layout_my_collection, R.id.layout_permission_setting_up, R.id.layout_customer_service,
            R.id.layout_upload_stone_img, R.id.layout_my_message, R.id.layout_service_center,
            R.id.layout_dispatch_center, R.id.tv_logout, R.id.tv_login, R.id.layout_un_login, R.id.layout_name_phone,
            R.id.btn_focus, R.id.btn_fans, R.id.img_app_support, R.id.pay_inter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                getContext().startActivity(new Intent(getActivity(), PersonMessageActivity.class));
                break;
            case R.id.layout_business_handling:
                getContext().startActivity(new Intent(getContext(), HaiXiPersonalActivity.class));
                break;
            case R.id.layout_my_friend_center: // 好友管理
                // Needs a logged-in user; this row is index 1 in menuLayouts and is hidden when
                // logged out. User type hxhz opens HuoZhuActivity with isStoneOwner true. Any
                // other type opens StoneOwnerCenterActivity with isStoneOwner false. Both receive
                // the user's own id as a string and an empty erpCode.
                getContext().startActivity(new Intent(getContext(), currentUser.getUserType().equals("hxhz") ?
                        HuoZhuActivity.class : StoneOwnerCenterActivity.class)
                        .putExtra("userId", "" + currentUser.getId())
                        .putExtra("erpCode", "")
                        .putExtra("isMyself", true)
                        .putExtra("isStoneOwner", currentUser.getUserType().equals("hxhz")));
                break;
            case R.id.layout_my_collection: // 我的收藏
                getContext().startActivity(new Intent(getContext(), MyCollectionActivity.class));
                break;
            case R.id.layout_permission_setting_up:
                getContext().startActivity(new Intent(getContext(), PermissionActivity.class));
                break;
            case R.id.layout_customer_service:
                Intent intent = new Intent(getContext(), ProductEgCenterActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.layout_upload_stone_img: {
                getContext().startActivity(new Intent(getContext(), UploadingStoneImageActivity.class));
                break;
            }
            case R.id.layout_service_center:
                // Opens only for user types ckfw, scfw and erpadmin; for any other type that can
                // see the row, the tap does nothing.
                if (currentUser.getUserType().equals("ckfw") ||
                        currentUser.getUserType().equals("scfw") || currentUser.getUserType().equals("erpadmin")) {
                    getContext().startActivity(new Intent(getContext(), ServiceMyActivity.class)
                            .putExtra("type", "server"));
                }
                break;
            case R.id.layout_my_message:
                startActivity(new Intent(getContext(), PushDetailActivity.class).putExtra("type", "center"));
                break;
            case R.id.layout_dispatch_center:
                startActivity(new Intent(getContext(), ServiceDispatchActivity.class));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_login:
                getContext().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.btn_focus:
                startActivity(new Intent(getContext(), FansAndFocusActivity.class).putExtra("type", "gz"));
                break;

            case R.id.btn_fans:
                startActivity(new Intent(getContext(), FansAndFocusActivity.class).putExtra("type", "fans"));
                break;

            case R.id.layout_name_phone:
                getContext().startActivity(new Intent(getActivity(), PersonMessageActivity.class));
                break;
            case R.id.img_app_support:
                startActivity(new Intent(getContext(), AppCustomerCenterActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.IntPair intPair) {
        // first is the fan count and second is the follow count. Example: an IntPair of 3 and 7
        // shows 3 fans and 7 follows.
        tvFansNum.setText("粉丝  " + intPair.first);
        tvFocusNum.setText("关注  " + intPair.second);
    }

    /**
     * Undoes the last market switch, for example after the sync fails. Only one step is kept, so
     * two reverts in a row do not go back further. The market code is passed to setSelectedIndex,
     * which counts from 1 as the market codes do.
     */
    @Subscribe
    public void onEventMainThread(Holders.MarketRevert marker) {
        // This handler itself starts no sync call, unlike a selection made through setupDropMenu.
        BelreNixApplication.instance.erpId = previousMarket;
        currentMarket = previousMarket;
        mDropMenuLayout.setSelectedIndex(previousMarket);
    }

    private void loadFollowCounts() {
        if (null != getBasicActivity().getCurrentLoginUser())
            StoneApi.getInstance().fansAndGzSize("" + getBasicActivity().getCurrentLoginUser().getId(), new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The response can arrive after onDestroyView has nulled the bound views. Both
                    // count views are cleared together, so checking one of them is enough.
                    if (null == tvFocusNum) {
                        return;
                    }
                    try {
                        // Expects a JSON object with integer gzSize and fansSize. A malformed body
                        // or a missing key throws JSONException, which is printed and leaves the
                        // counts as they were. If only fansSize is missing, the follow count has
                        // already been written.
                        JSONObject object = new JSONObject(response.toString());
                        tvFocusNum.setText("关注  " + object.getInt("gzSize"));
                        tvFansNum.setText("粉丝  " + object.getInt("fansSize"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object response, int errorCode) {

                }
            });
    }

    /**
     * Set by PersonFragmentNew$$ViewBinder.bind and nulled by its unbind; each annotation id must
     * match the one used there.
     */
    @Bind(R.id.img_avatar)
    BGAImageView imgAvatar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.layout_peronal_head)
    RelativeLayout layoutPersonalHead;
    @Bind(R.id.layout_business_handling)
    RelativeLayout layoutBusinessHandling;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.layout_my_friend_center)
    RelativeLayout layoutMyFriendCenter;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.layout_permission_setting_up)
    RelativeLayout layoutPermissionSettingUp;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.layout_upload_stone_img)
    RelativeLayout layoutUploadStoneImg;
    @Bind(R.id.line4)
    View line4;
    @Bind(R.id.layout_my_message)
    RelativeLayout layoutMessageCenter;
    @Bind(R.id.line5)
    View line5;
    @Bind(R.id.layout_my_collection)
    RelativeLayout layoutMyCollection;
    @Bind(R.id.layout_customer_service)
    RelativeLayout layoutCustomerService;
    @Bind(R.id.line6)
    View line6;
    @Bind(R.id.layout_service_center)
    RelativeLayout layoutServiceCenter;
    @Bind(R.id.line7)
    View line7;
    @Bind(R.id.layout_dispatch_center)
    RelativeLayout layoutDispatchCenter;
    @Bind(R.id.line8)
    View line8;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.layout_un_login)
    RelativeLayout layoutUnLogin;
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

    String userType;

}
