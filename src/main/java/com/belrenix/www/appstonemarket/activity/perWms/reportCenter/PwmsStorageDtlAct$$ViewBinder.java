/*
 * Looks up each view of PwmsStorageDtlAct by resource id, casts it into the matching field of the
 * target, and sends clicks on three of those views to the target's single onClick method, which
 * tells them apart by view id. unbind clears the same fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsStorageDtlAct$$ViewBinder<T extends PwmsStorageDtlAct> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so binding fails if the source layout lacks any of these
     * ids. The description string names the field or method for that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
        target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
        // Clicks pass through a debouncing listener, so rapid repeated taps are collapsed before
        // they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'mBtnSure' and method 'onClick'");
        target.mBtnSure = finder.castView(view, R.id.tv_btn_sure, "field 'mBtnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sum, "field 'mLLSum'");
        target.mLLSum = finder.castView(view, R.id.ll_sum, "field 'mLLSum'");
        view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
        target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
        view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        target.mTvTotalVolume = finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        // iv_back gets only a click listener and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Nulls each bound field so the activity drops its view references. The click listeners set in
     * bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mBtnTopRight = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mBtnSure = null;
        target.mLLSum = null;
        target.mTvTotalNum = null;
        target.mTvTotalVolume = null;
    }
}
