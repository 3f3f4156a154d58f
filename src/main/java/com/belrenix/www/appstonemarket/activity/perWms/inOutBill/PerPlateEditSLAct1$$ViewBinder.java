/*
 * Connects the screen's title, list and recovery-button views to the activity's fields by their
 * ids. Taps on the back icon and on the save button go through debouncing listeners to the one
 * onClick method, which tells them apart by view id. Each lookup fails with the given field
 * description if the id is missing from the layout. unbind nulls the three view fields but leaves
 * the click listeners attached.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateEditSLAct1$$ViewBinder<T extends PerPlateEditSLAct1> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'"); 
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'"); 
    view = finder.findRequiredView(source, R.id.tv_btn_recovery, "field 'mBtnRecovery'");
    target.mBtnRecovery = finder.castView(view, R.id.tv_btn_recovery, "field 'mBtnRecovery'"); 
    // Both click targets share onClick, and the debouncing listener filters out rapid repeated
    // taps, so a double tap on save does not run the save path twice.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mRecycleList = null;
    target.mBtnRecovery = null;
  }
}
