/*
 * Connects the back arrow (R.id.iv_back) of HxMerchantSearchNameActivity to its setClickListener
 * method through ButterKnife. findRequiredView fails if the layout lacks that view, and a
 * debouncing listener wraps the call. unbind has nothing to release.
 */
package com.belrenix.www.appstonemarket.activity.hxsq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class HxMerchantSearchNameActivity$$ViewBinder<T extends HxMerchantSearchNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "method 'setClickListener'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
