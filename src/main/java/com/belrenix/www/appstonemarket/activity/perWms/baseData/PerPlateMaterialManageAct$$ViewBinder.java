/*
 * Binds the activity's views by resource id. Each required view is found in source, cast to the
 * field's widget type and stored on the target. The back button and the top-right button are
 * routed to target.onClick. A missing view or a wrong type fails at bind time, with the quoted
 * field or method description in the error. bind must run before the activity touches any of these
 * fields, and unbind clears them.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateMaterialManageAct$$ViewBinder<T extends PerPlateMaterialManageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvTitle = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");

        View view;
        // The top-right view is both the mTvCreateNew field and a click source, so it is looked up
        // once and kept in view for both uses.
        view = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
        target.mTvCreateNew = (TextView)finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
        // Rapid repeat clicks are dropped before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtSoso = (EditText)finder.castView((View) finder.findRequiredView(source, R.id.et_soso, "field 'mEtSoso'"), R.id.et_soso, "field 'mEtSoso'");
        target.mRefreshLayout = (SwipeRefreshLayout)finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = (RecyclerView)finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");

        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mEtSoso = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
    }
}
