/*
 * Connects the fragment's layout to its fields. bind looks up five views by resource id, requiring
 * each one to exist, and casts each into the matching target field. Clicks on the select-all icon
 * and on the show/cancel button go to the target's onClick. unbind nulls the same five fields, so
 * the target no longer holds the views. bind must run before the fields are used.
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

public class PwmsSpotShowSLFragment$$ViewBinder<T extends PwmsSpotShowSLFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        View view = (View) finder.findRequiredView(source, R.id.btn_sel_all, "field 'mBtnSelAll' and method 'onClick'");
        target.mBtnSelAll = (ImageView) finder.castView(view, R.id.btn_sel_all, "field 'mBtnSelAll'");
        // Each click passes through ButterKnife's debouncing listener before reaching
        // target.onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        target.mTvSelNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_sel_num, "field 'mTvSelNum'"), R.id.tv_sel_num, "field 'mTvSelNum'");
        view = (View) finder.findRequiredView(source, R.id.btn_to_show, "field 'mBtnToShowOrCancel' and method 'onClick'");
        target.mBtnToShowOrCancel = (TextView) finder.castView(view, R.id.btn_to_show, "field 'mBtnToShowOrCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Listeners set in bind stay on the views; only the target's references are cleared.
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mBtnSelAll = null;
        target.mTvSelNum = null;
        target.mBtnToShowOrCancel = null;
    }
}
