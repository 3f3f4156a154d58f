/*
 * ButterKnife binder for SearchGatherFragment. bind finds the required main_list view in the
 * source, casts it to the field's type and assigns it to mainList, and unbind sets that reference
 * back to null.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class SearchGatherFragment$$ViewBinder<T extends SearchGatherFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mainList = finder.castView((View)finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
    }

    @Override
    public void unbind(T target) {
        target.mainList = null;
    }
}
