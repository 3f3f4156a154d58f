/*
 * Binds the footer holder's add-stone text and wires both footer buttons to its onViewClicked,
 * which tells them apart by view id. Clicks pass through DebouncingOnClickListener, and unbind
 * clears the one stored field.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AddProductEgActivity$FooterViewHolder$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.AddProductEgActivity.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_add_stone, "field 'tvAddStone' and method 'onViewClicked'");
    target.tvAddStone = (TextView) finder.castView(view, R.id.tv_add_stone, "field 'tvAddStone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete button is looked up only to receive the listener. It has no field, so unbind has
    // nothing of it to clear.
    view = (View) finder.findRequiredView(source, R.id.tv_del_pro, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvAddStone = null;
  }
}
