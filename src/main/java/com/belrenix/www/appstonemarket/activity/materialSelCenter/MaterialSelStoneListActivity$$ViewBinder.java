/*
 * Binds the back button of MaterialSelStoneListActivity: bind finds the required iv_back view and
 * attaches a debouncing click listener that forwards to the activity's onClick.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class MaterialSelStoneListActivity$$ViewBinder<T extends MaterialSelStoneListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing to release, because bind stores no views in fields of the target.
     */
    @Override
    public void unbind(T target) {
    }
}
