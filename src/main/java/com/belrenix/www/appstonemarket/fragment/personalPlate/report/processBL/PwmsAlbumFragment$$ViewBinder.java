/*
 * Butter Knife binder that fills the fragment's three @Bind fields from its inflated layout and
 * clears them again on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

// Generated code from Butter Knife. Do not modify!
public class PwmsAlbumFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain recycle_view,
    // ll_costs and view_empty.
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    view = (View) finder.findRequiredView(source, R.id.ll_costs, "field 'mLLCosts'");
    target.mLLCosts = (LinearLayout) finder.castView(view, R.id.ll_costs, "field 'mLLCosts'");
    // view_empty is stored as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views.
    target.mRecycleList = null;
    target.mLLCosts = null;
    target.view = null;
  }
}
