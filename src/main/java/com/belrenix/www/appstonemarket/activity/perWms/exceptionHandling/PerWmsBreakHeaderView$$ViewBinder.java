/*
 * Connects each view field of a PerWmsBreakHeaderView to the view with the matching resource id
 * under the given source, and sends taps on four of those views to the target's onViewClicked.
 * unbind clears the same fields afterwards. bind has to run before the target reads any of these
 * fields, because the header's constructor hides mBtnBLEdit and mIvSLEdit right after binding. A
 * missing id or a view of the wrong type stops binding with an error that quotes the description
 * string, for example "field 'mBlockNo'".
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsBreakHeaderView$$ViewBinder<T extends PerWmsBreakHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way: findRequiredView looks the id up under source and fails
   * if it is absent, then castView converts the result to the field's declared type. The third
   * argument is used only in the error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each setOnClickListener below attaches to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_odd_numbers_bl, "field 'mBlockNo'");
    target.mBlockNo = finder.castView(view, R.id.tv_odd_numbers_bl, "field 'mBlockNo'");
    view = finder.findRequiredView(source, R.id.tv_materiel_name_bl, "field 'mMaterielName'");
    target.mMaterielName = finder.castView(view, R.id.tv_materiel_name_bl, "field 'mMaterielName'");
    view = finder.findRequiredView(source, R.id.tv_materiel_type_bl, "field 'mMaterielType'");
    target.mMaterielType = finder.castView(view, R.id.tv_materiel_type_bl, "field 'mMaterielType'");
    view = finder.findRequiredView(source, R.id.tv_size_bl, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.tv_size_bl, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.tv_volume_bl, "field 'mVolume'");
    target.mVolume = finder.castView(view, R.id.tv_volume_bl, "field 'mVolume'");
    view = finder.findRequiredView(source, R.id.tv_weight_bl, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.tv_weight_bl, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.iv_pp_bl_edit, "field 'mBtnBLEdit'");
    target.mBtnBLEdit = finder.castView(view, R.id.iv_pp_bl_edit, "field 'mBtnBLEdit'");
    // This id feeds both a field and a click handler, so the description names both, and the
    // listener is attached to the same view object that was stored in mBtnBLDel.
    view = finder.findRequiredView(source, R.id.iv_pp_bl_del, "field 'mBtnBLDel' and method 'onViewClicked'");
    target.mBtnBLDel = finder.castView(view, R.id.iv_pp_bl_del, "field 'mBtnBLDel'");
    // DebouncingOnClickListener ignores further taps until the first has been handled, so a quick
    // double tap on a delete icon reaches onViewClicked only once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pp_sl, "field 'mLLSL'");
    target.mLLSL = finder.castView(view, R.id.layout_pp_sl, "field 'mLLSL'");
    view = finder.findRequiredView(source, R.id.layout_pp_bl, "field 'mLLBL'");
    target.mLLBL = finder.castView(view, R.id.layout_pp_bl, "field 'mLLBL'");
    view = finder.findRequiredView(source, R.id.label_after_detail, "field 'mAfterDetail'");
    target.mAfterDetail = finder.castView(view, R.id.label_after_detail, "field 'mAfterDetail'");
    // The add-break label is clickable; onViewClicked tells it apart from the other three by
    // comparing view ids.
    view = finder.findRequiredView(source, R.id.tv_add_break, "field 'mAddBreak' and method 'onViewClicked'");
    target.mAddBreak = finder.castView(view, R.id.tv_add_break, "field 'mAddBreak'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_materiel_name, "field 'mTvSLMtlName'");
    target.mTvSLMtlName = finder.castView(view, R.id.tv_materiel_name, "field 'mTvSLMtlName'");
    view = finder.findRequiredView(source, R.id.tv_block_no, "field 'mTvSLBlockNo'");
    target.mTvSLBlockNo = finder.castView(view, R.id.tv_block_no, "field 'mTvSLBlockNo'");
    view = finder.findRequiredView(source, R.id.tv_turns_no, "field 'mTvSLTurnsNo'");
    target.mTvSLTurnsNo = finder.castView(view, R.id.tv_turns_no, "field 'mTvSLTurnsNo'");
    view = finder.findRequiredView(source, R.id.iv_pull_down, "field 'mIvPullDown'");
    target.mIvPullDown = finder.castView(view, R.id.iv_pull_down, "field 'mIvPullDown'");
    view = finder.findRequiredView(source, R.id.iv_pull_up, "field 'mIvPullUp'");
    target.mIvPullUp = finder.castView(view, R.id.iv_pull_up, "field 'mIvPullUp'");
    // The pull row is clickable as a whole, and the arrow icons inside it are bound only as fields
    // so their visibility can be switched.
    view = finder.findRequiredView(source, R.id.ll_pull_up_down, "field 'mLLPullUpDown' and method 'onViewClicked'");
    target.mLLPullUpDown = finder.castView(view, R.id.ll_pull_up_down, "field 'mLLPullUpDown'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pp_sl_edit, "field 'mIvSLEdit'");
    target.mIvSLEdit = finder.castView(view, R.id.iv_pp_sl_edit, "field 'mIvSLEdit'");
    // The SL delete icon goes through the same onViewClicked as the BL delete icon, where the id
    // sends it to a different listener.
    view = finder.findRequiredView(source, R.id.iv_pp_sl_del, "field 'mIvSLDel' and method 'onViewClicked'");
    target.mIvSLDel = finder.castView(view, R.id.iv_pp_sl_del, "field 'mIvSLDel'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  /**
   * Sets all 21 fields bound above back to null. The click listeners stay on the views, and the
   * views themselves are left alone.
   */
  @Override public void unbind(T target) {
    target.mBlockNo = null;
    target.mMaterielName = null;
    target.mMaterielType = null;
    target.mSize = null;
    target.mVolume = null;
    target.mWeight = null;
    target.mBtnBLEdit = null;
    target.mBtnBLDel = null;
    target.mLLSL = null;
    target.mLLBL = null;
    target.mAfterDetail = null;
    target.mAddBreak = null;
    target.mTvSLMtlName = null;
    target.mTvSLBlockNo = null;
    target.mTvSLTurnsNo = null;
    target.mIvPullDown = null;
    target.mIvPullUp = null;
    target.mLLPullUpDown = null;
    target.mIvSLEdit = null;
    target.mIvSLDel = null;
    target.mRecycleView = null;
  }
}
