/*
 * Binds the fragment's eight view fields to views looked up by id in the source, and clears those
 * fields again on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerWmsStorageDtlSLFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsStorageDtlSLFragment> implements butterknife.ButterKnife.ViewBinder<T> {


  /**
   * Each id is looked up as required, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted text names the field in that error, and castView converts
   * the found view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
    target.mTvTotalVolume = finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
    view = finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
    target.mLabelTotalArea = finder.castView(view, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
    view = finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
    target.mLabelTotalSl = finder.castView(view, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
    view = finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
    target.mLabelTotalSLNum = finder.castView(view, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
    view = finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
    target.mTvTotalSLNum = finder.castView(view, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
  }

  /**
   * Nulls the same eight fields that bind fills, so the fragment keeps no view references after
   * its views are gone. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {

    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mTvTotalNum = null;
    target.mTvTotalVolume = null;
    target.mLabelTotalArea = null;
    target.mLabelTotalSl = null;
    target.mLabelTotalSLNum = null;
    target.mTvTotalSLNum = null;
  }
}
