/*
 * Binds the activity's title text, list and apply-cancel button to their views by resource id. It
 * also sends clicks on that button and on the back icon to the activity's onClick, and unbind
 * drops the field references.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class HXOutStoreCancelLogActivity$$ViewBinder<T extends HXOutStoreCancelLogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so a layout
        // missing any of these views fails at bind time rather than later through a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
        target.mRecycleList = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
        view = (View) finder.findRequiredView(source, R.id.btn_apply_cancel, "field 'mBtnApplyCancel' and method 'onClick'");
        target.mBtnApplyCancel = (TextView) finder.castView(view, R.id.btn_apply_cancel, "field 'mBtnApplyCancel'");
        // DebouncingOnClickListener ignores taps that follow in quick succession, so a double tap
        // does not send two cancel requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back icon gets only a click listener and no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the three fields are cleared; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mRecycleList = null;
        target.mBtnApplyCancel = null;
    }
}
