/*
 * Binds the seven AllocationHeaderView fields to views in the source layout and routes clicks on
 * four of them to onViewClicked. Every lookup goes through findRequiredView, so a layout missing
 * any of these ids fails during binding, and castView checks each view's type against its field.
 * unbind clears the same seven fields so the header stops referring to those views.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AllocationHeaderView$$ViewBinder<T extends AllocationHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable lookup, so the same view instance gets both the field
        // assignment and its click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_scan_sel, "field 'mBtnScanSel' and method 'onViewClicked'");
        target.mBtnScanSel = (TextView) finder.castView(view, R.id.btn_scan_sel, "field 'mBtnScanSel'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mBtnAddMateriel is bound as a field only, with no click listener, unlike the scan and
        // store buttons.
        target.mBtnAddMateriel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_materiel_msg, "field 'mBtnAddMateriel'"), R.id.btn_add_materiel_msg, "field 'mBtnAddMateriel'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_trans_in_store, "field 'mBtnAddInStore' and method 'onViewClicked'");
        target.mBtnAddInStore = (ImageView) finder.castView(view, R.id.btn_add_trans_in_store, "field 'mBtnAddInStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_add_trans_out_store, "field 'mBtnAddOutStore' and method 'onViewClicked'");
        target.mBtnAddOutStore = (ImageView) finder.castView(view, R.id.btn_add_trans_out_store, "field 'mBtnAddOutStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two store text views are fields only; tv_bill_date below is both a field and a click
        // source.
        target.mTvInStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_in_store, "field 'mTvInStore'"), R.id.tv_in_store, "field 'mTvInStore'");
        target.mTvOutStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_out_store, "field 'mTvOutStore'"), R.id.tv_out_store, "field 'mTvOutStore'");
        view = (View) finder.findRequiredView(source, R.id.tv_bill_date, "field 'mTvBillDate' and method 'onViewClicked'");
        target.mTvBillDate = (TextView) finder.castView(view, R.id.tv_bill_date, "field 'mTvBillDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.mBtnScanSel = null;
        target.mBtnAddMateriel = null;
        target.mBtnAddInStore = null;
        target.mBtnAddOutStore = null;
        target.mTvInStore = null;
        target.mTvOutStore = null;
        target.mTvBillDate = null;
    }
}
