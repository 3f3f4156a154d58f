/*
 * Binds the activity's title text, list view and totals bar to their layout views by ID, and
 * routes back-icon taps to the activity's onClick. findRequiredView fails fast if a view is
 * missing. unbind clears the three view fields but leaves the click listener in place.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsOutStockBillSLAct$$ViewBinder<T extends PerWmsOutStockBillSLAct>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'");
    target.mLLTotal = finder.castView(view, R.id.ll_pp_total, "field 'mLLTotal'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener folds rapid repeated taps on back into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mRecycleList = null;
    target.mLLTotal = null;
  }
}
