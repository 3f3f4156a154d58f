/*
 * Binds the buttons and pager of the shop management screen into TsShopManageAct fields, sending
 * every button click, the back arrow included, to the activity's single onClick. bind finds each
 * id in source, casts it, stores it and attaches a debounced click listener. unbind clears the
 * stored fields, and the activity depends on bind having run before it touches them.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsShopManageAct$$ViewBinder<T extends TsShopManageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each button is fetched once into view and then both stored in its field and given the
        // listener, and the description names both uses so a missing id reports each.
        View view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        // Debounced, so taps that arrive before the previous click has been handled are dropped
        // rather than calling onClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_shops, "field 'mBtnShops' and method 'onClick'");
        target.mBtnShops = finder.castView(view, R.id.btn_shops, "field 'mBtnShops'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bl, "field 'mBtnBL' and method 'onClick'");
        target.mBtnBL = finder.castView(view, R.id.btn_bl, "field 'mBtnBL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sl, "field 'mBtnSL' and method 'onClick'");
        target.mBtnSL = finder.castView(view, R.id.btn_sl, "field 'mBtnSL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The pager gets no listener here, because the activity adds its own page-change listener.
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        // The back arrow has no field and only gets the listener, so unbind leaves it untouched.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here, and the click listeners remain on the views.
        target.mBtnSearch = null;
        target.mBtnSave = null;
        target.mBtnShops = null;
        target.mBtnBL = null;
        target.mBtnSL = null;
        target.mViewPager = null;
    }


}
