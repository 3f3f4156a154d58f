/*
 * Binds the views of a home-screen fragment layout to fields on a NewHomeFragmentS target through
 * ButterKnife, and clears those fields again. bind looks up each id in source through the Finder,
 * stores the result on the target, and attaches click forwarding to eight of the views. Clicks on
 * those eight views all go to the single target method onViewClicked. unbind must come after bind;
 * it nulls every field bind assigned but leaves the click listeners on the views.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class NewHomeFragmentS$$ViewBinder<T extends NewHomeFragmentS> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the whole binding in one pass; the Finder decides how an id is looked up in source, so
   * the same code serves whatever container kind the Finder handles.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces it before its next use, so no
    // earlier view leaks into a later step.
    View view;
    // findRequiredView throws an IllegalStateException whose message includes this description
    // string if the id is absent. A layout missing any of these ids therefore fails here, at bind
    // time, instead of later with a null field.
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mainVp'");
    // castView converts the found View to the field's declared type and fails with a message
    // naming the field if the view has the wrong class.
    target.mainVp = finder.castView(view, R.id.main_vp, "field 'mainVp'");
    view = finder.findRequiredView(source, R.id.img_add_friend_message, "field 'sendMessage'");
    target.sendMessage = finder.castView(view, R.id.img_add_friend_message, "field 'sendMessage'");
    view = finder.findRequiredView(source, R.id.layout_choose_send_type1, "field 'layoutChooseSendType1'");
    // Stored without castView, so the field's type must accept a plain View; the same holds for
    // the other directly assigned fields below.
    target.layoutChooseSendType1 = view;
    view = finder.findRequiredView(source, R.id.layout_choose_send_type2, "field 'layoutChooseSendType2'");
    target.layoutChooseSendType2 = view;
    view = finder.findRequiredView(source, R.id.layout_main_title, "field 'layoutMainTitle'");
    target.layoutMainTitle = view;
    view = finder.findRequiredView(source, R.id.view_dark, "field 'vDark'");
    target.vDark = view;
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.layout_push_center, "field 'layoutPushCenter'");
    target.layoutPushCenter = finder.castView(view, R.id.layout_push_center, "field 'layoutPushCenter'");
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = finder.findRequiredView(source, R.id.layout_send_slab_msg, "field 'layoutSendSlabMsg' and method 'onViewClicked'");
    target.layoutSendSlabMsg = finder.castView(view, R.id.layout_send_slab_msg, "field 'layoutSendSlabMsg'");
    // DebouncingOnClickListener forwards to doClick but drops a tap that arrives before the
    // previous one's handling has been released on the main thread. A quick double tap therefore
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // The clicked view is passed through unchanged, so onViewClicked must tell these send-type
        // views apart by their id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send_block_msg, "field 'layoutSendBlockMsg' and method 'onViewClicked'");
    target.layoutSendBlockMsg = finder.castView(view, R.id.layout_send_block_msg, "field 'layoutSendBlockMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send_hgy_msg, "field 'layoutSendHgyMsg' and method 'onViewClicked'");
    target.layoutSendHgyMsg = finder.castView(view, R.id.layout_send_hgy_msg, "field 'layoutSendHgyMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send_life_msg, "field 'layoutSendLifeMsg' and method 'onViewClicked'");
    target.layoutSendLifeMsg = finder.castView(view, R.id.layout_send_life_msg, "field 'layoutSendLifeMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.v_fall_line, "field 'vFallLine'");
    target.vFallLine = view;
    view = finder.findRequiredView(source, R.id.img_stone_owner_List, "field 'imgStoneOwnerList'");
    target.imgStoneOwnerList = finder.castView(view, R.id.img_stone_owner_List, "field 'imgStoneOwnerList'");
    view = finder.findRequiredView(source, R.id.layout_fall_line, "field 'layoutFallLine'");
    target.layoutFallLine = finder.castView(view, R.id.layout_fall_line, "field 'layoutFallLine'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
    target.btnAll = view;
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'");
    target.btnFocus = view;
    view = finder.findRequiredView(source, R.id.img_new_msg_all, "field 'imgNewMsgAll'");
    target.imgNewMsgAll = finder.castView(view, R.id.img_new_msg_all, "field 'imgNewMsgAll'");
    view = finder.findRequiredView(source, R.id.img_new_msg_friend, "field 'tvNewMsgFriend'");
    target.tvNewMsgFriend = finder.castView(view, R.id.img_new_msg_friend, "field 'tvNewMsgFriend'");
    view = finder.findRequiredView(source, R.id.img_search_friend_msg, "field 'imgSearchMsg'");
    target.imgSearchMsg = finder.castView(view, R.id.img_search_friend_msg, "field 'imgSearchMsg'");
    view = finder.findRequiredView(source, R.id.layout_search_msg, "field 'layoutSearchMsg'");
    target.layoutSearchMsg = finder.castView(view, R.id.layout_search_msg, "field 'layoutSearchMsg'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_quit_search, "field 'tvQuitSearch'");
    target.tvQuitSearch = finder.castView(view, R.id.tv_quit_search, "field 'tvQuitSearch'");
    view = finder.findRequiredView(source, R.id.home_ad_pager, "field 'mHomeAdViewPager'");
    target.mHomeAdViewPager = finder.castView(view, R.id.home_ad_pager, "field 'mHomeAdViewPager'");
    // This view gets a listener but no field. The fragment can reach it only through the View
    // argument of onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_send_fl_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the view above, only the click handler is bound. Together with the four send views that
    // also have fields, this makes eight views that route to onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_send_buy_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the same 26 fields that bind set, so the target stops referencing the old view tree.
   * Any access to them before the next bind sees null. The click listeners set in bind are not
   * removed and keep their reference to target.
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
