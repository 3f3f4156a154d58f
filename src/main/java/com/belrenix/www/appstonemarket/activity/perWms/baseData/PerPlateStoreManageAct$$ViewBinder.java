/*
 * Wires the activity's views to its fields and its click handling. bind looks up each required
 * view by id in the source, casts it into the matching field of the target, and attaches debounced
 * listeners. These send taps on the top-right button and the back icon to the target's single
 * onClick, which tells them apart by view id. unbind clears the four view fields afterward.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;

public class PerPlateStoreManageAct$$ViewBinder<T extends PerPlateStoreManageAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    // The back icon has no field; it is looked up only to attach the listener, and
    // findRequiredView reports the given description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
  }
}
