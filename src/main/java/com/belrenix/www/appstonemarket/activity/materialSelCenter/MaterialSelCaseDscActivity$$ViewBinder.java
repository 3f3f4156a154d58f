/*
 * Attaches a debouncing listener that sends clicks on the back view to the activity's onClick;
 * unbind has nothing to clear because no field is bound.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class MaterialSelCaseDscActivity$$ViewBinder<T extends MaterialSelCaseDscActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
