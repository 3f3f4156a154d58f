/*
 * Finds the list and the swipe-refresh layout in the inflated view by resource id, casts them and
 * stores them in the fragment's fields; the finder reports a missing view using the quoted field
 * name. unbind sets both fields back to null.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class ProjectExampleFragment$$ViewBinder<T extends ProjectExampleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  @Override public void unbind(T target) {
    target.mainList = null;
    target.layoutRefresh = null;
  }
}
