/*
 * Binds ProductEgCenterActivity's views. The back icon and list are stored in fields, while the
 * add and draft buttons are looked up only to attach listeners. All three clickable views forward
 * debounced clicks to onViewClicked, which switches on the view id. unbind nulls only the two
 * fields.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ProductEgCenterActivity$$ViewBinder<T extends ProductEgCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // main_list gets no click listener here, unlike the list on the detail screen.
        view = (View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = (RecyclerView) finder.castView(view, R.id.main_list, "field 'mainList'");
        // These two buttons have no backing field, so their views serve only for the listener. A
        // missing id still fails binding with the quoted description.
        view = (View) finder.findRequiredView(source, R.id.tv_add_pro, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_draft_pro, "method 'onViewClicked'");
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
        target.mainList = null;
    }
}
