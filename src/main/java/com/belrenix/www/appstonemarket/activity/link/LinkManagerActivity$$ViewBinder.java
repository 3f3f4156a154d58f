/*
 * Binds LinkManagerActivity's annotated view fields to views looked up by id in the source, and
 * sends clicks on the back and add views to its onClicked method. Each lookup uses
 * findRequiredView, so a layout missing any of these ids makes bind fail instead of leaving a
 * field null. unbind clears the same five fields.
 */
package com.belrenix.www.appstonemarket.activity.link;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class LinkManagerActivity$$ViewBinder<T extends LinkManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so that one lookup serves both the field cast and the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener filters out rapid repeat clicks before it forwards the
    // click to onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.mTVTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTVTitle'"), R.id.tv_title, "field 'mTVTitle'");
    view = finder.findRequiredView(source, R.id.tv_link_add, "field 'mTvLinkAdd' and method 'onClicked'");
    target.mTvLinkAdd = finder.castView(view, R.id.tv_link_add, "field 'mTvLinkAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mListLink = finder.castView(finder.findRequiredView(source, R.id.list_link, "field 'mListLink'"), R.id.list_link, "field 'mListLink'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds the views. Listeners already set on
    // those views are left in place.
    target.ivBack = null;
    target.mTVTitle = null;
    target.mTvLinkAdd = null;
    target.mRefreshLayout = null;
    target.mListLink = null;
  }
}
