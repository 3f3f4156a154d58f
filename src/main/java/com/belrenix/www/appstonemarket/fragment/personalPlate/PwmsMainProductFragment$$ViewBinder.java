/*
 * Binds the main_list recycler and the layout_refresh swipe container into the fragment's fields,
 * and sets both to null on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PwmsMainProductFragment$$ViewBinder<T extends PwmsMainProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id makes binding throw.
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's request callbacks rely on this nulling: they check layoutRefresh to tell
    // whether the view is gone.
    target.mainList = null;
    target.layoutRefresh = null;
  }
}
