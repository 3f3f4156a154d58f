/*
 * Generated ButterKnife binder that looks up the activity's back arrow, list and title views and
 * stores them in its fields. findRequiredView fails on a missing id, so the layout must contain
 * all three. The back arrow gets a debouncing click listener that calls onViewClicked. unbind
 * clears the same three fields so the views can be released.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServiceGradeActivity$$ViewBinder<T extends ServiceGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.mainList = null;
    target.mTvTitle = null;
  }
}
