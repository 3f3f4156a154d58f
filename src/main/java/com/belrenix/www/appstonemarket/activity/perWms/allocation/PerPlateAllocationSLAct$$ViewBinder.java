/*
 * Binds the title, list and totals views of PerPlateAllocationSLAct from the source layout and
 * sends back-arrow clicks to its onClick. All four ids are required lookups, so a layout lacking
 * any of them fails at bind time. unbind nulls the three fields but leaves the back listener on
 * its view.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;

public class PerPlateAllocationSLAct$$ViewBinder<T extends PerPlateAllocationSLAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mTvTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"),
                R.id.tv_title, "field 'mTvTitle'");
        target.mRecycleList = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"),
                R.id.recycle_view, "field 'mRecycleList'");
        target.mLLTotal = (PerPlateTotalLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'"),
                R.id.ll_pp_total, "field 'mLLTotal'");
        // iv_back is bound only for its click, with no field assigned.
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
        target.mRecycleList = null;
        target.mLLTotal = null;
    }
}
