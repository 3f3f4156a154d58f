/*
 * Wires the views that the detail screen's fields and click handler need. bind looks up each view
 * by id in source, casts it into the matching field on the target, and for the three buttons and
 * the back icon attaches a DebouncingOnClickListener that forwards to target.onClick.
 * findRequiredView fails when a view is absent, naming the field in its message. unbind reverses
 * only the field assignments.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsManDetailsBLAct$$ViewBinder<T extends TsManDetailsBLAct> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"),R.id.tv_title, "field 'mTvTitle'");
        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"),R.id.recycle_view, "field 'mRecycleList'");
        // The same View is both cast into the field and given the listener, so one lookup serves
        // both; the description names both uses for the missing-view message.
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = finder.castView(view,R.id.btn_cancel, "field 'mBtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_action, "field 'mBtnAction' and method 'onClick'");
        target.mBtnAction = finder.castView(view,R.id.btn_action, "field 'mBtnAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = finder.castView(view,R.id.btn_save, "field 'mBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon has no field, only a listener, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; listeners stay attached to the views.
        target.mTvTitle = null;
        target.mRecycleList = null;
        target.mBtnCancel = null;
        target.mBtnAction = null;
        target.mBtnSave = null;

    }
}
