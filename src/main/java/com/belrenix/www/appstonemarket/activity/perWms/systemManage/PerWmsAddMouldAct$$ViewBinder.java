/*
 * Wires the add-template screen's views and click handling into a PerWmsAddMouldAct instance, and
 * clears those references again. bind looks up each view by id in source and casts it into the
 * matching target field. It attaches a debouncing listener that forwards to target.onClick for
 * five views: the back button, the picture area, both model-type buttons and the submit button.
 * unbind only nulls the fields.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsAddMouldAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWmsAddMouldAct>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
     * binding fail instead of leaving a field null. The quoted string only describes the binding
     * in that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in the local variable so that one instance gets both the field
        // and the listener. The debouncing listener drops further clicks that arrive before the
        // first one has been handed off.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvCreateNew = finder.castView(finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew'"), R.id.btn_top_right, "field 'mTvCreateNew'");
        view = finder.findRequiredView(source, R.id.ll_add_pic, "field 'mLLAddPic' and method 'onClick'");
        target.mLLAddPic = finder.castView(view, R.id.ll_add_pic, "field 'mLLAddPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMouldPic = finder.castView(finder.findRequiredView(source, R.id.mould_pic, "field 'mMouldPic'"), R.id.mould_pic, "field 'mMouldPic'");
        view = finder.findRequiredView(source, R.id.btn_model_bl, "field 'mBtnModelBl' and method 'onClick'");
        target.mBtnModelBl = finder.castView(view, R.id.btn_model_bl, "field 'mBtnModelBl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_model_sl, "field 'mBtnModelSl' and method 'onClick'");
        target.mBtnModelSl = finder.castView(view, R.id.btn_model_sl, "field 'mBtnModelSl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtMouldName = finder.castView(finder.findRequiredView(source, R.id.et_mould_name, "field 'mEtMouldName'"), R.id.et_mould_name, "field 'mEtMouldName'");
        // The submit button has no field on the target, so it is looked up only to receive the
        // listener. Its clicks reach the same onClick as the others, which chooses what to do by
        // view id.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind set. The submit button has no field, and the listeners
     * attached in bind are left on the views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mLLAddPic = null;
        target.mMouldPic = null;
        target.mBtnModelBl = null;
        target.mBtnModelSl = null;
        target.mEtMouldName = null;
    }
}
