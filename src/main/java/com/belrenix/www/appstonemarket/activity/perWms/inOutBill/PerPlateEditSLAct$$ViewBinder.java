/*
 * Connects PerPlateEditSLAct to its layout. bind looks up each required view by id from the source
 * and casts it into the matching activity field. It then hooks click listeners that all forward to
 * the activity's single onClick, which switches on the view id. unbind clears the stored fields so
 * the activity no longer holds those views.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateEditSLAct$$ViewBinder<T extends PerPlateEditSLAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The recovery button is both stored and listened to,
    // while the back and save views only get listeners.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.tv_btn_recovery, "field 'mBtnRecovery' and method 'onClick'");
    target.mBtnRecovery = finder.castView(view, R.id.tv_btn_recovery, "field 'mBtnRecovery'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mRecycleList = null;
    target.mBtnRecovery = null;
  }
}
