/*
 * Binds the service hub's back icon and three card views onto its activity and routes all their
 * clicks to onViewClicked. unbind clears the same four fields.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServiceCenterActivity$$ViewBinder<T extends ServiceCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is missing from the layout,
    // so each of the four views must exist.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debouncing drops taps that come before its posted re-enable runs, so a fast double tap on a
    // card starts that card's screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_outstore, "field 'layoutOutstore' and method 'onViewClicked'");
    target.layoutOutstore = finder.castView(view, R.id.layout_outstore, "field 'layoutOutstore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_market, "field 'layoutMarket' and method 'onViewClicked'");
    target.layoutMarket = finder.castView(view, R.id.layout_market, "field 'layoutMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my, "field 'layoutMy' and method 'onViewClicked'");
    target.layoutMy = finder.castView(view, R.id.layout_my, "field 'layoutMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbinding, any use of the four fields sees null, and the activity keeps no view
    // references.
    target.ivBack = null;
    target.layoutOutstore = null;
    target.layoutMarket = null;
    target.layoutMy = null;
  }
}
