/*
 * Connects StatementDtlSecBLActivity's annotated view fields to its inflated layout and wires up
 * its two click handlers. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. The title-bar button and the back icon each get a debouncing
 * listener that forwards the click to the target's onViewClicked. unbind clears the stored fields
 * once the views are no longer needed.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class StatementDtlSecBLActivity$$ViewBinder<T extends StatementDtlSecBLActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description string when an id is absent from the
     * layout, so every view listed here must exist in that layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // View binding code.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // The description names both the field and the method, because this one view serves both
        // uses. The same View is then cast and stored, and it also receives the listener.
        View view2 = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onViewClicked'");
        target.mBtnTopRight = finder.castView(view2, R.id.btn_top_right, "field 'mBtnTopRight'");
        ((View) view2).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mLLSum = finder.castView((View) finder.findRequiredView(source, R.id.ll_sum, "field 'mLLSum'"), R.id.ll_sum, "field 'mLLSum'");
        target.mTvTotalNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'"), R.id.tv_total_num, "field 'mTvTotalNum'");
        target.mTvTotalVolume = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'"), R.id.tv_total_volume, "field 'mTvTotalVolume'");
        target.mLabelTotalArea = finder.castView((View) finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'"), R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        target.mLabelTotalSl = finder.castView((View) finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'"), R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        target.mLabelTotalSLNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'"), R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        target.mTvTotalSLNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'"), R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
        // The back icon has no field on the target, so it is looked up only to attach the click
        // handler.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the fields are nulled here. The listeners attached in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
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
