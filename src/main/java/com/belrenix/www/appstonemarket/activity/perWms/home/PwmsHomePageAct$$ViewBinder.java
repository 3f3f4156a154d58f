/*
 * Connects the views of the home page layout to the activity's fields and click handler, and later
 * clears those fields. bind looks up each id inside source through the Finder and casts the view
 * to the field's type. Five clickable ids are wired to target.OnClick, which tells them apart by
 * view id. unbind only sets the fields back to null, so it belongs after bind, once the views are
 * no longer used; the click listeners stay attached to the views.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * T is any PwmsHomePageAct or subclass, so the same binder fills the fields that subclasses
 * inherit.
 */
public class PwmsHomePageAct$$ViewBinder<T extends PwmsHomePageAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when the id is missing from source, and the quoted text
   * names the field or method in that error; castView then checks that the view fits the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvBlockNum = finder.castView(finder.findRequiredView(source, R.id.tv_block_num, "field 'tvBlockNum'"), R.id.tv_block_num, "field 'tvBlockNum'");
    target.tvSlabNum = finder.castView(finder.findRequiredView(source, R.id.tv_slab_num, "field 'tvSlabNum'"), R.id.tv_slab_num, "field 'tvSlabNum'");
    target.mIVSetBg = finder.castView(finder.findRequiredView(source, R.id.iv_set_bg, "field 'mIVSetBg'"), R.id.iv_set_bg, "field 'mIVSetBg'");
    target.mTvHZName = finder.castView(finder.findRequiredView(source, R.id.tv_hz_name, "field 'mTvHZName'"), R.id.tv_hz_name, "field 'mTvHZName'");
    target.imgFriendsAvatar = finder.castView(finder.findRequiredView(source, R.id.img_friends_avatar, "field 'imgFriendsAvatar'"), R.id.img_friends_avatar, "field 'imgFriendsAvatar'");
    target.imgFriendsAvatarJr = finder.castView(finder.findRequiredView(source, R.id.img_friends_avatar_jr, "field 'imgFriendsAvatarJr'"), R.id.img_friends_avatar_jr, "field 'imgFriendsAvatarJr'");
    // The view is kept in a local variable because this id needs both a field and a click
    // listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_bl_stock, "field 'mLLBLStock' and method 'OnClick'");
    target.mLLBLStock = finder.castView(view, R.id.ll_bl_stock, "field 'mLLBLStock'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sl_stock, "field 'mLLSLStock' and method 'OnClick'");
    target.mLLSLStock = finder.castView(view, R.id.ll_sl_stock, "field 'mLLSLStock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvLinkManName = finder.castView(finder.findRequiredView(source, R.id.tv_link_man_name, "field 'tvLinkManName'"), R.id.tv_link_man_name, "field 'tvLinkManName'");
    target.tvLinkManPhone = finder.castView(finder.findRequiredView(source, R.id.tv_link_man_phone, "field 'tvLinkManPhone'"), R.id.tv_link_man_phone, "field 'tvLinkManPhone'");
    target.tvAdress = finder.castView(finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'"), R.id.tv_adress, "field 'tvAdress'");
    target.layoutTab = finder.castView(finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'"), R.id.layout_tab, "field 'layoutTab'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.activityHuoZhu = finder.castView(finder.findRequiredView(source, R.id.activity_huo_zhu, "field 'activityHuoZhu'"), R.id.activity_huo_zhu, "field 'activityHuoZhu'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.appbar = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLLBack' and method 'OnClick'");
    target.mLLBack = finder.castView(view, R.id.ll_back, "field 'mLLBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgBg = finder.castView(finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'"), R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.layout_msg_adress, "field 'mLLAddress' and method 'OnClick'");
    target.mLLAddress = finder.castView(view, R.id.layout_msg_adress, "field 'mLLAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_msg_link, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears all twenty bound fields so the activity no longer holds its views; the listeners set in
   * bind are left in place.
   */
  @Override public void unbind(T target) {
    target.tvBlockNum = null;
    target.tvSlabNum = null;
    target.mIVSetBg = null;
    target.mTvHZName = null;
    target.imgFriendsAvatar = null;
    target.imgFriendsAvatarJr = null;
    target.mLLBLStock = null;
    target.mLLSLStock = null;
    target.tvLinkManName = null;
    target.tvLinkManPhone = null;
    target.tvAdress = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.activityHuoZhu = null;
    target.toolbar = null;
    target.appbar = null;
    target.tvTitle = null;
    target.mLLBack = null;
    target.imgBg = null;
    target.mLLAddress = null;
  }
}
