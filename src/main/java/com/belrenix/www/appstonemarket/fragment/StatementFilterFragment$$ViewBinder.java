/*
 * Connects StatementFilterFragment's fields to views in its inflated layout and routes their
 * clicks to onViewClicked. bind looks up each required id, casts the view into the matching field
 * and, for the ten clickable ids, adds a debounced click listener that forwards to onViewClicked.
 * The three container layouts are only assigned and get no listener. unbind sets all thirteen
 * fields back to null, and ButterKnife.unbind in the fragment's onDestroyView triggers it.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * StatementFilterFragment 的 ButterKnife 绑定类
 * 编译时自动生成，用于绑定视图
 */
@SuppressWarnings("ALL")
public class StatementFilterFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.StatementFilterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup's description string is what ButterKnife puts in its error when the id is not
   * found in the layout. Every id listed here must therefore exist in fragment_statement_filter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be set right after its own
    // lookup, before the next one reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // main thread has handled the current one, so a quick double tap opens only one date dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutDatePicker is not in the fragment's @OnClick list, so it is bound as a field only.
    view = finder.findRequiredView(source, R.id.layout_date_picker, "field 'layoutDatePicker'");
    target.layoutDatePicker = finder.castView(view, R.id.layout_date_picker, "field 'layoutDatePicker'");
    // The EditText ids also forward to onViewClicked, but its switch has no case for them, so
    // these taps run no fragment code.
    view = finder.findRequiredView(source, R.id.ed_stone_name, "field 'edStoneName' and method 'onViewClicked'");
    target.edStoneName = finder.castView(view, R.id.ed_stone_name, "field 'edStoneName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_stone_id, "field 'edStoneId' and method 'onViewClicked'");
    target.edStoneId = finder.castView(view, R.id.ed_stone_id, "field 'edStoneId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_slab_turns_id, "field 'edSlabTurnsId' and method 'onViewClicked'");
    target.edSlabTurnsId = finder.castView(view, R.id.ed_slab_turns_id, "field 'edSlabTurnsId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like layoutDatePicker, this row container is bound without a click listener.
    view = finder.findRequiredView(source, R.id.layout_slab_turns_id, "field 'layoutSlabTurnsId'");
    target.layoutSlabTurnsId = finder.castView(view, R.id.layout_slab_turns_id, "field 'layoutSlabTurnsId'");
    view = finder.findRequiredView(source, R.id.ed_ck, "field 'edCk' and method 'onViewClicked'");
    target.edCk = finder.castView(view, R.id.ed_ck, "field 'edCk'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_entrepot, "field 'edEntrepot' and method 'onViewClicked'");
    target.edEntrepot = finder.castView(view, R.id.ed_entrepot, "field 'edEntrepot'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_cw, "field 'edCw' and method 'onViewClicked'");
    target.edCw = finder.castView(view, R.id.ed_cw, "field 'edCw'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutBtn is the last field bound and also gets no listener.
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  /**
   * Only the fields are cleared; the listeners stay on the views, which are dropped together with
   * the destroyed view tree.
   */
  @Override
  public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.layoutDatePicker = null;
    target.edStoneName = null;
    target.edStoneId = null;
    target.edSlabTurnsId = null;
    target.layoutSlabTurnsId = null;
    target.edCk = null;
    target.edEntrepot = null;
    target.edCw = null;
    target.tvReset = null;
    target.tvSearch = null;
    target.layoutBtn = null;
  }
}
