/*
 * Looks up each bound view of the list page by id, casts it and stores it on the target activity,
 * and clears those references again in unbind. Three views (the top-right button, the filter label
 * and the back icon) get a debouncing click listener. That listener forwards to the activity's
 * single onClick, which then switches on the view id.
 */
package com.belrenix.www.appstonemarket.activity.perWms.thirdList;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateThirdListPageAct$$ViewBinder<T extends PerPlateThirdListPageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // The view is fetched once and used twice, for the field cast and for the click listener;
        // the description string names both uses so a missing id reports them together.
        View view = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = (TextView) finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mViewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mInputMtlName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_filter_store, "field 'mInputMtlName'"), R.id.et_input_filter_store, "field 'mInputMtlName'");
        view = (View) finder.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onClick'");
        target.mTvFilter = (TextView) finder.castView(view, R.id.tv_filter, "field 'mTvFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        // The back icon is wired only for clicks and is stored in no field, so unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mViewLine = null;
        target.mInputMtlName = null;
        target.mTvFilter = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
