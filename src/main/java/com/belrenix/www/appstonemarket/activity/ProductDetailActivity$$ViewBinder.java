/*
 * Wires ProductDetailActivity's views once its layout exists. bind looks up each required view by
 * id and casts it into the target's field. It then sends clicks on both the back icon and the list
 * to the target's onViewClicked through debounced listeners. unbind clears the two fields but
 * leaves the listeners on the views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so renaming an id in the XML breaks binding here.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_main, "field 'listMain' and method 'onViewClicked'");
        target.listMain = (RecyclerView) finder.castView(view, R.id.list_main, "field 'listMain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.listMain = null;
    }
}
