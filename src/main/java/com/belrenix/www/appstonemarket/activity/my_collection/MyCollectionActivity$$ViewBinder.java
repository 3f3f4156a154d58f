/*
 * Connects MyCollectionActivity's four view fields to views in its layout: bind looks up each id
 * in the given source and casts the view into the matching field on the target, and unbind clears
 * those same fields so the activity stops holding the views.
 */
package com.belrenix.www.appstonemarket.activity.my_collection;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this call fail, and the quoted field name appears in the error; castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_xhss, "field 'mBtnXhss'");
    target.mBtnXhss = finder.castView(view, R.id.btn_xhss, "field 'mBtnXhss'");
    view = finder.findRequiredView(source, R.id.btn_xczx, "field 'mBtnXczx'");
    target.mBtnXczx = finder.castView(view, R.id.btn_xczx, "field 'mBtnXczx'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mBtnXhss = null;
    target.mBtnXczx = null;
    target.mViewPager = null;
  }
}
