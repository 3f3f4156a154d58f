/*
 * Looks up three required views in a HomeFragmentS view tree, casts each into its field on the
 * fragment, and nulls the same fields on unbind so the fragment stops holding the views.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class HomeFragmentS$$ViewBinder<T extends HomeFragmentS> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list field comes from the swipe_target id, not an id matching its name. The quoted text
    // only labels the field in the error raised when a required view is absent.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.swipe_target, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.img_add_friend_message, "field 'sendFriendMessage'");
    target.sendFriendMessage = finder.castView(view, R.id.img_add_friend_message, "field 'sendFriendMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mainList = null;
    target.swipeToLoadLayout = null;
    target.sendFriendMessage = null;
  }
}
