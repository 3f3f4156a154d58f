/*
 * Connects StoneSpotSearchFragment's search bar, three tab buttons and ViewPager to its fields.
 * bind looks up each required id and casts it into its field. The search layout and the three tab
 * buttons also get a debounced listener that forwards to OnClick, while the pager gets none.
 * unbind sets all five fields back to null, and ButterKnife.unbind in onDestroyView triggers it.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * StoneSpotSearchFragment 的 ButterKnife 绑定类
 * 编译时自动生成，用于绑定视图
 */
@SuppressWarnings("ALL")
public class StoneSpotSearchFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If any id is not found, ButterKnife fails here with an error naming the description string;
   * otherwise all four clickable views route to the single OnClick method.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'searchLayout' and method 'OnClick'");
    target.searchLayout = finder.castView(view, R.id.layout_search, "field 'searchLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_market, "field 'mBtnMarket' and method 'OnClick'");
    target.mBtnMarket = finder.castView(view, R.id.btn_market, "field 'mBtnMarket'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bl_rank, "field 'mBtnBLRank' and method 'OnClick'");
    target.mBtnBLRank = finder.castView(view, R.id.btn_bl_rank, "field 'mBtnBLRank'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sl_rank, "field 'mBtnSLRank' and method 'OnClick'");
    target.mBtnSLRank = finder.castView(view, R.id.btn_sl_rank, "field 'mBtnSLRank'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The pager is only assigned, since page changes come from the fragment's own page-change
    // listener.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Called through ButterKnife.unbind, this stops the fragment from holding views after its view
   * tree is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.searchLayout = null;
    target.mBtnMarket = null;
    target.mBtnBLRank = null;
    target.mBtnSLRank = null;
    target.mViewPager = null;
  }
}
