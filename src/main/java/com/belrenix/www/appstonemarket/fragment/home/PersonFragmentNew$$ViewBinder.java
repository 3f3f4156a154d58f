/*
 * Connects PersonFragmentNew's fields to the views in its inflated layout and wires click
 * handling, in the form ButterKnife expects for a generated binder. bind looks up each id in the
 * source view, casts it to the field's type and stores it on the target. For clickable ids it also
 * attaches a DebouncingOnClickListener whose doClick forwards the view to target.onViewClicked,
 * which branches on the view id. unbind clears the same fields. ButterKnife.bind in onCreateView
 * runs bind and ButterKnife.unbind in onDestroyView runs unbind, so the fields are usable only
 * between those two calls.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout.DropMenuLayout;

/**
 * The type bound T lets one binder serve PersonFragmentNew or a subclass of it, since it only
 * touches fields and the onViewClicked method declared there.
 */
public class PersonFragmentNew$$ViewBinder<T extends PersonFragmentNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per created view, with source being the root view inflated in onCreateView. Each
     * lookup is required, so an id missing from the layout stops binding with an exception
     * carrying the quoted description, and the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each castView or listener call reads it before the
        // next lookup overwrites it.
        View view;
        // The third argument only feeds the error message; it does not select the view.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView converts to the declared field type, TextView here, and fails with the same
        // description if the layout holds a view of another class.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This description names both the field and the handler because the same id also gets a
        // click listener just below.
        view = (View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener calls doClick only when no other debounced click is
            // pending, so a fast double tap, or taps on two rows in the same moment, starts one
            // screen rather than two.
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
        target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
        view = (View) finder.findRequiredView(source, R.id.layout_peronal_head, "field 'layoutPersonalHead' and method 'onViewClicked'");
        target.layoutPersonalHead = finder.castView(view, R.id.layout_peronal_head, "field 'layoutPersonalHead'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_business_handling, "field 'layoutBusinessHandling' and method 'onViewClicked'");
        target.layoutBusinessHandling = finder.castView(view, R.id.layout_business_handling, "field 'layoutBusinessHandling'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_my_friend_center, "field 'layoutMyFriendCenter' and method 'onViewClicked'");
        target.layoutMyFriendCenter = finder.castView(view, R.id.layout_my_friend_center, "field 'layoutMyFriendCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_my_collection, "field 'layoutMyCollection' and method 'onViewClicked'");
        target.layoutMyCollection = finder.castView(view, R.id.layout_my_collection, "field 'layoutMyCollection'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_permission_setting_up, "field 'layoutPermissionSettingUp' and method 'onViewClicked'");
        target.layoutPermissionSettingUp = finder.castView(view, R.id.layout_permission_setting_up, "field 'layoutPermissionSettingUp'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_customer_service, "field 'layoutCustomerService' and method 'onViewClicked'");
        target.layoutCustomerService = finder.castView(view, R.id.layout_customer_service, "field 'layoutCustomerService'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_upload_stone_img, "field 'layoutUploadStoneImg' and method 'onViewClicked'");
        target.layoutUploadStoneImg = finder.castView(view, R.id.layout_upload_stone_img, "field 'layoutUploadStoneImg'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The id layout_my_message fills the field layoutMessageCenter, so renaming either one
        // means editing both the layout and the @Bind annotation on that field.
        view = (View) finder.findRequiredView(source, R.id.layout_my_message, "field 'layoutMessageCenter' and method 'onViewClicked'");
        target.layoutMessageCenter = finder.castView(view, R.id.layout_my_message, "field 'layoutMessageCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_service_center, "field 'layoutServiceCenter' and method 'onViewClicked'");
        target.layoutServiceCenter = finder.castView(view, R.id.layout_service_center, "field 'layoutServiceCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_dispatch_center, "field 'layoutDispatchCenter' and method 'onViewClicked'");
        target.layoutDispatchCenter = finder.castView(view, R.id.layout_dispatch_center, "field 'layoutDispatchCenter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_un_login, "field 'layoutUnLogin' and method 'onViewClicked'");
        target.layoutUnLogin = finder.castView(view, R.id.layout_un_login, "field 'layoutUnLogin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
        // Divider lines are declared as plain View, so the result is stored without castView;
        // updateMenuVisibility shows and hides each one together with its menu row.
        target.line1 = view;
        view = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = view;
        view = (View) finder.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line3 = view;
        view = (View) finder.findRequiredView(source, R.id.line4, "field 'line4'");
        target.line4 = view;
        view = (View) finder.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line5 = view;
        view = (View) finder.findRequiredView(source, R.id.line6, "field 'line6'");
        target.line6 = view;
        view = (View) finder.findRequiredView(source, R.id.line7, "field 'line7'");
        target.line7 = view;
        view = (View) finder.findRequiredView(source, R.id.line8, "field 'line8'");
        target.line8 = view;
        view = (View) finder.findRequiredView(source, R.id.layout_name_phone, "field 'layoutNamePhone' and method 'onViewClicked'");
        target.layoutNamePhone = finder.castView(view, R.id.layout_name_phone, "field 'layoutNamePhone'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onViewClicked'");
        // btnFocus and btnFans are declared as View, so no cast is needed even though they take
        // clicks.
        target.btnFocus = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_fans, "field 'btnFans' and method 'onViewClicked'");
        target.btnFans = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_focus_num, "field 'tvFocusNum'");
        target.tvFocusNum = finder.castView(view, R.id.tv_focus_num, "field 'tvFocusNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
        target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
        view = (View) finder.findRequiredView(source, R.id.drop_menu_market, "field 'mDropMenuLayout'");
        // The explicit cast to DropMenuLayout sits alongside castView. This field is the market
        // switch that setupDropMenu and the MarketRevert handler drive.
        target.mDropMenuLayout = (DropMenuLayout) finder.castView(view, R.id.drop_menu_market, "field 'mDropMenuLayout'");

        // img_app_support and pay_inter have no field, so only a listener is attached, and unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.img_app_support, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The listener set on pay_inter here is replaced in onViewCreated, where setupPayListener
        // calls setOnClickListener on the same view with a plain listener that opens
        // PayDetailActivity.
        view = (View) finder.findRequiredView(source, R.id.pay_inter, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Called from ButterKnife.unbind in onDestroyView. Only fields are nulled; the listeners stay
     * on the old views. Code that can run after this, such as the network callback in
     * loadFollowCounts, must check a field for null before using it.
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
        // Any new @Bind field needs a matching line both in bind and here, or it keeps pointing at
        // a destroyed view.
        target.mDropMenuLayout = null;
    }
}
