/*
 * Connects PerPlateSelSLAct to its layout. bind looks up each required view by id, casts it into
 * the matching activity field, and gives the top-right button, the confirm button and the back
 * icon a click listener that forwards to the activity's single onClick. The back icon gets a
 * listener but no field. unbind clears the five view fields but leaves the listeners in place.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateSelSLAct$$ViewBinder<T extends PerPlateSelSLAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout; the text argument only
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
    target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
