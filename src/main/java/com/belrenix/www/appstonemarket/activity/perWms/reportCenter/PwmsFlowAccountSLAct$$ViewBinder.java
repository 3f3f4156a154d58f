/*
 * Connects PwmsFlowAccountSLAct's annotated fields to views found by id in the activity's layout,
 * and sends clicks on eleven views to the activity's single onClick(View), which tells them apart
 * by id. bind fills every field in one pass and adds a click listener to each view that has a
 * declared click method. unbind later sets those same fields back to null. Each lookup passes a
 * text naming the field or method, and that text appears in the error reported when a view is
 * missing or has the wrong type.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Typed on T, so the same binder serves the activity or any subclass of it; it writes the fields
 * directly, so they cannot be private in the activity.
 */
public class PwmsFlowAccountSLAct$$ViewBinder<T extends PwmsFlowAccountSLAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is stored in its field, or given its
    // listener, before the next lookup overwrites the local.
    View view;
    // findRequiredView throws instead of returning null, so a layout that lacks any of these ids
    // stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    // castView casts to the field's declared type; a mismatch is reported with the same field
    // text.
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // This view is both stored in a field and wired to onClick, so its lookup text names both.
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-arms, so a fast
    // double tap only opens the drawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the activity's switch can pick the branch by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
    // The drawer holds the filter panel that the top-right button opens and the confirm button
    // closes.
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.layout_drawer, "field 'mDrawerLayout'");
    // Tapping the start or end date text opens the date dialog for that date.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_materiel_name, "field 'mEtMaterielName'");
    target.mEtMaterielName = finder.castView(view, R.id.et_materiel_name, "field 'mEtMaterielName'");
    view = finder.findRequiredView(source, R.id.et_bl_number, "field 'mEtBlNumber'");
    target.mEtBlNumber = finder.castView(view, R.id.et_bl_number, "field 'mEtBlNumber'");
    // The whole filter row takes the click and opens the choice popup; the text view bound next
    // only shows the chosen value.
    view = finder.findRequiredView(source, R.id.rl_filter_length, "field 'mRlFilterLength' and method 'onClick'");
    target.mRlFilterLength = finder.castView(view, R.id.rl_filter_length, "field 'mRlFilterLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_length_status, "field 'mTvLengthStatus'");
    target.mTvLengthStatus = finder.castView(view, R.id.tv_length_status, "field 'mTvLengthStatus'");
    view = finder.findRequiredView(source, R.id.et_length, "field 'mEtLength'");
    target.mEtLength = finder.castView(view, R.id.et_length, "field 'mEtLength'");
    view = finder.findRequiredView(source, R.id.rl_filter_width, "field 'mRlFilterWidth' and method 'onClick'");
    target.mRlFilterWidth = finder.castView(view, R.id.rl_filter_width, "field 'mRlFilterWidth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_width_status, "field 'mTvWidthStatus'");
    target.mTvWidthStatus = finder.castView(view, R.id.tv_width_status, "field 'mTvWidthStatus'");
    view = finder.findRequiredView(source, R.id.et_width, "field 'mEtWidth'");
    target.mEtWidth = finder.castView(view, R.id.et_width, "field 'mEtWidth'");
    view = finder.findRequiredView(source, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType' and method 'onClick'");
    target.mRlFilterInstoreType = finder.castView(view, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_instore_type, "field 'mTvInstoreType'");
    target.mTvInstoreType = finder.castView(view, R.id.tv_instore_type, "field 'mTvInstoreType'");
    view = finder.findRequiredView(source, R.id.rl_filter_store, "field 'mRlStore' and method 'onClick'");
    target.mRlStore = finder.castView(view, R.id.rl_filter_store, "field 'mRlStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store, "field 'mTvStore'");
    target.mTvStore = finder.castView(view, R.id.tv_store, "field 'mTvStore'");
    // The frozen-goods row is bound and given a listener here, even though the activity hides it
    // in initView.
    view = finder.findRequiredView(source, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen' and method 'onClick'");
    target.mRlFilterIsFrozen = finder.castView(view, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    target.mTvIsFrozen = finder.castView(view, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    view = finder.findRequiredView(source, R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'");
    target.mTvLabelIsFrozen = finder.castView(view, R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'");
    // Container for the turn and slice number inputs, which the activity makes visible.
    view = finder.findRequiredView(source, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    target.mLLFilterSL = finder.castView(view, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    view = finder.findRequiredView(source, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    target.mEtTurnsNo = finder.castView(view, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    view = finder.findRequiredView(source, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    target.mEtSlNo = finder.castView(view, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    // Back, reset and confirm are bound only for clicks; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the 25 fields that bind set; the click listeners stay on the views, and the target
   * must not read these fields after this call.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mRefreshLayout = null;
    target.mRecycleList = null;
    target.mDrawerLayout = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mEtMaterielName = null;
    target.mEtBlNumber = null;
    target.mRlFilterLength = null;
    target.mTvLengthStatus = null;
    target.mEtLength = null;
    target.mRlFilterWidth = null;
    target.mTvWidthStatus = null;
    target.mEtWidth = null;
    target.mRlFilterInstoreType = null;
    target.mTvInstoreType = null;
    target.mRlStore = null;
    target.mTvStore = null;
    target.mRlFilterIsFrozen = null;
    target.mTvIsFrozen = null;
    target.mTvLabelIsFrozen = null;
    target.mLLFilterSL = null;
    target.mEtTurnsNo = null;
    target.mEtSlNo = null;
  }
}
