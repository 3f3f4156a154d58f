/*
 * Connects PersonFragment's fields to the views of an inflated layout and routes their clicks.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on target. Ids that need clicks get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, so one switch in the fragment handles every click. unbind undoes the field
 * part by nulling each field that bind set, and PersonFragment reaches it from onDestroyView
 * through ButterKnife.unbind. The quoted strings only label a lookup in the error raised when a
 * required view is missing or has the wrong type.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Typed on T, so the same binder serves PersonFragment and any subclass. Fields are written
 * directly on target, so they must stay visible to this package and not be made private.
 */
public class PersonFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.PersonFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that needs both a field and a listener, so the listener goes on the
        // same instance that was stored.
        View view;
        // Text views are cast to TextView. A view of any other type fails here, and the error
        // names the field.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The label names both the field and onViewClicked because this one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so onViewClicked can switch on its id. Every listener
                // below does the same.
                target.onViewClicked(v);
            }
        });
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'"), R.id.tv_user_phone, "field 'tvUserPhone'");
        // The id and the field are spelled differently, and both must stay as they are.
        // onViewClicked has no case for this id, so a tap on the row itself changes nothing.
        view = (View) finder.findRequiredView(source, R.id.layout_peronal_head, "field 'layoutPersonalHead' and method 'onViewClicked'");
        target.layoutPersonalHead = finder.castView(view, R.id.layout_peronal_head, "field 'layoutPersonalHead'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_business_handling, "field 'layoutBusinessHandling' and method 'onViewClicked'");
        target.layoutBusinessHandling = finder.castView(view, R.id.layout_business_handling, "field 'layoutBusinessHandling'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_my_friend_center, "field 'layoutMyFriendCenter' and method 'onViewClicked'");
        target.layoutMyFriendCenter = finder.castView(view, R.id.layout_my_friend_center, "field 'layoutMyFriendCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_my_collection, "field 'layoutMyCollection' and method 'onViewClicked'");
        target.layoutMyCollection = finder.castView(view, R.id.layout_my_collection, "field 'layoutMyCollection'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_permission_setting_up, "field 'layoutPermissionSettingUp' and method 'onViewClicked'");
        target.layoutPermissionSettingUp = finder.castView(view, R.id.layout_permission_setting_up, "field 'layoutPermissionSettingUp'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_customer_service, "field 'layoutCustomerService' and method 'onViewClicked'");
        target.layoutCustomerService = finder.castView(view, R.id.layout_customer_service, "field 'layoutCustomerService'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_upload_stone_img, "field 'layoutUploadStoneImg' and method 'onViewClicked'");
        target.layoutUploadStoneImg = finder.castView(view, R.id.layout_upload_stone_img, "field 'layoutUploadStoneImg'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id layout_my_message is stored in the field layoutMessageCenter. onViewClicked
        // matches on the id, so the two names can differ.
        view = (View) finder.findRequiredView(source, R.id.layout_my_message, "field 'layoutMessageCenter' and method 'onViewClicked'");
        target.layoutMessageCenter = finder.castView(view, R.id.layout_my_message, "field 'layoutMessageCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_service_center, "field 'layoutServiceCenter' and method 'onViewClicked'");
        target.layoutServiceCenter = finder.castView(view, R.id.layout_service_center, "field 'layoutServiceCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_dispatch_center, "field 'layoutDispatchCenter' and method 'onViewClicked'");
        target.layoutDispatchCenter = finder.castView(view, R.id.layout_dispatch_center, "field 'layoutDispatchCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Per onViewClicked's switch, tv_logout opens the logout confirmation and tv_login below
        // starts the login screen.
        view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks on layout_un_login reach onViewClicked, which has no case for this id, so they do
        // nothing.
        view = (View) finder.findRequiredView(source, R.id.layout_un_login, "field 'layoutUnLogin' and method 'onViewClicked'");
        target.layoutUnLogin = finder.castView(view, R.id.layout_un_login, "field 'layoutUnLogin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The eight divider views are stored as plain View, so no cast is needed. The fragment
        // shows or hides them together with the menu rows.
        target.line1 = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = (View) finder.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line4 = (View) finder.findRequiredView(source, R.id.line4, "field 'line4'");
        target.line5 = (View) finder.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line6 = (View) finder.findRequiredView(source, R.id.line6, "field 'line6'");
        target.line7 = (View) finder.findRequiredView(source, R.id.line7, "field 'line7'");
        target.line8 = (View) finder.findRequiredView(source, R.id.line8, "field 'line8'");
        view = (View) finder.findRequiredView(source, R.id.layout_name_phone, "field 'layoutNamePhone' and method 'onViewClicked'");
        target.layoutNamePhone = finder.castView(view, R.id.layout_name_phone, "field 'layoutNamePhone'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnFocus and btnFans are declared as View, so the lookup result is stored directly and
        // the listener is set through the field.
        target.btnFocus = (View) finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onViewClicked'");
        target.btnFocus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnFans = (View) finder.findRequiredView(source, R.id.btn_fans, "field 'btnFans' and method 'onViewClicked'");
        target.btnFans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These count labels get no listener. The fragment fills them from the fans and focus
        // count response and from the IntPair event.
        target.tvFocusNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum'"), R.id.tv_focus_num, "field 'tvFocusNum'");
        target.tvFansNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
        // Cast to the custom DropMenuLayout type. Its selection is handled by the fragment's
        // OnItemSelectListener, not here.
        target.mDropMenuLayout = finder.castView((View) finder.findRequiredView(source, R.id.drop_menu_market, "field 'mDropMenuLayout'"), R.id.drop_menu_market, "field 'mDropMenuLayout'");
        // Bound only for its click, with no field, so the label names just the method.
        view = (View) finder.findRequiredView(source, R.id.img_app_support, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment's onViewCreated later calls setOnClickListener on this same view, which
        // replaces this listener. pay_inter taps therefore open PayDetailActivity and do not reach
        // onViewClicked, which has no case for this id.
        view = (View) finder.findRequiredView(source, R.id.pay_inter, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls each of the 31 fields that bind assigns, in the same order, so the fragment keeps no
     * view references once its view is gone. Code that may run later, such as the fans count
     * callback, must check these fields for null.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.imgAvatar = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.layoutPersonalHead = null;
        target.layoutBusinessHandling = null;
        target.layoutMyFriendCenter = null;
        target.layoutMyCollection = null;
        target.layoutPermissionSettingUp = null;
        target.layoutCustomerService = null;
        target.layoutUploadStoneImg = null;
        target.layoutMessageCenter = null;
        target.layoutServiceCenter = null;
        target.layoutDispatchCenter = null;
        target.tvLogout = null;
        target.tvLogin = null;
        target.layoutUnLogin = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.line5 = null;
        target.line6 = null;
        target.line7 = null;
        target.line8 = null;
        target.layoutNamePhone = null;
        target.btnFocus = null;
        target.btnFans = null;
        target.tvFocusNum = null;
        target.tvFansNum = null;
        target.mDropMenuLayout = null;
    }
}
