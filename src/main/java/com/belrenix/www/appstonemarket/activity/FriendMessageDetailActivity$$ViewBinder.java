/*
 * Connects FriendMessageDetailActivity's fields to views in its layout and wires their taps to the
 * activity's onViewClicked methods. bind looks up each id under the source view, casts it to the
 * field's type and stores it. Ids that also take taps get a debouncing listener. Most call
 * onViewClicked(View), but iv_back calls the no-argument overload. unbind clears every field that
 * bind set and leaves the listeners on the views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class FriendMessageDetailActivity$$ViewBinder<T extends FriendMessageDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a description naming the field, and the method where there is one.
   * ButterKnife puts that text into the error it throws when the id is missing under source or the
   * view has the wrong type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object is both stored in the field and given the listener, so the field and
    // the tap always refer to one view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener drops a tap that arrives before the main thread has
    // finished with the previous one. A quick double tap therefore runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which only goes back and posts the back event.
        target.onViewClicked();
      }
    });
    // Views without a tap handler are found and cast in one expression and only stored.
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_to_load, "field 'swipeToLoadLayout'"), R.id.swipe_to_load, "field 'swipeToLoadLayout'");
    target.mainList = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'mainList'"), R.id.swipe_target, "field 'mainList'");
    // From layout_comment onward, every tapped view lands in onViewClicked(View), which picks the
    // action by switching on view.getId().
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onViewClicked'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_like, "field 'layoutLike' and method 'onViewClicked'");
    target.layoutLike = finder.castView(view, R.id.layout_like, "field 'layoutLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_bottom takes no taps; the activity hides it while the comment input row is open and
    // shows it again afterwards.
    target.layoutBottom = finder.castView(finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'"), R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = finder.castView(view, R.id.tv_send_comment, "field 'tvSendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_input_comment gets a listener too, but onViewClicked(View) has no case for its id, so
    // its taps do nothing. Taps on its parent, bound next, close the input.
    view = finder.findRequiredView(source, R.id.layout_input_comment, "field 'layoutInputComment' and method 'onViewClicked'");
    target.layoutInputComment = finder.castView(view, R.id.layout_input_comment, "field 'layoutInputComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_input_comment_parent, "field 'layoutInputCommentParent' and method 'onViewClicked'");
    target.layoutInputCommentParent = finder.castView(view, R.id.layout_input_comment_parent, "field 'layoutInputCommentParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment text box is read by sendComment and cleared after a successful send.
    target.edComment = finder.castView(finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'"), R.id.ed_comment, "field 'edComment'");
    target.imgLike = finder.castView(finder.findRequiredView(source, R.id.img_like, "field 'imgLike'"), R.id.img_like, "field 'imgLike'");
    target.tvLike = finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
    // tv_delete's tap opens the delete confirmation; initViews hides the view unless the intent
    // marked the post as the user's own.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The app bar behind titleLayout is collapsed or expanded by the activity from the intent and
    // when the comment input opens.
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'appBarLayout'"), R.id.titleLayout, "field 'appBarLayout'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    // lineBottom and lineDetail are plain View fields, so findRequiredView's result is stored
    // without a cast.
    target.lineBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'lineBottom'");
    // The avatar and username listeners set here are replaced when bindHeader sets its own, since
    // a view keeps one click listener.
    view = finder.findRequiredView(source, R.id.iv_item_moment_avatar, "field 'ivItemMomentAvatar' and method 'onViewClicked'");
    target.ivItemMomentAvatar = finder.castView(view, R.id.iv_item_moment_avatar, "field 'ivItemMomentAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.layoutDetail = finder.castView(finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'"), R.id.layout_detail, "field 'layoutDetail'");
    target.lineDetail = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
    // The comment and like counts also act as tab switches; bindHeader gives them their own click
    // listeners.
    target.tvCommentnNum = finder.castView(finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentnNum'"), R.id.tv_comment_num, "field 'tvCommentnNum'");
    target.tvLikeNum = finder.castView(finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'");
    target.imgKuang = finder.castView(finder.findRequiredView(source, R.id.img_avatar_kuang, "field 'imgKuang'"), R.id.img_avatar_kuang, "field 'imgKuang'");
    target.imgWings = finder.castView(finder.findRequiredView(source, R.id.img_avatar_wings, "field 'imgWings'"), R.id.img_avatar_wings, "field 'imgWings'");
    // layout_focus's tap runs the follow flow, which first checks moment.attstatus to decide
    // whether to ask for confirmation.
    view = finder.findRequiredView(source, R.id.layout_focus, "field 'layoutFocus' and method 'onViewClicked'");
    target.layoutFocus = finder.castView(view, R.id.layout_focus, "field 'layoutFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The follow icon and label are switched between the followed and unfollowed look after each
    // refresh.
    target.layoutFocusImg = finder.castView(finder.findRequiredView(source, R.id.layout_focus_image, "field 'layoutFocusImg'"), R.id.layout_focus_image, "field 'layoutFocusImg'");
    target.tvFocus = finder.castView(finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'"), R.id.tv_focus, "field 'tvFocus'");
    target.layoutFriend = finder.castView(finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend'"), R.id.layout_friend, "field 'layoutFriend'");
    target.imgFlag = finder.castView(finder.findRequiredView(source, R.id.img_flag, "field 'imgFlag'"), R.id.img_flag, "field 'imgFlag'");
  }

  /**
   * Sets each field to null so the activity no longer holds the views. The anonymous listeners
   * still capture the target while the views exist.
   */
  public void unbind(T target) {
    target.ivBack = null;
    target.swipeToLoadLayout = null;
    target.mainList = null;
    target.layoutComment = null;
    target.layoutLike = null;
    target.layoutShare = null;
    target.layoutBottom = null;
    target.tvSendComment = null;
    target.layoutInputComment = null;
    target.layoutInputCommentParent = null;
    target.edComment = null;
    target.imgLike = null;
    target.tvLike = null;
    target.tvDelete = null;
    target.appBarLayout = null;
    target.layoutTitle = null;
    target.lineBottom = null;
    target.ivItemMomentAvatar = null;
    target.tvItemMomentUsername = null;
    target.tvItemMomentDate = null;
    target.tvItemMomentContent = null;
    target.listPhotos = null;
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
    target.imgFlag = null;
  }
}
