/*
 * Binds the activity's back icon, block list, QR image, commit button and schedule link to the
 * target's fields, and routes clicks on the four clickable ones to the target's onViewClicked.
 * bind looks up each view by id in the source, casts it to the field's type and, for clickable
 * views, attaches a listener. unbind clears the same five fields, so the activity stops holding
 * the views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class OutstoreHistroyActivity$$ViewBinder<T extends OutstoreHistroyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused: each clickable id is looked up once and serves both the field
        // cast and the listener registration.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's debouncing wrapper filters rapid repeated taps before they reach
        // onViewClicked; all four listeners share the same target method, which tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list gets no click handler, so its lookup and cast fit in one expression.
        target.mainList = finder.castView(finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
        view = finder.findRequiredView(source, R.id.img_qr_code, "field 'imgQRCode' and method 'onViewClicked'");
        target.imgQRCode = finder.castView(view, R.id.img_qr_code, "field 'imgQRCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_erp_schedule, "field 'tvSchedule' and method 'onViewClicked'");
        target.tvSchedule = finder.castView(view, R.id.tv_erp_schedule, "field 'tvSchedule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in bind stay attached to
        // the views themselves.
        target.ivBack = null;
        target.mainList = null;
        target.imgQRCode = null;
        target.tvCommit = null;
        target.tvSchedule = null;
    }
}
