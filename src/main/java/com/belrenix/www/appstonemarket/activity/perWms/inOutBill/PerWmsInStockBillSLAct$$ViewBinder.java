/*
 * Binds the activity's title text, top-right button, list and totals bar from the root view by id,
 * and routes clicks on the top-right button and the back icon to the activity's onClick. Each
 * lookup is required, so a missing id fails binding instead of leaving a null field, and unbind
 * clears only the four fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;

public class PerWmsInStockBillSLAct$$ViewBinder<T extends PerWmsInStockBillSLAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        View view;
        // One lookup serves both the field and its click listener, so both refer to the same view.
        view = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvTopRight' and method 'onClick'");
        target.mTvTopRight = (TextView) finder.castView(view, R.id.btn_top_right, "field 'mTvTopRight'");
        // The debouncing listener helps keep a quick double tap from running onClick twice, for
        // example opening two height dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecycleList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mLLTotal = (PerPlateTotalLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'"), R.id.ll_pp_total, "field 'mLLTotal'");
        // The back icon gets a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvTopRight = null;
        target.mRecycleList = null;
        target.mLLTotal = null;

    }
}
