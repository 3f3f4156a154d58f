/*
 * Wires StatementDtlSecSLActivity's annotated view fields and click handlers to an inflated
 * layout. bind looks up each listed id in the source, casts the view to the field's type and
 * stores it on the target. The top-right button and the back icon both forward clicks to the
 * target's onViewClicked, which switches on the view id. unbind clears the same fields, so bind
 * must run before any of them is read.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Typed on T extends the activity, so one binder instance serves the activity and any subclass of
 * it.
 */
public class StatementDtlSecSLActivity$$ViewBinder<T extends StatementDtlSecSLActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source layout, and the quoted
        // text only names the field in that error. Every id listed here must therefore exist in
        // the content view.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onViewClicked'");
        target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. A quick double tap on either button therefore runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.ll_sum, "field 'mLLSum'");
        target.mLLSum = finder.castView(view, R.id.ll_sum, "field 'mLLSum'");
        view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
        target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
        view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        target.mTvTotalVolume = finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        view = finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        target.mLabelTotalArea = finder.castView(view, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        view = finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        target.mLabelTotalSl = finder.castView(view, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        view = finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        target.mLabelTotalSLNum = finder.castView(view, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        view = finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
        target.mTvTotalSLNum = finder.castView(view, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
        // The back icon has no field and only gets a listener, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mBtnTopRight = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mLLSum = null;
        target.mTvTotalNum = null;
        target.mTvTotalVolume = null;
        target.mLabelTotalArea = null;
        target.mLabelTotalSl = null;
        target.mLabelTotalSLNum = null;
        target.mTvTotalSLNum = null;
    }
}
