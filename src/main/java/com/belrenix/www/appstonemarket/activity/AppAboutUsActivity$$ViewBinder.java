/*
 * Wires AppAboutUsActivity's views for ButterKnife. bind looks up each required view in source,
 * stores the back arrow and the version label in the activity's fields, and sends clicks on the
 * back arrow and the three text links to the one onViewClicked handler. unbind clears only the two
 * stored fields.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AppAboutUsActivity$$ViewBinder<T extends AppAboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source, and puts this description in the
    // message, so a layout missing any of these ids fails at bind time rather than later.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCurrentVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_version, "field 'mCurrentVersion'"), R.id.current_version, "field 'mCurrentVersion'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

  }
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mCurrentVersion = null;
  }
}
