/*
 * Connects the fragment's mainList and swipeToLoadLayout fields to the views with the matching ids
 * in the given source, and sets both fields back to null on unbind. findRequiredView requires each
 * view to be present, and castView gives it the field's type.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class ServiceMyFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ServiceMyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields lets work that finishes after unbinding see that the views are gone.
        // The fragment's list callbacks check swipeToLoadLayout for null for this reason.
        target.mainList = null;
        target.swipeToLoadLayout = null;
    }
}
