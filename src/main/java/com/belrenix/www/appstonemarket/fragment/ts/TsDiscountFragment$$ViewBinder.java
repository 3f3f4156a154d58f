/*
 * Looks up the refresh layout and recycler view of a TsDiscountFragment and stores them on its
 * fields, failing at bind time if either id is missing or of the wrong type. unbind sets both back
 * to null, which is why the fragment null-checks mRefreshLayout in its request callbacks.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class TsDiscountFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ts.TsDiscountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRecycleList = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecycleList = null;
  }
}
