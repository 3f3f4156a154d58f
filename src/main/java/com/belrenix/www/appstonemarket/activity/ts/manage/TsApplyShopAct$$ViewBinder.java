/*
 * Looks up each required view of a TsApplyShopAct layout by id, stores eight of them in the
 * activity's fields, and sends clicks on eight views to the activity's single onClick method. bind
 * must run before the activity reads those fields. unbind sets the same eight fields back to null
 * afterwards.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class TsApplyShopAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.ts.manage.TsApplyShopAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing from source, so the
   * layout must contain all ten ids. castView converts the found View to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnRight'");
    // The listener captures target, so every click calls onClick on the same activity instance.
    // The debouncing base class drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Logo, name, phone and address views get both a field and a click listener. Clicking an input
    // reaches onClick, which uses it to show the locked-state toast.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onClick'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mETShopName' and method 'onClick'");
    target.mETShopName = finder.castView(view, R.id.tv_shop_name, "field 'mETShopName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mETPhone' and method 'onClick'");
    target.mETPhone = finder.castView(view, R.id.tv_phone, "field 'mETPhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'mETAddress' and method 'onClick'");
    target.mETAddress = finder.castView(view, R.id.tv_shop_address, "field 'mETAddress'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status text has a field but no click listener.
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'mTvStatusText'");
    target.mTvStatusText = finder.castView(view, R.id.tv_status_text, "field 'mTvStatusText'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    target.mBtnApply = finder.castView(view, R.id.btn_apply, "field 'mBtnApply'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back and btn_modify_logo get only a click listener and no field, so the activity holds no
    // reference to them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_modify_logo, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight fields are cleared. The listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mBtnRight = null;
    target.mIvLogo = null;
    target.mETShopName = null;
    target.mETPhone = null;
    target.mETAddress = null;
    target.mTvStatusText = null;
    target.mBtnApply = null;
  }
}
