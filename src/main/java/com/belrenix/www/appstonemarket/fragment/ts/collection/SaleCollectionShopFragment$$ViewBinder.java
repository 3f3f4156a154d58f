/*
 * Binds a SaleCollectionShopFragment's refresh_layout and recycle_view to its mRefreshLayout and
 * mRecycleList fields, using findRequiredView so that a missing id is rejected. unbind nulls both
 * fields again.
 */
package com.belrenix.www.appstonemarket.fragment.ts.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class SaleCollectionShopFragment$$ViewBinder<T extends SaleCollectionShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's onDestroyView reaches this through ButterKnife.unbind. That is why its
    // network callbacks test mRefreshLayout for null before using it.
    target.mRefreshLayout = null;
    target.mRecycleList = null;
  }
}
