/*
 * Connects the activity's inner header holder to the inflated header layout. Bind looks up as
 * required views the add-material icon and the label and input of the material name, material
 * type, block number and turns number, and casts them into the holder's fields. The material
 * selection row gets only a click listener, which forwards to onViewClicked. unbind nulls the nine
 * fields and leaves that click listener in place.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateEditSLAct$PerPlateEditSLHeaderView$$ViewBinder<T extends PerPlateEditSLAct.PerPlateEditSLHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when an id is absent from the header
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.iv_materiel_name, "field 'mBtnAddMaterielName'");
    target.mBtnAddMaterielName = finder.castView(view, R.id.iv_materiel_name, "field 'mBtnAddMaterielName'");
    view = finder.findRequiredView(source, R.id.tv_label_materiel_name, "field 'mTvLabelMaterielName'");
    target.mTvLabelMaterielName = finder.castView(view, R.id.tv_label_materiel_name, "field 'mTvLabelMaterielName'");
    view = finder.findRequiredView(source, R.id.et_materiel_name, "field 'mETMaterielName'");
    target.mETMaterielName = finder.castView(view, R.id.et_materiel_name, "field 'mETMaterielName'");
    view = finder.findRequiredView(source, R.id.tv_label_materiel_type, "field 'mTVLabelMaterielType'");
    target.mTVLabelMaterielType = finder.castView(view, R.id.tv_label_materiel_type, "field 'mTVLabelMaterielType'");
    view = finder.findRequiredView(source, R.id.et_materiel_type, "field 'mETMaterielType'");
    target.mETMaterielType = finder.castView(view, R.id.et_materiel_type, "field 'mETMaterielType'");
    view = finder.findRequiredView(source, R.id.tv_label_bl_number, "field 'mTVLabelBlNumber'");
    target.mTVLabelBlNumber = finder.castView(view, R.id.tv_label_bl_number, "field 'mTVLabelBlNumber'");
    view = finder.findRequiredView(source, R.id.et_bl_number, "field 'mETBlNumber'");
    target.mETBlNumber = finder.castView(view, R.id.et_bl_number, "field 'mETBlNumber'");
    view = finder.findRequiredView(source, R.id.tv_label_turns_number, "field 'mTVLabelTurnsNumber'");
    target.mTVLabelTurnsNumber = finder.castView(view, R.id.tv_label_turns_number, "field 'mTVLabelTurnsNumber'");
    view = finder.findRequiredView(source, R.id.et_turns_number, "field 'mETTurnsNumber'");
    target.mETTurnsNumber = finder.castView(view, R.id.et_turns_number, "field 'mETTurnsNumber'");
    // The selection row is not kept in a field. Only its click is wired, and onViewClicked decides
    // whether to act on it from the activity's edit mode.
    view = finder.findRequiredView(source, R.id.ll_sel_mtl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBtnAddMaterielName = null;
    target.mTvLabelMaterielName = null;
    target.mETMaterielName = null;
    target.mTVLabelMaterielType = null;
    target.mETMaterielType = null;
    target.mTVLabelBlNumber = null;
    target.mETBlNumber = null;
    target.mTVLabelTurnsNumber = null;
    target.mETTurnsNumber = null;
  }
}
