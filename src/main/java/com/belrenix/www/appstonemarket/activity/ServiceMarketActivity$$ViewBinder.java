/*
 * Binds the views of a ServiceMarketActivity layout into that activity's fields and sends clicks
 * to its single onViewClicked handler. bind looks up each view by resource id through the Finder,
 * casts it into the target field, and gives each clickable view a debouncing listener that
 * forwards the clicked view. unbind clears the same thirteen fields, so it must come after bind.
 * The listeners themselves are not removed.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Generic over T, so one binder serves ServiceMarketActivity and its subclasses. It assigns the
 * fields directly, so those fields cannot be private.
 */
public class ServiceMarketActivity$$ViewBinder<T extends ServiceMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The description string passed to findRequiredView names the
    // field or method that needs the view, so a missing id produces an error naming it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second click that arrives straight after the first, so a
    // double tap calls onViewClicked once. All seven listeners forward to that one method, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_fix, "field 'tvTypeFix' and method 'onViewClicked'");
    target.tvTypeFix = finder.castView(view, R.id.tv_type_fix, "field 'tvTypeFix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_other, "field 'tvTypeOther' and method 'onViewClicked'");
    target.tvTypeOther = finder.castView(view, R.id.tv_type_other, "field 'tvTypeOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_time, "field 'edTime' and method 'onViewClicked'");
    target.edTime = finder.castView(view, R.id.ed_time, "field 'edTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_adress, "field 'edAdress' and method 'onViewClicked'");
    target.edAdress = finder.castView(view, R.id.ed_adress, "field 'edAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_msg, "field 'edMsg'");
    target.edMsg = finder.castView(view, R.id.ed_msg, "field 'edMsg'");
    view = finder.findRequiredView(source, R.id.view_bga, "field 'viewBga'");
    target.viewBga = finder.castView(view, R.id.view_bga, "field 'viewBga'");
    // img_fix_checked and img_other_checked are only shown or hidden, so they are stored as plain
    // View without a cast.
    target.vFixChecked = finder.findRequiredView(source, R.id.img_fix_checked, "field 'vFixChecked'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wang, "field 'layoutWang'");
    target.layoutWang = finder.castView(view, R.id.layout_wang, "field 'layoutWang'");
    target.vOtherChecked = finder.findRequiredView(source, R.id.img_other_checked, "field 'vOtherChecked'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // tv_wang_phone gets a click handler but no field, so it is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_wang_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. The click listeners stay
    // attached to the views themselves.
    target.ivBack = null;
    target.tvTypeFix = null;
    target.tvTypeOther = null;
    target.edTime = null;
    target.edAdress = null;
    target.edPhone = null;
    target.edMsg = null;
    target.viewBga = null;
    target.vFixChecked = null;
    target.tvCommit = null;
    target.layoutWang = null;
    target.vOtherChecked = null;
    target.scrollView = null;
  }
}
