/*
 * Binds the title, filter button, refresh layout, list and confirm button of the block selection
 * screen onto the activity. Clicks on the filter button, the confirm button and the back icon are
 * routed to the activity's onClick. bind must run before those fields are used, and unbind nulls
 * the five stored fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateSelBlockAct$$ViewBinder<T extends PerPlateSelBlockAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
    target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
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
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is looked up only to attach the listener. It gets no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mBtnTopRight = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mBtnSure = null;
  }
}
