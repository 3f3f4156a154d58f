/*
 * Connects PwmsProcessBLAct to its layout. bind finds each required view by id in source, casts it
 * to the field's type and stores it on the target, and unbind sets the six fields back to null.
 * Clicks from the top-right button and the back arrow go to target.onClick through debouncing
 * listeners, which drop a click that follows another too closely. findRequiredView throws when an
 * id is missing, naming the field or method from the quoted text, so every id here must exist in
 * the layout.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsProcessBLAct$$ViewBinder<T extends PwmsProcessBLAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLLSoso = finder.castView(finder.findRequiredView(source, R.id.ll_soso, "field 'mLLSoso'"), R.id.ll_soso, "field 'mLLSoso'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        // The back arrow has no field on this activity. It is looked up only to attach the click
        // listener, which is why unbind does not touch it.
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
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mViewLine = null;
        target.mLLSoso = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
