/*
 * Connects PwmsOutputRateAct to its inflated layout. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. unbind sets the same eight
 * fields back to null. The back arrow and the top-right button share one handler, target.onClick,
 * which tells them apart by view id. bind must run before the activity touches any of these
 * fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.outputRate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsOutputRateAct$$ViewBinder<T extends PwmsOutputRateAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field and method in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap cannot run onClick twice.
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
        // There is no cast here because the field is a plain View.
        target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLLSoso = finder.castView(finder.findRequiredView(source, R.id.ll_soso, "field 'mLLSoso'"), R.id.ll_soso, "field 'mLLSoso'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mViewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.ivBack = null;
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mViewLine = null;
        target.mLLSoso = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mViewEmpty = null;
    }
}
