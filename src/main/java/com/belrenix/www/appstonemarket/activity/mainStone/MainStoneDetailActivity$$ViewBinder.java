/*
 * Binds the main stone detail screen's views to the activity's fields and sends clicks on the
 * edit, back and map views to its setClick method. bind looks up each view by id with
 * findRequiredView, which fails if the layout lacks it, and casts it into the matching field. It
 * wraps each click in a debouncing listener so rapid repeat taps are dropped. unbind only nulls
 * the five fields again.
 */
package com.belrenix.www.appstonemarket.activity.mainStone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.jude.rollviewpager.RollPagerView;
import com.belrenix.www.appstonemarket.R;

public class MainStoneDetailActivity$$ViewBinder<T extends MainStoneDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The edit view is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIVEdit' and method 'setClick'");
    target.mIVEdit = finder.castView(view, R.id.iv_edit, "field 'mIVEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.layout_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.stone_pager, "field 'mStoneViewPager'");
    target.mStoneViewPager = finder.castView(view, R.id.stone_pager, "field 'mStoneViewPager'");
    // Back and map get no field; they are looked up only to attach a listener, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'setClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_map, "method 'setClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIVEdit = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mStoneViewPager = null;
  }
}
