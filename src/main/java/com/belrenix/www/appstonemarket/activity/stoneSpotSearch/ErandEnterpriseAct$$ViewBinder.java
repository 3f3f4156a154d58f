/*
 * Connects ErandEnterpriseAct's view fields to the views in its layout. It routes clicks on the
 * back icon and the top-right button to the activity's onClick through debouncing listeners. bind
 * must run before the activity reads any of these fields, and unbind sets every field back to
 * null.
 */
package com.belrenix.www.appstonemarket.activity.stoneSpotSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ErandEnterpriseAct$$ViewBinder<T extends ErandEnterpriseAct> implements ButterKnife.ViewBinder<T>
{
  public ErandEnterpriseAct$$ViewBinder()
  {
  }

  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The view is kept in a local because it is both the field value and the click source;
    // findRequiredView fails instead of returning null when the id is missing from the layout.
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");

    target.ivBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, with the field name
    // passed only for the error message.
    target.mTvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");

    target.mTvCreateNew = ((TextView)finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // mViewLine and mViewEmpty are declared as plain View, so they are assigned without castView.
    target.mViewLine = ((View)finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'"));
    target.mLLSoso = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_soso, "field 'mLLSoso'"), R.id.ll_soso, "field 'mLLSoso'"));
    target.mRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'"));
    target.mRecycleList = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'"));
    target.mViewEmpty = ((View)finder.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'"));
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  public void unbind(T target)
  {
    target.ivBack = null;
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mViewLine = null;
    target.mLLSoso = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mViewEmpty = null;
  }
}
