/*
 * Binds a PwmsBalanceDtlSLAct's views to its fields by resource id and sends taps on two of those
 * views to the target's onClick. Every lookup is a required one, so bind needs the layout already
 * in place, and ButterKnife reports a missing id using the description text passed with it. unbind
 * clears the same fields afterwards so the target no longer holds the views.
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

public class PwmsBalanceDtlSLAct$$ViewBinder<T extends PwmsBalanceDtlSLAct> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // The top-right view needs both a field and a click handler, so the found view is kept in a
    // local and reused for the cast and for the listener.
    View view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
    target.mBtnTopRight = (TextView) finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
    // DebouncingOnClickListener filters rapid repeat taps before forwarding, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRecycleList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
    target.mBtnSure = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_btn_sure, "field 'mBtnSure'"), R.id.tv_btn_sure, "field 'mBtnSure'");
    target.mLLSum = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_sum, "field 'mLLSum'"), R.id.ll_sum, "field 'mLLSum'");
    target.mTvTotalNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'"), R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalVolume = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'"), R.id.tv_total_volume, "field 'mTvTotalVolume'");
    target.mLabelTotalArea = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'"), R.id.tv_label_total_area, "field 'mLabelTotalArea'");
    target.mLabelTotalSl = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'"), R.id.tv_label_total_num, "field 'mLabelTotalSl'");
    target.mLabelTotalSLNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'"), R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
    target.mTvTotalSLNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'"), R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
    // The back icon only gets a click handler and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the twelve fields that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mBtnTopRight = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mBtnSure = null;
    target.mLLSum = null;
    target.mTvTotalNum = null;
    target.mTvTotalVolume = null;
    target.mLabelTotalArea = null;
    target.mLabelTotalSl = null;
    target.mLabelTotalSLNum = null;
    target.mTvTotalSLNum = null;
  }
}
