/*
 * Connects the back icon and the list of ServicePersonActivity to their fields. A tap on the back
 * icon calls the no-argument onViewClicked through a debouncing listener. unbind clears both
 * fields. bind must run after the layout is inflated, since both lookups are required.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServicePersonActivity$$ViewBinder<T extends ServicePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list needs only a field, because its row taps are handled inside the activity's adapter.
    target.mainList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mainList = null;
  }
}
