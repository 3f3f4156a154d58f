/*
 * Looks up each view of the bill header by its id inside the given source, casts it to the field's
 * type and stores it on the target. It then attaches debouncing click listeners that all forward
 * to the target's single onViewClicked method. bind has to run before the target touches any of
 * these fields. Each lookup uses findRequiredView, which throws during bind when the id is absent,
 * so a missing view never leaves a null field. unbind clears every field that bind assigned.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlateInOutHeaderView$$ViewBinder<T extends PerPlateInOutHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every id. Each description string only appears in the error
   * message when that lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_add_store is both stored and made clickable. The listener passes the clicked view along
    // so onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_add_store, "field 'mBtnAddStore' and method 'onViewClicked'");
    target.mBtnAddStore = finder.castView(view, R.id.btn_add_store, "field 'mBtnAddStore'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap is forwarded only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scan_sel, "field 'mBtnScanSel' and method 'onViewClicked'");
    target.mBtnScanSel = finder.castView(view, R.id.btn_scan_sel, "field 'mBtnScanSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date text is clickable too, and its click goes through the same handler as the buttons.
    view = finder.findRequiredView(source, R.id.tv_bill_date, "field 'mTvBillDate' and method 'onViewClicked'");
    target.mTvBillDate = finder.castView(view, R.id.tv_bill_date, "field 'mTvBillDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_materiel_msg, "field 'mBtnAddMateriel' and method 'onViewClicked'");
    target.mBtnAddMateriel = finder.castView(view, R.id.btn_add_materiel_msg, "field 'mBtnAddMateriel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored and get no listener, because the target does not react to clicks
    // on them.
    view = finder.findRequiredView(source, R.id.et_template_id, "field 'mETTempId'");
    target.mETTempId = finder.castView(view, R.id.et_template_id, "field 'mETTempId'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view = finder.findRequiredView(source, R.id.ll_model, "field 'mLLModel'");
    target.mLLModel = finder.castView(view, R.id.ll_model, "field 'mLLModel'");
    // view_line, and later line_under_notes, are kept as plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_factory, "field 'mLLFactory'");
    target.mLLFactory = finder.castView(view, R.id.ll_factory, "field 'mLLFactory'");
    view = finder.findRequiredView(source, R.id.tv_factory_name, "field 'mTvFactoryName'");
    target.mTvFactoryName = finder.castView(view, R.id.tv_factory_name, "field 'mTvFactoryName'");
    // btn_add_factory is the only view in this later group that gets a click listener again.
    view = finder.findRequiredView(source, R.id.btn_add_factory, "field 'mBtnAddFactory' and method 'onViewClicked'");
    target.mBtnAddFactory = finder.castView(view, R.id.btn_add_factory, "field 'mBtnAddFactory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notes, "field 'mLLNotes'");
    target.mLLNotes = finder.castView(view, R.id.ll_notes, "field 'mLLNotes'");
    view = finder.findRequiredView(source, R.id.et_notes, "field 'mEtNotes'");
    target.mEtNotes = finder.castView(view, R.id.et_notes, "field 'mEtNotes'");
    view = finder.findRequiredView(source, R.id.line_under_notes, "field 'mLineUnderNotes'");
    target.mLineUnderNotes = view;
    // In the target, a click on iv_del_notes clears the notes field locally instead of calling out
    // to a listener.
    view = finder.findRequiredView(source, R.id.iv_del_notes, "field 'mBtnDelNotes' and method 'onViewClicked'");
    target.mBtnDelNotes = finder.castView(view, R.id.iv_del_notes, "field 'mBtnDelNotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each of the fifteen fields that bind assigned, so the target no longer references the
   * layout's views.
   */
  @Override public void unbind(T target) {
    target.mBtnAddStore = null;
    target.mBtnScanSel = null;
    target.mTvBillDate = null;
    target.mBtnAddMateriel = null;
    target.mETTempId = null;
    target.mTvStoreName = null;
    target.mLLModel = null;
    target.line = null;
    target.mLLFactory = null;
    target.mTvFactoryName = null;
    target.mBtnAddFactory = null;
    target.mLLNotes = null;
    target.mEtNotes = null;
    target.mLineUnderNotes = null;
    target.mBtnDelNotes = null;
  }
}
