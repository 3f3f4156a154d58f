/*
 * Generated ButterKnife binder for the rating header. It assigns the subtitle and four star images
 * to the holder's fields and sends a click on any star to the holder's onViewClicked with the
 * clicked view, which tells the stars apart by id. Every lookup is required, so the header layout
 * must hold all five ids, and unbind nulls the same five fields.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServiceGradeActivity$HeaderViewHolder$$ViewBinder<T extends ServiceGradeActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_2, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_2, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_1_star, "field 'img1Star' and method 'onViewClicked'");
    target.img1Star = finder.castView(view, R.id.img_1_star, "field 'img1Star'");
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself
    // on the main thread, so a quick double tap on a star is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets one handler serve all four stars, since the holder switches on
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_2_star, "field 'img2Star' and method 'onViewClicked'");
    target.img2Star = finder.castView(view, R.id.img_2_star, "field 'img2Star'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_3_star, "field 'img3Star' and method 'onViewClicked'");
    target.img3Star = finder.castView(view, R.id.img_3_star, "field 'img3Star'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_4_star, "field 'img4Star' and method 'onViewClicked'");
    target.img4Star = finder.castView(view, R.id.img_4_star, "field 'img4Star'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.img1Star = null;
    target.img2Star = null;
    target.img3Star = null;
    target.img4Star = null;
  }
}
