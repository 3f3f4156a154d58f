/*
 * Binds the schedule fragment's list and cost-section fields to views in its layout with
 * ButterKnife. bind must run before the fields are used, and unbind sets both back to null. There
 * is no click wiring here, because the fragment hooks up the header's add button in code.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PwmsScheduleFragment$$ViewBinder<T extends PwmsScheduleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.ll_costs, "field 'mLLCosts'");
        target.mLLCosts = finder.castView(view, R.id.ll_costs, "field 'mLLCosts'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycleList = null;
        target.mLLCosts = null;
    }
}
