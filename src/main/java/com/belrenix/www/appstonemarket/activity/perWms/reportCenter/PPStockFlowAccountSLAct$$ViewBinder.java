/*
 * Binds the activity's four view fields by looking each id up in the source view tree, and unbind
 * sets them back to null. The fields are only usable between bind and unbind.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PPStockFlowAccountSLAct$$ViewBinder<T extends PPStockFlowAccountSLAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, with the field name in its message, so a
    // layout lacking any of these ids fails here at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
  }
}
