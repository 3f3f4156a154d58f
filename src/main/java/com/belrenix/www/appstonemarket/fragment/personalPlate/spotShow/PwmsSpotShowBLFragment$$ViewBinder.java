/*
 * Binds the fragment's list screen to its layout: bind looks up five views by id, casts each into
 * the matching field of the target, and wires the select-all and show/cancel buttons to the
 * target's single onClick; unbind clears those fields. Each lookup is required, so a missing id
 * fails with the field description passed alongside it.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsSpotShowBLFragment$$ViewBinder<T extends PwmsSpotShowBLFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_sel_all, "field 'mBtnSelAll' and method 'onClick'");
        target.mBtnSelAll = finder.castView(view, R.id.btn_sel_all, "field 'mBtnSelAll'");
        // A debouncing listener drops rapid repeat taps, so one quick double tap cannot toggle
        // select-all twice or submit twice; both buttons share target.onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSelNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_sel_num, "field 'mTvSelNum'"), R.id.tv_sel_num, "field 'mTvSelNum'");
        view = finder.findRequiredView(source, R.id.btn_to_show, "field 'mBtnToShowOrCancel' and method 'onClick'");
        target.mBtnToShowOrCancel = finder.castView(view, R.id.btn_to_show, "field 'mBtnToShowOrCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released after the view is destroyed; the
        // fragment must not touch these fields afterwards.
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mBtnSelAll = null;
        target.mTvSelNum = null;
        target.mBtnToShowOrCancel = null;
    }
}
