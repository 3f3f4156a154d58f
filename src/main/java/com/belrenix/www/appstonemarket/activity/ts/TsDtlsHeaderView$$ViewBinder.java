/*
 * Binds the header layout's views to the fields of TsDtlsHeaderView and connects four of them to
 * its onClick. Each required view is looked up by id, cast to the field's type and stored. The
 * video and picture tab buttons are bound both as fields and as click sources, eleven more views
 * only as fields, and the back and share icons only as click sources. unbind nulls every stored
 * field, so the holder must not touch them after that.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;
import com.belrenix.www.appstonemarket.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TsDtlsHeaderView$$ViewBinder<T extends TsDtlsHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the id is absent. The found
    // view is cast into the field and also given the listener, so the field and the click source
    // are the same object.
    view = finder.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onClick'");
    target.mBtnVideo = finder.castView(view, R.id.btn_video, "field 'mBtnVideo'");
    // Each listener forwards the clicked view to target.onClick, which switches on its id. The
    // debouncing base class ignores a click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pic, "field 'mBtnPic' and method 'onClick'");
    target.mBtnPic = finder.castView(view, R.id.btn_pic, "field 'mBtnPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next eleven views are bound for their fields only. castView fails if the view in the
    // layout is not of the field's declared type, for example if tv_video were not a TextView.
    target.mTvVideo = finder.castView((View) finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'"), R.id.tv_video, "field 'mTvVideo'");
    target.videoView = finder.castView((View) finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    target.mPicView = finder.castView((View) finder.findRequiredView(source, R.id.pic_view, "field 'mPicView'"), R.id.pic_view, "field 'mPicView'");
    target.mIcVideo = finder.castView((View) finder.findRequiredView(source, R.id.ic_video, "field 'mIcVideo'"), R.id.ic_video, "field 'mIcVideo'");
    target.mRLVideo = finder.castView((View) finder.findRequiredView(source, R.id.rl_video, "field 'mRLVideo'"), R.id.rl_video, "field 'mRLVideo'");
    target.mLLTab = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'mLLTab'"), R.id.ll_tab, "field 'mLLTab'");
    target.mIvStockType = finder.castView((View) finder.findRequiredView(source, R.id.iv_stock_type, "field 'mIvStockType'"), R.id.iv_stock_type, "field 'mIvStockType'");
    target.mTvStoneName = finder.castView((View) finder.findRequiredView(source, R.id.tv_stone_name, "field 'mTvStoneName'"), R.id.tv_stone_name, "field 'mTvStoneName'");
    target.mTvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mTvOriPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_ori_price, "field 'mTvOriPrice'"), R.id.tv_ori_price, "field 'mTvOriPrice'");
    target.mTvInventory = finder.castView((View) finder.findRequiredView(source, R.id.tv_inventory, "field 'mTvInventory'"), R.id.tv_inventory, "field 'mTvInventory'");
    // iv_back and iv_share get listeners but no fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the thirteen fields set in bind; the four click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mBtnVideo = null;
    target.mBtnPic = null;
    target.mTvVideo = null;
    target.videoView = null;
    target.mPicView = null;
    target.mIcVideo = null;
    target.mRLVideo = null;
    target.mLLTab = null;
    target.mIvStockType = null;
    target.mTvStoneName = null;
    target.mTvPrice = null;
    target.mTvOriPrice = null;
    target.mTvInventory = null;
  }
}
