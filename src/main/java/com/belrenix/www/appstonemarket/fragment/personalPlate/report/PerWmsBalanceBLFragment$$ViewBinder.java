/*
 * Binds the four required views of the balance fragment by id onto its fields, and clears them on
 * unbind. findRequiredView reports the field name when an id is not found in the source, and
 * castView converts the found view to the field's type.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerWmsBalanceBLFragment$$ViewBinder<T extends PerWmsBalanceBLFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
    target.mTvTotalVolume = finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mTvTotalNum = null;
    target.mTvTotalVolume = null;
  }
}
