/*
 * Connects the activity's layout views to its fields and to its click handler. bind looks up each
 * view by resource id in source through the finder and casts it to the field's type where needed.
 * It stores the view on target and, for ten of the ids, installs a listener that forwards to
 * target.onViewClicked. unbind clears the twelve fields again, but the click listeners stay on the
 * views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Type parameter T lets the binder assign the activity's package-private fields directly, because
 * it sits in the same package.
 */
public class ErpCheckScheduleActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.ErpCheckScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string if the id is absent from
    // source, so every listed view must exist in the layout. The description names both a field
    // and a method because this view serves as both.
    view = finder.findRequiredView(source, R.id.layout_check_1, "field 'layoutCheck1' and method 'onViewClicked'");
    // castView checks the view against the field's declared type, here RelativeLayout, before
    // assigning it.
    target.layoutCheck1 = finder.castView(view, R.id.layout_check_1, "field 'layoutCheck1'");
    // DebouncingOnClickListener suppresses a rapid repeat click before calling doClick. doClick
    // passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unchecked_1, "field 'tvUnchecked1' and method 'onViewClicked'");
    target.tvUnchecked1 = finder.castView(view, R.id.tv_unchecked_1, "field 'tvUnchecked1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_point_1, "field 'vPoint1' and method 'onViewClicked'");
    // The point fields are declared as plain View, so the found view is stored without a cast.
    target.vPoint1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check_3, "field 'layoutCheck3' and method 'onViewClicked'");
    target.layoutCheck3 = finder.castView(view, R.id.layout_check_3, "field 'layoutCheck3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unchecked_2, "field 'tvUnchecked2' and method 'onViewClicked'");
    target.tvUnchecked2 = finder.castView(view, R.id.tv_unchecked_2, "field 'tvUnchecked2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_point_3, "field 'vPoint3' and method 'onViewClicked'");
    target.vPoint3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check_2, "field 'layoutCheck2' and method 'onViewClicked'");
    target.layoutCheck2 = finder.castView(view, R.id.layout_check_2, "field 'layoutCheck2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unchecked_3, "field 'tvUnchecked3' and method 'onViewClicked'");
    target.tvUnchecked3 = finder.castView(view, R.id.tv_unchecked_3, "field 'tvUnchecked3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_point_2, "field 'vPoint2' and method 'onViewClicked'");
    target.vPoint2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // listMain, layoutRefresh and tvFeeWareHouse are only stored and get no click listener.
    view = finder.findRequiredView(source, R.id.list_main, "field 'listMain'");
    target.listMain = finder.castView(view, R.id.list_main, "field 'listMain'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.tv_fee_warehouse, "field 'tvFeeWareHouse'");
    target.tvFeeWareHouse = finder.castView(view, R.id.tv_fee_warehouse, "field 'tvFeeWareHouse'");
    // iv_back gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity keeps no view references afterwards; the
    // listeners set in bind remain attached to the views.
    target.layoutCheck1 = null;
    target.tvUnchecked1 = null;
    target.vPoint1 = null;
    target.layoutCheck3 = null;
    target.tvUnchecked2 = null;
    target.vPoint3 = null;
    target.layoutCheck2 = null;
    target.tvUnchecked3 = null;
    target.vPoint2 = null;
    target.listMain = null;
    target.layoutRefresh = null;
    target.tvFeeWareHouse = null;
  }
}
