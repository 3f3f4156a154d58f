/*
 * Wires a PwmsFactoryManageAct's views and click handlers from its layout through ButterKnife's
 * Finder, and clears the view fields again on unbind. bind must run before the activity touches
 * those fields. The top-right button and the back icon both feed the same onClick, which branches
 * on the view id.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsFactoryManageAct$$ViewBinder<T extends PwmsFactoryManageAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // findRequiredView fails if the id is not in the layout, so every id here must exist
        // there; the text argument names the field and method for that failure message.
        view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on the create button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        // The back icon gets only a click handler and no field, so unbind has nothing of it to
        // clear.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four bound fields are nulled; the click listeners stay attached to their views.
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
