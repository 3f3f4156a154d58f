/*
 * Wires a TsConHeaderView holder to its layout. bind looks up each required view under source,
 * casts it to the field's declared type and stores it on the target. It then hooks three clickable
 * containers to the target's OnClick. unbind later nulls the same thirteen fields. bind must run
 * before any field is read, and the click listeners set here stay attached to the views after
 * unbind.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsConHeaderView$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ts.TsConHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each of the three click targets, which are looked up but never kept as fields.
    View view;
    // findRequiredView fails with the quoted description if the id is missing under source, and
    // castView fails the same way if the view is not of the field's type, so a layout mismatch
    // surfaces at bind time rather than at first use.
    target.mViewBanner = finder.castView(finder.findRequiredView(source, R.id.view_banner, "field 'mViewBanner'"), R.id.view_banner, "field 'mViewBanner'");
    target.mLLTsConHeader = finder.castView(finder.findRequiredView(source, R.id.ll_ts_con_header, "field 'mLLTsConHeader'"), R.id.ll_ts_con_header, "field 'mLLTsConHeader'");
    target.mIvFirstImg = finder.castView(finder.findRequiredView(source, R.id.iv_first_img, "field 'mIvFirstImg'"), R.id.iv_first_img, "field 'mIvFirstImg'");
    target.mLLDiscount1 = finder.castView(finder.findRequiredView(source, R.id.ll_discount_1, "field 'mLLDiscount1'"), R.id.ll_discount_1, "field 'mLLDiscount1'");
    target.mLLDiscount2 = finder.castView(finder.findRequiredView(source, R.id.ll_discount_2, "field 'mLLDiscount2'"), R.id.ll_discount_2, "field 'mLLDiscount2'");
    target.mLLDiscount3 = finder.castView(finder.findRequiredView(source, R.id.ll_discount_3, "field 'mLLDiscount3'"), R.id.ll_discount_3, "field 'mLLDiscount3'");
    target.mLLDiscount4 = finder.castView(finder.findRequiredView(source, R.id.ll_discount_4, "field 'mLLDiscount4'"), R.id.ll_discount_4, "field 'mLLDiscount4'");
    target.mTVJing = finder.castView(finder.findRequiredView(source, R.id.tv_jing, "field 'mTVJing'"), R.id.tv_jing, "field 'mTVJing'");
    target.mTVQing = finder.castView(finder.findRequiredView(source, R.id.tv_qing, "field 'mTVQing'"), R.id.tv_qing, "field 'mTVQing'");
    target.mTVQi = finder.castView(finder.findRequiredView(source, R.id.tv_qi, "field 'mTVQi'"), R.id.tv_qi, "field 'mTVQi'");
    target.mTVDai = finder.castView(finder.findRequiredView(source, R.id.tv_dai, "field 'mTVDai'"), R.id.tv_dai, "field 'mTVDai'");
    target.mTvAutoScroll = finder.castView(finder.findRequiredView(source, R.id.tv_auto_scroll, "field 'mTvAutoScroll'"), R.id.tv_auto_scroll, "field 'mTvAutoScroll'");
    target.mVfLatest = finder.castView(finder.findRequiredView(source, R.id.vf_latest, "field 'mVfLatest'"), R.id.vf_latest, "field 'mVfLatest'");
    // All three containers forward to the same target.OnClick, so the id of v is the only thing
    // that tells them apart; the debouncing listener drops repeat clicks that arrive in quick
    // succession.
    view = finder.findRequiredView(source, R.id.ll_sale_discount_1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sale_discount_2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sale_discount, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the holder's references; the views themselves and their listeners are left as
    // they are.
    target.mViewBanner = null;
    target.mLLTsConHeader = null;
    target.mIvFirstImg = null;
    target.mLLDiscount1 = null;
    target.mLLDiscount2 = null;
    target.mLLDiscount3 = null;
    target.mLLDiscount4 = null;
    target.mTVJing = null;
    target.mTVQing = null;
    target.mTVQi = null;
    target.mTVDai = null;
    target.mTvAutoScroll = null;
    target.mVfLatest = null;
  }
}
