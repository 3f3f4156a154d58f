/*
 * Connects the header views of the edit screen to the PerPlateEditSLHeaderView fields by id, and
 * sends clicks on the material selector row, through a debouncing listener, to onViewClicked. Each
 * findRequiredView call fails with the given description if the id is missing from the inflated
 * header, so the header layout must contain all ten ids. unbind clears the nine stored view fields
 * and leaves the click listener on the selector row.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * source is the inflated header view that the header holder's constructor passes to
 * ButterKnife.bind. Every id below is therefore looked up inside the header and not in the
 * activity's own layout.
 */
public class PerPlateEditSLAct1$PerPlateEditSLHeaderView$$ViewBinder<T extends PerPlateEditSLAct1.PerPlateEditSLHeaderView> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view;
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
    // The selector row is looked up only to attach the click listener. It is not stored on the
    // target, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_sel_mtl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }
  @Override public void unbind(T target) {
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
