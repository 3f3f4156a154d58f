/*
 * Binds the activity's title text view and recycler view fields from the inflated layout, routes
 * back-icon clicks to the target's onClick through a debouncing listener, and clears both fields
 * on unbind.
 */
package com.belrenix.www.appstonemarket.activity.perWms.secondPage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateSecInOutStoragePageAct$$ViewBinder<T extends PerPlateSecInOutStoragePageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Required lookups fail with the quoted field description when the id is absent from the
        // layout, so each bound field must keep a matching view id.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mRecycleList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // Every bound click goes to the same onClick, which tells the views apart by id.
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mRecycleList = null;
    }
}
