/*
 * Connects the back icon, the title and the top-right button of PerWmsInAuditAct to its fields,
 * and sends taps on the back icon, the top-right button and the close view to its onClick. unbind
 * clears the three fields again.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsInAuditAct$$ViewBinder<T extends PerWmsInAuditAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is both stored and clickable, so a single lookup serves both, and debouncing
    // stops a double tap from triggering back twice.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close view is looked up only for its click, so it has no field to set or clear.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the three bound fields are cleared; tv_close never had a field.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mTvTitle = null;
    target.mTvCreateNew = null;
  }
}
