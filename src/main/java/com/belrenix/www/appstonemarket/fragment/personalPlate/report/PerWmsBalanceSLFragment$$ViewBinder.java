/*
 * Wires the fragment's view fields to views in an inflated layout and releases them again. bind
 * looks up each required view by its resource id and casts it to the field's type, passing the
 * quoted field name along so a missing or mistyped view can be named in the error. unbind sets the
 * same eight fields back to null so the fragment no longer holds its views. The two methods must
 * stay in step: a field added to bind should also be cleared in unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerWmsBalanceSLFragment$$ViewBinder<T extends PerWmsBalanceSLFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id here is looked up in source, so bind can only run once the layout has been
     * inflated.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is only an alias of target; the reused local view1 holds each found view before it
        // is cast into its field.
        T view = target;
        View view1 = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        view.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view1, R.id.refresh_layout, "field 'mRefreshLayout'");
        view1 = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        view.mRecycleList = (RecyclerView) finder.castView(view1, R.id.recycle_view, "field 'mRecycleList'");
        view1 = (View) finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
        view.mTvTotalNum = (TextView) finder.castView(view1, R.id.tv_total_num, "field 'mTvTotalNum'");

        view1 = (View) finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        view.mTvTotalVolume = (TextView) finder.castView(view1, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        view1 = (View) finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        view.mLabelTotalArea = (TextView) finder.castView(view1, R.id.tv_label_total_area, "field 'mLabelTotalArea'");

        view1 = (View) finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        view.mLabelTotalSl = (TextView) finder.castView(view1, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        view1 = (View) finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        view.mLabelTotalSLNum = (TextView) finder.castView(view1, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        view1 = (View) finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
        view.mTvTotalSLNum = (TextView) finder.castView(view1, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
    }

    @Override
    public void unbind(T target) {
        // After this the eight fields are null, so fragment code that touches them after unbind
        // would meet null references.
        T t = target;
        t.mRefreshLayout = null;
        t.mRecycleList = null;
        t.mTvTotalNum = null;
        t.mTvTotalVolume = null;
        t.mLabelTotalArea = null;
        t.mLabelTotalSl = null;
        t.mLabelTotalSLNum = null;
        t.mTvTotalSLNum = null;
    }
}
