/*
 * Wires AppCustomerCenterActivity's views for ButterKnife. bind finds each required view in source
 * and keeps the three menu rows and the cache size label as fields on the activity. It hooks seven
 * clickable views to the shared onViewClicked, which tells them apart by id. unbind clears the
 * four fields but leaves the click listeners on the views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AppCustomerCenterActivity$$ViewBinder<T extends AppCustomerCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is both a field and a click target is looked up once and reused for the cast and
    // the listener. The description names both uses, so a missing id reports which binding needed
    // it.
    view = (View) finder.findRequiredView(source, R.id.layout_suggestion, "field 'layoutSuggestion' and method 'onViewClicked'");
    target.layoutSuggestion = (RelativeLayout) finder.castView(view, R.id.layout_suggestion, "field 'layoutSuggestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onViewClicked'");
    target.layoutAboutUs = (RelativeLayout) finder.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_customer_service, "field 'layoutCustomerService' and method 'onViewClicked'");
    target.layoutCustomerService = (RelativeLayout) finder.castView(view, R.id.layout_customer_service, "field 'layoutCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // castView throws when the found view is not of the declared type, so tv_cache must be a
    // TextView in the layout.
    target.mTVCache = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cache, "field 'mTVCache'"), R.id.tv_cache, "field 'mTVCache'");
    // The back arrow, clear-cache row, law file row and account security row are only click
    // targets. Each gets a listener but no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_clear_cache, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_law_file, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_account_security, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

  }
  @Override public void unbind(T target) {
    target.layoutSuggestion = null;
    target.layoutAboutUs = null;
    target.layoutCustomerService = null;
    target.mTVCache = null;
  }
}
