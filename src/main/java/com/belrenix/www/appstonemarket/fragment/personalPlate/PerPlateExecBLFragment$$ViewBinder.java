/*
 * Binds the view with id recycle_view into the fragment's mRecycleList field when ButterKnife
 * binds, and sets that field back to null on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerPlateExecBLFragment$$ViewBinder<T extends PerPlateExecBLFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source has no view with this id, so the fragment's layout
    // must contain recycle_view.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleList = null;
  }
}
