/*
 * Wires ServiceOutstoreActivity's annotated fields to views in its layout. bind looks up each
 * required view by id, casts it into the target field and hooks the back button to the activity's
 * onViewClicked, while unbind clears the same two fields.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServiceOutstoreActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.ServiceOutstoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops further taps until the current click has been dispatched,
        // so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = (RecyclerView) finder.castView(view, R.id.main_list, "field 'mainList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views from the unbound layout.
        target.ivBack = null;
        target.mainList = null;
    }
}
