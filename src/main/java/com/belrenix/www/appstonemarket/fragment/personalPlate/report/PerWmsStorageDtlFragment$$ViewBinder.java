/*
 * Binds the four views that PerWmsStorageDtlFragment needs from its layout into its fields, and
 * clears them again on unbind.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PerWmsStorageDtlFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsStorageDtlFragment>
 implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // Each lookup is required: ButterKnife fails with the quoted field name if the id is not
        // found, and castView checks the view's type.
        target.mRefreshLayout = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mTvTotalNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'"), R.id.tv_total_num, "field 'mTvTotalNum'");
        target.mTvTotalVolume = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'"), R.id.tv_total_volume, "field 'mTvTotalVolume'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling the fields releases the fragment's hold on the old views, so they must not be
        // used after unbind.
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mTvTotalNum = null;
        target.mTvTotalVolume = null;
    }
}
