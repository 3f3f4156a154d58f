/*
 * Looks up the activity's title view, detail list and totals bar by id and stores them in its
 * fields. It also sends taps on the back icon to the activity's onClick through a debouncing
 * listener. unbind sets the three fields back to null.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsInStockBillBLAct$$ViewBinder<T extends PerWmsInStockBillBLAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'");
        target.mLLTotal = finder.castView(view, R.id.ll_pp_total, "field 'mLLTotal'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the three view fields are cleared. The back icon keeps its click listener.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mRecycleList = null;
        target.mLLTotal = null;
    }
}
