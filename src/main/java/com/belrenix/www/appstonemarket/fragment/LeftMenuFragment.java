/*
 * Side menu whose list header shows the logged-in user's name and avatar, or a tap-to-login
 * prompt, and whose adapter state and logout controls follow login status. onViewCreated reads the
 * current user once, builds the views and pads the header. After that, only the FlagHolder
 * EventBus event and the logout confirmation change the same header views, adapter and logout
 * button and icon. The fragment stays registered from onCreate to onDestroy, and its handlers use
 * views that bindViews sets.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.LeftMenuAdapter;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.util.Holders.FlagHolder;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class LeftMenuFragment extends BasiceFragment {
    private ListView menuList;
    private LeftMenuAdapter menuAdapter;
    /**
     * True only when the logged-in user's type is "hxhz". It is left unchanged when no one is
     * logged in, so the first load with no user keeps it false.
     */
    private boolean isDealer;
    private boolean loggedIn;
    private SystemUser currentUser;
    private ViewGroup headerLayout;
    private View headerView;
    private View footerView;
    private TextView logoutButton;
    private ImageView logoutIcon;
    private TextView userNameView;
    private TextView userTypeView;
    private BGAImageView avatarView;

    /**
     * Any non-null current user counts as logged in. For such a user, getUserType is expected to
     * be non-null, since equals is called on it.
     */
    private void loadCurrentUser() {
        currentUser = getBasicActivity().getCurrentLoginUser();
        if (currentUser != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        if (loggedIn) {
            if (currentUser.getUserType().equals("hxhz")) {
                isDealer = true;
            } else {
                isDealer = false;
            }
        }
    }

    private void confirmLogout() {
        DialogManager.getInstance().showConfirmDialogWithListener(getActivity(), "注销提示框", "确定要注销登录？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After logout, the menu is put into logged-out state here, without asking for the
                // user again: login prompt, adapter with both flags false, hidden logout controls
                // and the default avatar.
                getBasicActivity().showProgressView("正在注销");
                LogoutHelper.doLogout((BaseActivity) getActivity());
                ((BelreNixApplication) getActivity().getApplication()).loggedOut = true;
                showLoginPrompt();
                menuAdapter.setState(false, false);
                logoutIcon.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);
                avatarView.setImageResource(R.drawable.img_user_avatar);
                getBasicActivity().dismissProgressView();
                getBasicActivity().toast("注销成功");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView means an event can still arrive
        // between the view's teardown and destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_left, container, false);
    }

    @Subscribe
    public void onEventMainThread(FlagHolder event) {
        // Reads the current user again instead of taking login state from the event.
        getBasicActivity().dismissProgressView();
        SystemUser systemUser = getBasicActivity().getCurrentLoginUser();
        // With no user, the sync-failure toast is skipped while PersonFragment.postingLogoutFlag
        // is set. The menu then goes to logged-out state whatever the event's flag.
        if (systemUser == null) {
            if (!PersonFragment.postingLogoutFlag) {
                showToast("数据同步失败，请稍后再试");
            }
            showLoginPrompt();
            menuAdapter.setState(false, false);
            logoutButton.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.img_user_avatar);
            return;
        }
        // Type "hxyk" sets the adapter to (true, false) and "hxhz" to (true, true). Any other type
        // leaves the adapter as it was but still reaches the flag check below.
        if (systemUser != null && systemUser.getUserType().equals("hxyk")) {
            menuAdapter.setState(true, false);
            showUser(systemUser);
        } else if (systemUser != null && systemUser.getUserType().equals("hxhz")) {
            menuAdapter.setState(true, true);
            showUser(systemUser);
        }
        // A true flag shows the user with the logout controls. A false flag shows the login prompt
        // and hides the logout controls even though a user exists.
        if (event.flag) {
            showToast("数据同步完成");
            showUser(systemUser);
            logoutButton.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.VISIBLE);
        } else {
            showToast("数据同步失败，请稍后再试");
            showLoginPrompt();
            logoutButton.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: loadCurrentUser sets loggedIn and isDealer, which bindViews reads, and
        // bindViews creates headerLayout, which adjustHeaderPadding resizes.
        loadCurrentUser();
        bindViews(view);
        adjustHeaderPadding();
    }

    private void bindViews(View view) {

        menuList = (ListView) view.findViewById(R.id.left_menu_mainList);
        logoutButton = (TextView) view.findViewById(R.id.btn_logout);
        logoutIcon = (ImageView) view.findViewById(R.id.img_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout();
            }
        });
        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout();
            }
        });
        // The header is added before the adapter is set, and it shows the user or the login prompt
        // from the state loadCurrentUser found.
        setupHeader();
        if (loggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutIcon.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
            logoutIcon.setVisibility(View.GONE);
        }
        // The adapter starts with the initial login and dealer flags; later changes go through
        // setState.
        menuAdapter = new LeftMenuAdapter(getContext(), loggedIn, isDealer);
        menuList.setAdapter(menuAdapter);
    }

    private void setupHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_leftmenufragment, null);
        headerLayout = (ViewGroup) headerView.findViewById(R.id.header_layout);
        userNameView = (TextView) headerView.findViewById(R.id.user_name);
        userTypeView = (TextView) headerView.findViewById(R.id.user_type);
        avatarView = (BGAImageView) headerView.findViewById(R.id.user_avatar);
        menuList.addHeaderView(headerView);
        if (loggedIn) {
            showUser(currentUser);
        } else {
            showLoginPrompt();
        }
    }

    private void showLoginPrompt() {
        // Makes the name view a link to LoginActivity; showUser clears this listener again.
        userNameView.setText("点击登录");
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        userTypeView.setVisibility(View.GONE);
    }

    // Extends the header by the status bar height on translucent-status devices
    public void adjustHeaderPadding() {
        // Runs on API 19 and up only. A fixed 150 px header with a 75 px status bar becomes 225
        // px. The XML height must be a fixed size, since match_parent and wrap_content are
        // negative constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = new com.readystatesoftware.systembartint.SystemBarTintManager(getActivity()).getConfig().getStatusBarHeight();
            ToolBarCreator.dip2px(getActivity(), 50f);

            headerLayout.getLayoutParams().height = headerLayout.getLayoutParams().height + statusBarHeight;
            headerLayout.requestLayout();
        }
    }


    private void showUser(SystemUser user) {
        // Shows the name, removes the login link and hides the type label.
        userNameView.setText(user.getUserName());
        userNameView.setOnClickListener(null);
        userTypeView.setVisibility(View.GONE);
        // The avatar path from getUserHead is added to the media server base. On a load failure
        // the default avatar is set; the other callbacks do nothing.
        library.common.core.image.ImageLoader.getInstance(getContext()).display(avatarView, "http://media.example:8099" + user.getUserHead(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                avatarView.setImageResource(R.drawable.img_user_avatar);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }


}
