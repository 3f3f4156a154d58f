/*
 * Binds the shop manage fragment's views: each view is looked up by id in the source, cast, and
 * stored in the target's package-visible field. The logo image and the modify-logo button both
 * forward clicks to the target's OnClick. unbind nulls the four view fields once the fragment's
 * view is gone.
 */
package com.belrenix.www.appstonemarket.fragment.ts.manage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsShopManageFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ts.manage.TsShopManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'OnClick'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts only one
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mETShopName'");
    target.mETShopName = finder.castView(view, R.id.tv_shop_name, "field 'mETShopName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mETPhone'");
    target.mETPhone = finder.castView(view, R.id.tv_phone, "field 'mETPhone'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'mETAddress'");
    target.mETAddress = finder.castView(view, R.id.tv_shop_address, "field 'mETAddress'");
    // The button has no field and is reached only through its click listener, which is why unbind
    // does not touch it.
    view = finder.findRequiredView(source, R.id.btn_modify_logo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvLogo = null;
    target.mETShopName = null;
    target.mETPhone = null;
    target.mETAddress = null;
  }
}
