/*
 * Connects a TsComplaintAct's view fields and click handling to its inflated layout. bind looks up
 * each view by ID in the source, casts it into the matching field where there is one, and routes
 * clicks on six views to the single target.onClick method. unbind later clears the six fields that
 * bind assigned.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.SaleComplaintLayout;

public class TsComplaintAct$$ViewBinder<T extends TsComplaintAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below attaches to the view found
        // just before it.
        View view;
        // findRequiredView raises an error when the ID is absent from the source, and the quoted
        // text names the member in that error message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // Views that are both a field and a click target are cast into their field first, and then
        // the listener is set on that same view.
        view = finder.findRequiredView(source, R.id.ll_price, "field 'mLLPrice' and method 'onClick'");
        target.mLLPrice = finder.castView(view, R.id.ll_price, "field 'mLLPrice'");
        // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
        // double tap cannot start onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_source, "field 'mLLSource' and method 'onClick'");
        target.mLLSource = finder.castView(view, R.id.ll_source, "field 'mLLSource'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_illegal, "field 'mLLIllegal' and method 'onClick'");
        target.mLLIllegal = finder.castView(view, R.id.ll_illegal, "field 'mLLIllegal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_other, "field 'mLLOther' and method 'onClick'");
        target.mLLOther = finder.castView(view, R.id.ll_other, "field 'mLLOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_describe, "field 'mEtDescribe'");
        target.mEtDescribe = finder.castView(view, R.id.et_describe, "field 'mEtDescribe'");
        // iv_back and btn_commit only get a listener and have no field, which is why unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled, so the listeners set in bind stay on the views, and they
        // still hold the target.
        target.mTvTitle = null;
        target.mLLPrice = null;
        target.mLLSource = null;
        target.mLLIllegal = null;
        target.mLLOther = null;
        target.mEtDescribe = null;
    }
}
