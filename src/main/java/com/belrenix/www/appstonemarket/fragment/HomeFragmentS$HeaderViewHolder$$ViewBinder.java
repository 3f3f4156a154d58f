/*
 * Binds a HeaderViewHolder's seven category buttons and one divider view. A click on any of the
 * buttons goes to the holder's single onViewClicked, which receives the clicked view and so can
 * tell the buttons apart by id. unbind nulls all eight fields.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class HomeFragmentS$HeaderViewHolder$$ViewBinder<T extends HomeFragmentS.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each button is looked up once, and that same view both fills the field and receives the
    // listener. That is why the lookup label names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = finder.castView(view, R.id.btn_all, "field 'btnAll'");
    // DebouncingOnClickListener ignores clicks that arrive before the main loop next runs, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_block, "field 'btnBlock' and method 'onViewClicked'");
    target.btnBlock = finder.castView(view, R.id.btn_block, "field 'btnBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_slab, "field 'btnSlab' and method 'onViewClicked'");
    target.btnSlab = finder.castView(view, R.id.btn_slab, "field 'btnSlab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hgy, "field 'btnHgy' and method 'onViewClicked'");
    target.btnHgy = finder.castView(view, R.id.btn_hgy, "field 'btnHgy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_life, "field 'btnLife' and method 'onViewClicked'");
    target.btnLife = finder.castView(view, R.id.btn_life, "field 'btnLife'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onViewClicked'");
    target.btnOther = finder.castView(view, R.id.btn_other, "field 'btnOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lineAll is assigned straight from the lookup, without castView. It is the only bound view
    // here that gets no click listener.
    target.lineAll = finder.findRequiredView(source, R.id.line_all, "field 'lineAll'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order, so the holder keeps no view references
    // after unbinding.
    target.btnAll = null;
    target.btnBlock = null;
    target.btnSlab = null;
    target.btnHgy = null;
    target.btnLife = null;
    target.btnOther = null;
    target.btnBuy = null;
    target.lineAll = null;
  }
}
