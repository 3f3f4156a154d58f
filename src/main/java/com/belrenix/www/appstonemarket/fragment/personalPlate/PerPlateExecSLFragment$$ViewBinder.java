/*
 * Binds the recycle_view view into the fragment's mRecycleList field when ButterKnife binds, and
 * clears that field on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerPlateExecSLFragment$$ViewBinder<T extends PerPlateExecSLFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup throws when the layout lacks this id, so recycle_view is required in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleList = null;
  }
}
