/*
 * Binds the cost fragment's view fields to views from its layout with ButterKnife, and sends
 * add-button clicks to the fragment's OnClick. bind fills every field and must run before any of
 * them is used; unbind clears the same four fields so the fragment holds no views afterwards.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsMachiningCostFragment$$ViewBinder<T extends PwmsMachiningCostFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the ID is missing from the
        // inflated layout, so the field is never left null.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.ll_border, "field 'mLLBorder'");
        target.mLLBorder = finder.castView(view, R.id.ll_border, "field 'mLLBorder'");
        view = finder.findRequiredView(source, R.id.btn_add_cost, "field 'mBtnAddCost' and method 'OnClick'");
        target.mBtnAddCost = finder.castView(view, R.id.btn_add_cost, "field 'mBtnAddCost'");
        // The debouncing wrapper ignores repeat clicks that arrive before it re-enables itself on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'mTotalCost'");
        target.mTotalCost = finder.castView(view, R.id.tv_total_cost, "field 'mTotalCost'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycleList = null;
        target.mLLBorder = null;
        target.mBtnAddCost = null;
        target.mTotalCost = null;
    }
}
