/*
 * Binds the fragment's annotated view fields to views in its layout and routes clicks on three
 * buttons to the fragment's OnClick handler. bind runs against the layout root passed as source,
 * and unbind clears the same fields once that layout is gone.
 */
package com.belrenix.www.appstonemarket.fragment.ts.manage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsInventoryManageFragment$$ViewBinder<T extends TsInventoryManageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is not in the layout, so
        // each of these ids must exist in the fragment's layout.
        view = (View) finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
        target.mTvTotalCount = (TextView) finder.castView(view, R.id.tv_total_count, "field 'mTvTotalCount'");
        view = (View) finder.findRequiredView(source, R.id.btn_be_put_on, "field 'mBtnBePutOn' and method 'OnClick'");
        target.mBtnBePutOn = (TextView) finder.castView(view, R.id.btn_be_put_on, "field 'mBtnBePutOn'");
        // The debouncing listener ignores a repeated click that arrives in quick succession, so a
        // double tap on a tab button runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_un_put_on, "field 'mBtnUnPutOn' and method 'OnClick'");
        target.mBtnUnPutOn = (TextView) finder.castView(view, R.id.btn_un_put_on, "field 'mBtnUnPutOn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        // The add button has no field on the fragment; only its click listener is attached.
        view = (View) finder.findRequiredView(source, R.id.btn_add_mtl, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTotalCount = null;
        target.mBtnBePutOn = null;
        target.mBtnUnPutOn = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
