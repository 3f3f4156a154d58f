/*
 * Binds the views of PerPlateExceHandlingAct for ButterKnife. bind looks up each id in the source,
 * casts the view into the matching activity field, and routes clicks on the back arrow and the
 * three tab views to target.onClick, which branches on the view id. unbind clears the bound fields
 * again.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;

/**
 * The type bound T lets bind write the package-private view fields of PerPlateExceHandlingAct, or
 * of a subclass, directly.
 */
public class PerPlateExceHandlingAct$$ViewBinder<T extends PerPlateExceHandlingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");

        // A view that needs both a field and a click route is looked up once. The description
        // string names both uses in the error ButterKnife raises when the id is missing from the
        // layout.
        View viewTvExecBreak = (View) finder.findRequiredView(source, R.id.tv_exec_break, "field 'mTVExecBreak' and method 'onClick'");
        target.mTVExecBreak = finder.castView(viewTvExecBreak, R.id.tv_exec_break, "field 'mTVExecBreak'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a tab
        // leads to a single onClick.
        viewTvExecBreak.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View tvExecDimen= (View) finder.findRequiredView(source, R.id.tv_exec_dimen, "field 'mTVExecDimen' and method 'onClick'");
        target.mTVExecDimen = finder.castView(tvExecDimen, R.id.tv_exec_dimen, "field 'mTVExecDimen'");
        tvExecDimen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View viewTvExecMateriel = (View) finder.findRequiredView(source, R.id.tv_exec_materiel, "field 'mTVExecMateriel' and method 'onClick'");
        target.mTVExecMateriel = finder.castView(viewTvExecMateriel, R.id.tv_exec_materiel, "field 'mTVExecMateriel'");
        viewTvExecMateriel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mLLTotal = finder.castView((View) finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'"), R.id.ll_pp_total, "field 'mLLTotal'");

        // The back arrow has only a click route and no field, so unbind has nothing to clear for
        // it.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are set to null; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTVExecBreak = null;
        target.mTVExecDimen = null;
        target.mTVExecMateriel = null;
        target.mRecycleList = null;
        target.mLLTotal = null;
    }
}
