/*
 * Binds the fragment's mainList field to the required R.id.main_list view found in the given
 * source, and sets it back to null in unbind so the fragment keeps no reference to the view
 * afterwards.
 */
package com.belrenix.www.appstonemarket.fragment.stoneSpotSearch;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class StoneRankFragment$$ViewBinder<T extends StoneRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
  }

  @Override
  public void unbind(T target) {
    target.mainList = null;
  }
}
