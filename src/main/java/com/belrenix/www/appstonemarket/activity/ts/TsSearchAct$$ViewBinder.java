/*
 * Attaches the search screen's views to a TsSearchAct and sends their clicks to its single onClick
 * method. bind looks up each view by id in source, casts it to its field's type and stores it on
 * the target. For most of the views it also adds a listener that forwards the click to
 * target.onClick. unbind clears those fields, so the activity must not use them after that call
 * and must not use them before bind runs.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsSearchAct$$ViewBinder<T extends TsSearchAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the given description text, when the id is not in the
        // layout, so every id in this method must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
        target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_btn_del, "field 'mIvSearchDel' and method 'onClick'");
        target.mIvSearchDel = (ImageView) finder.castView(view, R.id.iv_btn_del, "field 'mIvSearchDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
        target.mBtnAll = (CheckedTextView) finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_bl, "field 'mBtnBL' and method 'onClick'");
        target.mBtnBL = (CheckedTextView) finder.castView(view, R.id.btn_bl, "field 'mBtnBL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_sl, "field 'mBtnSL' and method 'onClick'");
        target.mBtnSL = (CheckedTextView) finder.castView(view, R.id.btn_sl, "field 'mBtnSL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager is only stored in its field and gets no click listener, because onClick has no
        // case for it.
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.iv_sale_down, "field 'mIvSaleDown' and method 'onClick'");
        target.mIvSaleDown = (ImageView) finder.castView(view, R.id.iv_sale_down, "field 'mIvSaleDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button is never stored in a field; it only gets click forwarding, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    
    @Override 
    public void unbind(T target) {
        // Only the seven fields set in bind are cleared; the listeners stay attached to their
        // views.
        target.mEtSearch = null;
        target.mIvSearchDel = null;
        target.mBtnAll = null;
        target.mBtnBL = null;
        target.mBtnSL = null;
        target.mViewPager = null;
        target.mIvSaleDown = null;
    }
}
