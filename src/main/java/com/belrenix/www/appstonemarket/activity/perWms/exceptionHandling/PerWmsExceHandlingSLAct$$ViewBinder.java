/*
 * ButterKnife binder for PerWmsExceHandlingSLAct. bind looks up each required view by resource id
 * and casts it into the matching activity field. It wires the three type tabs and the back arrow
 * to the activity's onClick through debouncing listeners, and unbind resets the bound fields to
 * null. findRequiredView fails when an id is missing from the inflated layout, so the layout and
 * the field list must change together.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsExceHandlingSLAct$$ViewBinder<T extends PerWmsExceHandlingSLAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_exec_break, "field 'mTVExecBreak' and method 'onClick'");
        target.mTVExecBreak = finder.castView(view, R.id.tv_exec_break, "field 'mTVExecBreak'");
        // Debouncing listener, so quick repeated taps on a tab reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_exec_dimen, "field 'mTVExecDimen' and method 'onClick'");
        target.mTVExecDimen = finder.castView(view, R.id.tv_exec_dimen, "field 'mTVExecDimen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_exec_materiel, "field 'mTVExecMateriel' and method 'onClick'");
        target.mTVExecMateriel = finder.castView(view, R.id.tv_exec_materiel, "field 'mTVExecMateriel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'");
        target.mLLTotal = finder.castView(view, R.id.ll_pp_total, "field 'mLLTotal'");
        // The back arrow has no field; only its click is bound, so unbind has nothing of it to
        // clear.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six fields are reset; the click listeners attached in bind stay on their views.
        target.mTvTitle = null;
        target.mTVExecBreak = null;
        target.mTVExecDimen = null;
        target.mTVExecMateriel = null;
        target.mRecycleList = null;
        target.mLLTotal = null;
    }
}
