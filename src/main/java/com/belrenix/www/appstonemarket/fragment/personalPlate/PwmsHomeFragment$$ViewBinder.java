/*
 * Connects PwmsHomeFragment's view fields and click handling to its inflated layout, and later
 * releases them. bind looks up each view by resource id under source through the finder, casts it
 * to the field's declared type and stores it on target. For clickable ids it attaches a
 * DebouncingOnClickListener that forwards to target.onClick, so one fragment method receives every
 * click and tells them apart by view id. unbind clears the same field references. The description
 * strings passed to the finder appear in the error raised when a view is missing or has the wrong
 * type.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * The bound T lets this binder serve PwmsHomeFragment or any subclass, since it only touches
 * fields and the onClick method those types share.
 */
public class PwmsHomeFragment$$ViewBinder<T extends PwmsHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id looked up here must exist under source. findRequiredView throws instead of returning
   * null, so a layout missing any of these ids stops binding at the first absent one, with the
   * earlier fields already assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so every setOnClickListener call attaches to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.sv_pwms_home, "field 'mSVPwmsHome'");
    // castView converts the found view to the field's type. A layout whose view with this id has
    // another class fails here, and the error carries the description string.
    target.mSVPwmsHome = finder.castView(view, R.id.sv_pwms_home, "field 'mSVPwmsHome'");
    view = finder.findRequiredView(source, R.id.layout_un_login, "field 'mRlUnLogin'");
    target.mRlUnLogin = finder.castView(view, R.id.layout_un_login, "field 'mRlUnLogin'");
    view = finder.findRequiredView(source, R.id.ll_pp_home_content, "field 'mLLPPHomeContent'");
    target.mLLPPHomeContent = finder.castView(view, R.id.ll_pp_home_content, "field 'mLLPPHomeContent'");
    view = finder.findRequiredView(source, R.id.layout_un_apply, "field 'mLLUNApply'");
    target.mLLUNApply = finder.castView(view, R.id.layout_un_apply, "field 'mLLUNApply'");
    view = finder.findRequiredView(source, R.id.layout_apply_list, "field 'mLLApplyList'");
    target.mLLApplyList = finder.castView(view, R.id.layout_apply_list, "field 'mLLApplyList'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'mLLHead'");
    target.mLLHead = finder.castView(view, R.id.ll_head, "field 'mLLHead'");
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'mRLNotice'");
    target.mRLNotice = finder.castView(view, R.id.rl_notice, "field 'mRLNotice'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    // btn_apply_history is both a field and a click target, so its description names both uses and
    // the listener below is set on the same view that was stored in the field.
    view = finder.findRequiredView(source, R.id.btn_apply_history, "field 'mBtnApplyHistory' and method 'onClick'");
    target.mBtnApplyHistory = finder.castView(view, R.id.btn_apply_history, "field 'mBtnApplyHistory'");
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on a posted callback. This keeps a quick double tap from running onClick
    // twice and opening two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener in this method calls the same target.onClick with the clicked view, so
          // the per-button routing lives entirely in the fragment's switch on the view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qty, "field 'mTVQty'");
    target.mTVQty = finder.castView(view, R.id.tv_qty, "field 'mTVQty'");
    view = finder.findRequiredView(source, R.id.tv_turns, "field 'mTVTurns'");
    target.mTVTurns = finder.castView(view, R.id.tv_turns, "field 'mTVTurns'");
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'mTvVolume'");
    target.mTvVolume = finder.castView(view, R.id.tv_volume, "field 'mTvVolume'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.tv_weight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.tv_volume_in, "field 'mTvVolumeIn'");
    target.mTvVolumeIn = finder.castView(view, R.id.tv_volume_in, "field 'mTvVolumeIn'");
    view = finder.findRequiredView(source, R.id.tv_area_in, "field 'mTvAreaIn'");
    target.mTvAreaIn = finder.castView(view, R.id.tv_area_in, "field 'mTvAreaIn'");
    view = finder.findRequiredView(source, R.id.tv_weight_in, "field 'mTvWeightIn'");
    target.mTvWeightIn = finder.castView(view, R.id.tv_weight_in, "field 'mTvWeightIn'");
    view = finder.findRequiredView(source, R.id.tv_volume_out, "field 'mTvVolumeOut'");
    target.mTvVolumeOut = finder.castView(view, R.id.tv_volume_out, "field 'mTvVolumeOut'");
    view = finder.findRequiredView(source, R.id.tv_area_out, "field 'mTvAreaOut'");
    target.mTvAreaOut = finder.castView(view, R.id.tv_area_out, "field 'mTvAreaOut'");
    view = finder.findRequiredView(source, R.id.tv_weight_out, "field 'mTvWeightOut'");
    target.mTvWeightOut = finder.castView(view, R.id.tv_weight_out, "field 'mTvWeightOut'");
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    // From here on the ids are click targets only. No field is stored for them, and their
    // descriptions name just the method.
    view = finder.findRequiredView(source, R.id.layout_bl_in_storage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bl_out_storage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bl_storage_manager, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bl_report_center, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sl_in_storage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sl_out_storage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sl_storage_manager, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sl_report_center, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_factory_manager, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_material_dictionary, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_store_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_user_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_role_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_permission_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_mould_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The listeners on the login and apply buttons are attached regardless of which panel the
    // fragment shows. Only the fragment's visibility changes decide whether these views can be
    // tapped.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_switch_acc, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // btn_close and btn_close_waiting both reach the same onClick, where each one posts the same
    // event.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_close_waiting, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears all 21 fields assigned in bind, so the fragment no longer references those views. Click
   * listeners stay on the views, and any fragment code that reads these fields afterwards sees
   * null.
   */
  @Override
  public void unbind(T target) {
    target.mSVPwmsHome = null;
    target.mRlUnLogin = null;
    target.mLLPPHomeContent = null;
    target.mLLUNApply = null;
    target.mLLApplyList = null;
    target.mLLHead = null;
    target.mRLNotice = null;
    target.mUserName = null;
    target.mBtnApplyHistory = null;
    target.mTVQty = null;
    target.mTVTurns = null;
    target.mTvVolume = null;
    target.mTvArea = null;
    target.mTvWeight = null;
    target.mTvVolumeIn = null;
    target.mTvAreaIn = null;
    target.mTvWeightIn = null;
    target.mTvVolumeOut = null;
    target.mTvAreaOut = null;
    target.mTvWeightOut = null;
    target.mTvNoticeTitle = null;
  }
}
