/*
 * Binds the views of TsDiscountAct's layout to its fields with ButterKnife and routes clicks to
 * its onClick. Five views are looked up, cast to the field types and stored. Four of them, the
 * three tab buttons and mIvSaleDown, plus iv_back, get a listener that passes the clicked view to
 * target.onClick. unbind later clears the stored fields.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsDiscountAct$$ViewBinder<T extends TsDiscountAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if btn_all is missing from the
    // layout. The same view object is then cast into the field and given the listener.
    view = finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
    target.mBtnAll = finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
    // Each listener forwards to the activity's single onClick, where the view id picks the action.
    // The debouncing base class drops a click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bl, "field 'mBtnBL' and method 'onClick'");
    target.mBtnBL = finder.castView(view, R.id.btn_bl, "field 'mBtnBL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sl, "field 'mBtnSL' and method 'onClick'");
    target.mBtnSL = finder.castView(view, R.id.btn_sl, "field 'mBtnSL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager is bound for its field only and gets no listener.
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_sale_down, "field 'mIvSaleDown' and method 'onClick'");
    target.mIvSaleDown = finder.castView(view, R.id.iv_sale_down, "field 'mIvSaleDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mBtnAll = null;
    target.mBtnBL = null;
    target.mBtnSL = null;
    target.mViewPager = null;
    target.mIvSaleDown = null;
  }
}
