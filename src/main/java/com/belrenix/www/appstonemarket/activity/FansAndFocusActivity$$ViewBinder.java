/*
 * Connects FansAndFocusActivity's layout to its fields. bind looks up the title text and the list
 * by ID and casts them into the target's fields. It also wires the back icon to onViewClicked
 * through a debouncing click listener. unbind clears the two fields again.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class FansAndFocusActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.FansAndFocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a lookup or cast error points at the
    // member being bound.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = (RecyclerView) finder.castView(view, R.id.main_list, "field 'mainList'");
    // The back icon has no field; its view is fetched only to attach the click handler.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mainList = null;
  }
}
