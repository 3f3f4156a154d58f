/*
 * Binds views in the activity's layout to the activity's fields by resource id and sends clicks on
 * the back icon and the top-right text to the activity's onClick. bind looks each view up in
 * source, so the layout must already be inflated; unbind clears the same seven fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.spotShow;

import android.view.View;

import com.belrenix.www.appstonemarket.R;

public class PwmsSpotShowPicAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.perWms.spotShow.PwmsSpotShowPicAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in the error it raises when a required id is
    // not found in source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so rapid taps call onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // mViewLine is declared as a plain View, so the found view is assigned without castView.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.ll_soso, "field 'mLLSoso'");
    target.mLLSoso = finder.castView(view, R.id.ll_soso, "field 'mLLSoso'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
  }

  /**
   * Nulling every bound field releases the view references so the activity no longer holds views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mViewLine = null;
    target.mLLSoso = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
  }
}
