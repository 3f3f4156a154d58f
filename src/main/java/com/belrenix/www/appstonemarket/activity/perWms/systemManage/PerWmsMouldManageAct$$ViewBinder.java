/*
 * Binds the template list screen's views into a PerWmsMouldManageAct and releases them. bind fills
 * the back button, title, top-right create button, refresh layout and recycler view fields.
 * Debouncing click listeners that call target.onClick are attached only to the back and create
 * buttons. unbind nulls the same five fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsMouldManageAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWmsMouldManageAct>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView makes binding fail when an id is absent, so all five views must exist in
     * the content layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh layout and the list get no click listener here. Refresh and item clicks are
        // wired by the activity itself.
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
    }

    @Override public void unbind(T target) {
        target.ivBack = null;
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
