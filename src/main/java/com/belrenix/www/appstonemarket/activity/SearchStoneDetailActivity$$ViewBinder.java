/*
 * ButterKnife binder for SearchStoneDetailActivity. bind looks up the required iv_back view,
 * stores it in ivBack and makes its clicks call setClickListener; unbind clears ivBack.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class SearchStoneDetailActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setClickListener'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next
    // main-thread pass, so a double tap calls setClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
  }
}
