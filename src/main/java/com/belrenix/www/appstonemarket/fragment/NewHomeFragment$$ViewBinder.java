package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.main_vp, "field 'mainVp'");
        target.mainVp = finder.castView(view, R.id.main_vp, "field 'mainVp'");
        view = (View) finder.findRequiredView(source, R.id.img_add_friend_message, "field 'sendMessage'");
        target.sendMessage = finder.castView(view, R.id.img_add_friend_message, "field 'sendMessage'");
        view = (View) finder.findRequiredView(source, R.id.layout_choose_send_type1, "field 'layoutChooseSendType1'");
        target.layoutChooseSendType1 = view;
        view = (View) finder.findRequiredView(source, R.id.layout_choose_send_type2, "field 'layoutChooseSendType2'");
        target.layoutChooseSendType2 = view;
        view = (View) finder.findRequiredView(source, R.id.layout_main_title, "field 'layoutMainTitle'");
        target.layoutMainTitle = view;
        view = (View) finder.findRequiredView(source, R.id.view_dark, "field 'vDark'");
        target.vDark = view;
        view = (View) finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
        target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
        view = (View) finder.findRequiredView(source, R.id.layout_push_center, "field 'layoutPushCenter'");
        target.layoutPushCenter = finder.castView(view, R.id.layout_push_center, "field 'layoutPushCenter'");
        // Views that are both fields and click targets get the field set first and then the shared
        // onViewClicked handler.
        view = (View) finder.findRequiredView(source, R.id.layout_send_slab_msg, "field 'layoutSendSlabMsg' and method 'onViewClicked'");
        target.layoutSendSlabMsg = finder.castView(view, R.id.layout_send_slab_msg, "field 'layoutSendSlabMsg'");
        // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so one
        // tap opens a single compose screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_send_block_msg, "field 'layoutSendBlockMsg' and method 'onViewClicked'");
        target.layoutSendBlockMsg = finder.castView(view, R.id.layout_send_block_msg, "field 'layoutSendBlockMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_send_hgy_msg, "field 'layoutSendHgyMsg' and method 'onViewClicked'");
        target.layoutSendHgyMsg = finder.castView(view, R.id.layout_send_hgy_msg, "field 'layoutSendHgyMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_send_life_msg, "field 'layoutSendLifeMsg' and method 'onViewClicked'");
        target.layoutSendLifeMsg = finder.castView(view, R.id.layout_send_life_msg, "field 'layoutSendLifeMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.v_fall_line, "field 'vFallLine'");
        target.vFallLine = view;
        view = (View) finder.findRequiredView(source, R.id.img_stone_owner_List, "field 'imgStoneOwnerList'");
        target.imgStoneOwnerList = finder.castView(view, R.id.img_stone_owner_List, "field 'imgStoneOwnerList'");
        view = (View) finder.findRequiredView(source, R.id.layout_fall_line, "field 'layoutFallLine'");
        target.layoutFallLine = finder.castView(view, R.id.layout_fall_line, "field 'layoutFallLine'");
        view = (View) finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
        target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
        view = (View) finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
        target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
        view = (View) finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
        target.btnAll = view;
        view = (View) finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'");
        target.btnFocus = view;
        view = (View) finder.findRequiredView(source, R.id.img_new_msg_all, "field 'imgNewMsgAll'");
        target.imgNewMsgAll = finder.castView(view, R.id.img_new_msg_all, "field 'imgNewMsgAll'");
        view = (View) finder.findRequiredView(source, R.id.img_new_msg_friend, "field 'tvNewMsgFriend'");
        target.tvNewMsgFriend = finder.castView(view, R.id.img_new_msg_friend, "field 'tvNewMsgFriend'");
        view = (View) finder.findRequiredView(source, R.id.img_search_friend_msg, "field 'imgSearchMsg'");
        target.imgSearchMsg = finder.castView(view, R.id.img_search_friend_msg, "field 'imgSearchMsg'");
        view = (View) finder.findRequiredView(source, R.id.layout_search_msg, "field 'layoutSearchMsg'");
        target.layoutSearchMsg = finder.castView(view, R.id.layout_search_msg, "field 'layoutSearchMsg'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = (View) finder.findRequiredView(source, R.id.tv_quit_search, "field 'tvQuitSearch'");
        target.tvQuitSearch = finder.castView(view, R.id.tv_quit_search, "field 'tvQuitSearch'");
        view = (View) finder.findRequiredView(source, R.id.home_ad_pager, "field 'mHomeAdViewPager'");
        target.mHomeAdViewPager = finder.castView(view, R.id.home_ad_pager, "field 'mHomeAdViewPager'");

        // These two ids have only a click handler and no field, so they are looked up but not
        // stored on the target.
        view = (View) finder.findRequiredView(source, R.id.layout_send_fl_msg, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_send_buy_msg, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every bound field so the fragment stops holding the destroyed view tree. Click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mainVp = null;
        target.sendMessage = null;
        target.layoutChooseSendType1 = null;
        target.layoutChooseSendType2 = null;
        target.layoutMainTitle = null;
        target.vDark = null;
        target.tvUnread = null;
        target.layoutPushCenter = null;
        target.layoutSendSlabMsg = null;
        target.layoutSendBlockMsg = null;
        target.layoutSendHgyMsg = null;
        target.layoutSendLifeMsg = null;
        target.vFallLine = null;
        target.imgStoneOwnerList = null;
        target.layoutFallLine = null;
        target.tvAll = null;
        target.tvFocus = null;
        target.btnAll = null;
        target.btnFocus = null;
        target.imgNewMsgAll = null;
        target.tvNewMsgFriend = null;
        target.imgSearchMsg = null;
        target.layoutSearchMsg = null;
        target.etSearch = null;
        target.tvQuitSearch = null;
        target.mHomeAdViewPager = null;
    }
}
