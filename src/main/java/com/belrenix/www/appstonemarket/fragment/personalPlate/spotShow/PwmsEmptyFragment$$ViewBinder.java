/*
 * Looks up the fragment's list, refresh, counter and button views in the layout and stores them in
 * the target's fields. It routes taps on the select-all and show buttons to the fragment's single
 * onClick. unbind nulls the same five fields so the fragment no longer holds the views.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsEmptyFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow.PwmsEmptyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup; each required lookup fails with the quoted
    // field description if the id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.btn_sel_all, "field 'mBtnSelAll' and method 'onClick'");
    target.mBtnSelAll = finder.castView(view, R.id.btn_sel_all, "field 'mBtnSelAll'");
    // Both buttons share target.onClick, which tells them apart by view id; the debouncing
    // listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sel_num, "field 'mTvSelNum'");
    target.mTvSelNum = finder.castView(view, R.id.tv_sel_num, "field 'mTvSelNum'");
    view = finder.findRequiredView(source, R.id.btn_to_show, "field 'mBtnToShowOrCancel' and method 'onClick'");
    target.mBtnToShowOrCancel = finder.castView(view, R.id.btn_to_show, "field 'mBtnToShowOrCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mBtnSelAll = null;
    target.mTvSelNum = null;
    target.mBtnToShowOrCancel = null;
  }
}
