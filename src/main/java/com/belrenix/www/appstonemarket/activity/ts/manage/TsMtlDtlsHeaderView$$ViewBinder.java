/*
 * Wires the views of a TsMtlDtlsHeaderView layout into that object's fields and sends their events
 * back to it. bind looks up each id in source through the finder, casts it to the field's type and
 * stores it on target. The two price inputs pass focus changes to target.onFocusChange, and the
 * unit row and the add-album row pass debounced clicks to target.onClick. unbind clears the same
 * fields so the holder stops referring to the views, and bind must run before any code reads them.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsMtlDtlsHeaderView$$ViewBinder<T extends TsMtlDtlsHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the layout has no such id, so
        // every view bound here must exist in the inflated header.
        target.mEtMtlName = finder.castView(finder.findRequiredView(source, R.id.et_mtl_name, "field 'mEtMtlName'"), R.id.et_mtl_name, "field 'mEtMtlName'");
        // The lookup is kept in view because this view needs both a field and a listener, and the
        // description names both uses so a missing id reports each.
        View view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice' and method 'onFocusChange'");
        target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
        // Both price inputs share the one onFocusChange handler on target, which tells them apart
        // by the View it receives.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.et_ori_price, "field 'mEtOriPrice' and method 'onFocusChange'");
        target.mEtOriPrice = finder.castView(view, R.id.et_ori_price, "field 'mEtOriPrice'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        target.mEtVolumeArea = finder.castView(finder.findRequiredView(source, R.id.et_volume_area, "field 'mEtVolumeArea'"), R.id.et_volume_area, "field 'mEtVolumeArea'");
        target.mTvAddPic = finder.castView(finder.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic'"), R.id.tv_add_pic, "field 'mTvAddPic'");
        target.mTvLabelPrice = finder.castView(finder.findRequiredView(source, R.id.tv_label_price, "field 'mTvLabelPrice'"), R.id.tv_label_price, "field 'mTvLabelPrice'");
        target.mTvLabelOriPrice = finder.castView(finder.findRequiredView(source, R.id.tv_label_ori_price, "field 'mTvLabelOriPrice'"), R.id.tv_label_ori_price, "field 'mTvLabelOriPrice'");
        target.mTvLabelVolumeArea = finder.castView(finder.findRequiredView(source, R.id.tv_label_volume_area, "field 'mTvLabelVolumeArea'"), R.id.tv_label_volume_area, "field 'mTvLabelVolumeArea'");
        target.mLLWeight = finder.castView(finder.findRequiredView(source, R.id.ll_weight, "field 'mLLWeight'"), R.id.ll_weight, "field 'mLLWeight'");
        // Stored as a plain View, so no cast is needed.
        target.mLineUnderWeight = finder.findRequiredView(source, R.id.line_under_weight, "field 'mLineUnderWeight'");
        target.mEtWeight = finder.castView(finder.findRequiredView(source, R.id.et_weight, "field 'mEtWeight'"), R.id.et_weight, "field 'mEtWeight'");
        view = finder.findRequiredView(source, R.id.ll_unit, "field 'mLLUnit' and method 'onClick'");
        target.mLLUnit = finder.castView(view, R.id.ll_unit, "field 'mLLUnit'");
        // DebouncingOnClickListener drops taps that arrive before the previous click has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mLineUnderUnit = finder.findRequiredView(source, R.id.line_under_unit, "field 'mLineUnderUnit'");
        target.mTvUnit = finder.castView(finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'"), R.id.tv_unit, "field 'mTvUnit'");
        target.mIvPullDown = finder.castView(finder.findRequiredView(source, R.id.iv_pull_down, "field 'mIvPullDown'"), R.id.iv_pull_down, "field 'mIvPullDown'");
        // This row has no field and is looked up only to attach the listener, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_add_album, "method 'onClick'");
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
        // Only fields are cleared here, and the listeners set in bind stay on the views.
        target.mEtMtlName = null;
        target.mEtPrice = null;
        target.mEtOriPrice = null;
        target.mEtVolumeArea = null;
        target.mTvAddPic = null;
        target.mTvLabelPrice = null;
        target.mTvLabelOriPrice = null;
        target.mTvLabelVolumeArea = null;
        target.mLLWeight = null;
        target.mLineUnderWeight = null;
        target.mEtWeight = null;
        target.mLLUnit = null;
        target.mLineUnderUnit = null;
        target.mTvUnit = null;
        target.mIvPullDown = null;
    }


}
