/*
 * Binds MainProductFragment's product grid and its pull-to-refresh layout from the inflated view.
 * unbind nulls both fields, and the fragment triggers it from onDestroyView.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class MainProductFragment$$ViewBinder<T extends MainProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: a layout missing main_list or layout_refresh makes bind throw, with
    // the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mainList = null;
    target.layoutRefresh = null;
  }
}
