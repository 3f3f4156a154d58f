/*
 * Binds the block edit screen's views to the fields of its activity and routes that screen's focus
 * and click events to it. The bind method looks up each required view in the source, casts it to
 * the field's type and stores it on the target. It gives the five numeric inputs a focus listener
 * that calls focusChangedOnView, and four clickable views a debounced listener that calls onClick.
 * The unbind method then nulls each stored view field, so bind must run before the activity
 * touches any of them.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * The bound on T lets bind and unbind assign the activity's package-visible view fields and call
 * its handlers directly, with no reflection.
 */
public class PerPlateEditAddBLAct$$ViewBinder<T extends PerPlateEditAddBLAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted description
    // goes into that error; castView checks the view against the field's declared type, so a
    // layout change in the view class shows up here at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_materiel_name, "field 'mBtnAddMaterielName'");
    target.mBtnAddMaterielName = finder.castView(view, R.id.iv_materiel_name, "field 'mBtnAddMaterielName'");
    view = finder.findRequiredView(source, R.id.tv_label_materiel_name, "field 'mTvLabelMaterielName'");
    target.mTvLabelMaterielName = finder.castView(view, R.id.tv_label_materiel_name, "field 'mTvLabelMaterielName'");
    view = finder.findRequiredView(source, R.id.et_materiel_name, "field 'mETMaterielName'");
    target.mETMaterielName = finder.castView(view, R.id.et_materiel_name, "field 'mETMaterielName'");
    view = finder.findRequiredView(source, R.id.tv_label_materiel_type, "field 'mTVLabelMaterielType'");
    target.mTVLabelMaterielType = finder.castView(view, R.id.tv_label_materiel_type, "field 'mTVLabelMaterielType'");
    view = finder.findRequiredView(source, R.id.et_materiel_type, "field 'mTvMaterielType'");
    target.mTvMaterielType = finder.castView(view, R.id.et_materiel_type, "field 'mTvMaterielType'");
    view = finder.findRequiredView(source, R.id.tv_label_bl_number, "field 'mTVLabelBlNumber'");
    target.mTVLabelBlNumber = finder.castView(view, R.id.tv_label_bl_number, "field 'mTVLabelBlNumber'");
    view = finder.findRequiredView(source, R.id.et_bl_number, "field 'mETBlNumber'");
    target.mETBlNumber = finder.castView(view, R.id.et_bl_number, "field 'mETBlNumber'");
    view = finder.findRequiredView(source, R.id.tv_label_length, "field 'mTvLabelLength'");
    target.mTvLabelLength = finder.castView(view, R.id.tv_label_length, "field 'mTvLabelLength'");
    // The length input is both stored and given a focus listener, and width, height, weight and
    // volume below follow the same pattern. Every focus gain and loss is passed on with the flag,
    // and focusChangedOnView decides from that flag whether to clear a zero or put back "0".
    view = finder.findRequiredView(source, R.id.et_length, "field 'mEtLength' and method 'focusChangedOnView'");
    target.mEtLength = finder.castView(view, R.id.et_length, "field 'mEtLength'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangedOnView(v, hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_width, "field 'mTvLabelWidth'");
    target.mTvLabelWidth = finder.castView(view, R.id.tv_label_width, "field 'mTvLabelWidth'");
    view = finder.findRequiredView(source, R.id.et_width, "field 'mETWidth' and method 'focusChangedOnView'");
    target.mETWidth = finder.castView(view, R.id.et_width, "field 'mETWidth'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangedOnView(v, hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_height, "field 'mTVLabelHeight'");
    target.mTVLabelHeight = finder.castView(view, R.id.tv_label_height, "field 'mTVLabelHeight'");
    view = finder.findRequiredView(source, R.id.et_height, "field 'mEtHeight' and method 'focusChangedOnView'");
    target.mEtHeight = finder.castView(view, R.id.et_height, "field 'mEtHeight'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangedOnView(v, hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_weight, "field 'mTVLabelWeight'");
    target.mTVLabelWeight = finder.castView(view, R.id.tv_label_weight, "field 'mTVLabelWeight'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'mETWeight' and method 'focusChangedOnView'");
    target.mETWeight = finder.castView(view, R.id.et_weight, "field 'mETWeight'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangedOnView(v, hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_volume, "field 'mTVLabelVolume'");
    target.mTVLabelVolume = finder.castView(view, R.id.tv_label_volume, "field 'mTVLabelVolume'");
    view = finder.findRequiredView(source, R.id.et_volume, "field 'mETVolume' and method 'focusChangedOnView'");
    target.mETVolume = finder.castView(view, R.id.et_volume, "field 'mETVolume'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangedOnView(v, hasFocus);
      }
    });
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. A quick double tap on save therefore reaches onClick only once.
    view = finder.findRequiredView(source, R.id.tv_btn_recovery, "field 'mBtnRecovery' and method 'onClick'");
    target.mBtnRecovery = finder.castView(view, R.id.tv_btn_recovery, "field 'mBtnRecovery'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon, the add-material row and the save button are looked up only to attach click
    // listeners. No field holds them, which is why unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_materiel, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the references are dropped here; the listeners set in bind stay attached to their views.
   * Nothing may read these fields after unbind, because each one is then null.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mBtnAddMaterielName = null;
    target.mTvLabelMaterielName = null;
    target.mETMaterielName = null;
    target.mTVLabelMaterielType = null;
    target.mTvMaterielType = null;
    target.mTVLabelBlNumber = null;
    target.mETBlNumber = null;
    target.mTvLabelLength = null;
    target.mEtLength = null;
    target.mTvLabelWidth = null;
    target.mETWidth = null;
    target.mTVLabelHeight = null;
    target.mEtHeight = null;
    target.mTVLabelWeight = null;
    target.mETWeight = null;
    target.mTVLabelVolume = null;
    target.mETVolume = null;
    target.mBtnRecovery = null;
  }
}
