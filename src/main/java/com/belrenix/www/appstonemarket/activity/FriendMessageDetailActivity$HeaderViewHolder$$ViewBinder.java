/*
 * Binds a HeaderViewHolder's fields to views under a given root and sends taps on the avatar,
 * username and focus button to the holder's onViewClicked(View). It follows the activity binder
 * for the shared header ids, but it takes layout_bottom_behavior as layoutBottom and has no
 * imgFlag. unbind clears the same sixteen fields that bind stores.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class FriendMessageDetailActivity$HeaderViewHolder$$ViewBinder<T extends FriendMessageDetailActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the root view handed to ButterKnife.bind in the holder's constructor. Any listed id
   * missing under it, or of another type, makes the lookup throw with the given description.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar tap reaches a case in onViewClicked(View) that does nothing.
    view = finder.findRequiredView(source, R.id.iv_item_moment_avatar, "field 'ivItemMomentAvatar' and method 'onViewClicked'");
    target.ivItemMomentAvatar = finder.castView(view, R.id.iv_item_moment_avatar, "field 'ivItemMomentAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A username tap reaches onViewClicked(View), which has no case for that id.
    view = finder.findRequiredView(source, R.id.tv_item_moment_username, "field 'tvItemMomentUsername' and method 'onViewClicked'");
    target.tvItemMomentUsername = finder.castView(view, R.id.tv_item_moment_username, "field 'tvItemMomentUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemMomentDate = finder.castView(finder.findRequiredView(source, R.id.tv_item_moment_date, "field 'tvItemMomentDate'"), R.id.tv_item_moment_date, "field 'tvItemMomentDate'");
    target.tvItemMomentContent = finder.castView(finder.findRequiredView(source, R.id.tv_item_content, "field 'tvItemMomentContent'"), R.id.tv_item_content, "field 'tvItemMomentContent'");
    target.listPhotos = finder.castView(finder.findRequiredView(source, R.id.list_photos, "field 'listPhotos'"), R.id.list_photos, "field 'listPhotos'");
    // layoutBottom here comes from layout_bottom_behavior, not the activity's layout_bottom id.
    target.layoutBottom = finder.castView(finder.findRequiredView(source, R.id.layout_bottom_behavior, "field 'layoutBottom'"), R.id.layout_bottom_behavior, "field 'layoutBottom'");
    target.layoutDetail = finder.castView(finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'"), R.id.layout_detail, "field 'layoutDetail'");
    target.lineDetail = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
    target.tvCommentnNum = finder.castView(finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentnNum'"), R.id.tv_comment_num, "field 'tvCommentnNum'");
    target.tvLikeNum = finder.castView(finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'");
    target.imgKuang = finder.castView(finder.findRequiredView(source, R.id.img_avatar_kuang, "field 'imgKuang'"), R.id.img_avatar_kuang, "field 'imgKuang'");
    target.imgWings = finder.castView(finder.findRequiredView(source, R.id.img_avatar_wings, "field 'imgWings'"), R.id.img_avatar_wings, "field 'imgWings'");
    // Focus taps lead to the holder's follow method, with a confirm dialog first when the moment
    // is already followed.
    view = finder.findRequiredView(source, R.id.layout_focus, "field 'layoutFocus' and method 'onViewClicked'");
    target.layoutFocus = finder.castView(view, R.id.layout_focus, "field 'layoutFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutFocusImg = finder.castView(finder.findRequiredView(source, R.id.layout_focus_image, "field 'layoutFocusImg'"), R.id.layout_focus_image, "field 'layoutFocusImg'");
    target.tvFocus = finder.castView(finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'"), R.id.tv_focus, "field 'tvFocus'");
    // layoutFriend is stored but takes no taps.
    target.layoutFriend = finder.castView(finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend'"), R.id.layout_friend, "field 'layoutFriend'");
  }

  /**
   * Clears fields only; the click listeners stay on the views and keep the holder reachable
   * through them.
   */
  public void unbind(T target) {
    target.ivItemMomentAvatar = null;
    target.tvItemMomentUsername = null;
    target.tvItemMomentDate = null;
    target.tvItemMomentContent = null;
    target.listPhotos = null;
    target.layoutBottom = null;
    target.layoutDetail = null;
    target.lineDetail = null;
    target.tvCommentnNum = null;
    target.tvLikeNum = null;
    target.imgKuang = null;
    target.imgWings = null;
    target.layoutFocus = null;
    target.layoutFocusImg = null;
    target.tvFocus = null;
    target.layoutFriend = null;
  }
}
