/*
 * Wires the shop screen's layout views into the fields of a TsShopsAct and routes clicks on seven
 * of them to its single onClick(View) method. bind looks up each view by id in source through the
 * Finder, casts it to the field's declared type and stores it on target, and unbind later clears
 * those fields. bind must run after the activity's content view is set, because each lookup is
 * required and the quoted field or method text is used in the error raised when an id is absent.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsShopsAct$$ViewBinder<T extends TsShopsAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A required lookup: a missing et_search view makes bind fail instead of leaving mEtSearch
        // null, and the quoted text names the field in that failure.
        target.mEtSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
        // Holds the views that need both a field and a click listener, so one lookup serves both
        // steps.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_btn_del, "field 'mIvSearchDel' and method 'onClick'");
        target.mIvSearchDel = finder.castView(view, R.id.iv_btn_del, "field 'mIvSearchDel'");
        // Each listener hands over the clicked view itself, so TsShopsAct.onClick can tell the
        // sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The display-only views get a field but no listener.
        target.mIvLogo = finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'"), R.id.iv_logo, "field 'mIvLogo'");
        target.mTvShopName = finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"), R.id.tv_shop_name, "field 'mTvShopName'");
        target.mTvShopAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_address, "field 'mTvShopAddress'"), R.id.tv_shop_address, "field 'mTvShopAddress'");
        target.mTvInventoryBL = finder.castView((View) finder.findRequiredView(source, R.id.tv_inventory_bl, "field 'mTvInventoryBL'"), R.id.tv_inventory_bl, "field 'mTvInventoryBL'");
        target.mTvInventorySL = finder.castView((View) finder.findRequiredView(source, R.id.tv_inventory_sl, "field 'mTvInventorySL'"), R.id.tv_inventory_sl, "field 'mTvInventorySL'");
        view = (View) finder.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onClick'");
        target.mTvCollection = finder.castView(view, R.id.tv_collection, "field 'mTvCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
        target.mBtnAll = finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_bl, "field 'mBtnBL' and method 'onClick'");
        target.mBtnBL = finder.castView(view, R.id.btn_bl, "field 'mBtnBL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_sl, "field 'mBtnSL' and method 'onClick'");
        target.mBtnSL = finder.castView(view, R.id.btn_sl, "field 'mBtnSL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cast to ViewPager here, so a view of another type under this id fails at bind time.
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.iv_sale_down, "field 'mIvSaleDown' and method 'onClick'");
        target.mIvSaleDown = finder.castView(view, R.id.iv_sale_down, "field 'mIvSaleDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back arrow has only a click binding and no field, so it is neither cast nor stored.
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
        target.mEtSearch = null;
        target.mIvSearchDel = null;
        target.mIvLogo = null;
        target.mTvShopName = null;
        target.mTvShopAddress = null;
        target.mTvInventoryBL = null;
        target.mTvInventorySL = null;
        target.mTvCollection = null;
        target.mBtnAll = null;
        target.mBtnBL = null;
        target.mBtnSL = null;
        target.mViewPager = null;
        target.mIvSaleDown = null;
    }
}
