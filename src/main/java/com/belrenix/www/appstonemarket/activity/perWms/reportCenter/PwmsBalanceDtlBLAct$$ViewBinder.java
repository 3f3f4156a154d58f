/*
 * Wires the activity's layout into its fields. Each view is looked up by id in the source, cast,
 * and stored on the target. The back icon, share-preview button and confirm button get click
 * listeners that forward to the target's onClick. unbind clears the stored references when the
 * screen is torn down, so bind must run before any field is read.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsBalanceDtlBLAct$$ViewBinder<T extends PwmsBalanceDtlBLAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
    target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.tv_btn_sure, "field 'mBtnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sum, "field 'mLLSum'");
    target.mLLSum = finder.castView(view, R.id.ll_sum, "field 'mLLSum'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
    target.mTvTotalVolume = finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
    // The back icon only gets a listener and no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are nulled; the listeners set in bind stay attached to their views.
    target.mTvTitle = null;
    target.mBtnTopRight = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mBtnSure = null;
    target.mLLSum = null;
    target.mTvTotalNum = null;
    target.mTvTotalVolume = null;
  }
}
