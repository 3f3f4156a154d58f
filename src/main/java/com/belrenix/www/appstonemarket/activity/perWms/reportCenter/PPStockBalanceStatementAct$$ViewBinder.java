/*
 * Binds the activity's fields and click handling to views in its layout. bind looks up each view
 * by resource id, casts it to the field's type, and stores it on the target. For ids that take
 * clicks, it also attaches a debouncing listener that passes the click to the target's single
 * onClick, which switches on the view id. unbind clears the same fields again and leaves the
 * listeners on the views. bind needs the layout to already exist in source, because every lookup
 * is required and a missing id stops the bind.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * T is generic so any subclass of the activity can use the same binding. Because this class writes
 * the target's fields directly, those fields must stay non-private in the activity and it must
 * stay in this package.
 */
public class PPStockBalanceStatementAct$$ViewBinder<T extends PPStockBalanceStatementAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws, naming the description
    // string, when an id is missing. castView throws the same way when the view is not the field's
    // type. So a renamed id or a changed widget type in the layout fails here at bind time, not
    // later at use.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The top-right button is both stored and clickable. One lookup serves the field and the
    // listener, which is why its description names both the field and onClick.
    view = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = (TextView) finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    // Every listener in bind goes to the same target.onClick. To add a clickable id, add it here
    // and as a case in that switch. The switch has no default branch, so an unlisted id is
    // silently ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // view_line is stored as a plain View, so it needs no cast, unlike the typed fields around it.
    target.mViewLine = view;
    view = (View) finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
    target.mBtnAll = (CheckedTextView) finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_sum, "field 'mBtnSum' and method 'onClick'");
    target.mBtnSum = (CheckedTextView) finder.castView(view, R.id.btn_sum, "field 'mBtnSum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The pager and drawer are bound only as fields. The activity sets up their adapter, page
    // listener and drawer opening itself.
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.layout_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.layout_drawer, "field 'mDrawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_materiel_name, "field 'mEtMaterielName'");
    target.mEtMaterielName = (EditText) finder.castView(view, R.id.et_materiel_name, "field 'mEtMaterielName'");
    view = (View) finder.findRequiredView(source, R.id.et_bl_number, "field 'mEtBlNumber'");
    target.mEtBlNumber = (EditText) finder.castView(view, R.id.et_bl_number, "field 'mEtBlNumber'");
    // Each filter row is a clickable RelativeLayout that opens a picker in onClick. The status
    // TextView inside it, bound next, holds the label chosen in that picker.
    view = (View) finder.findRequiredView(source, R.id.rl_filter_length, "field 'mRlFilterLength' and method 'onClick'");
    target.mRlFilterLength = (RelativeLayout) finder.castView(view, R.id.rl_filter_length, "field 'mRlFilterLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_length_status, "field 'mTvLengthStatus'");
    target.mTvLengthStatus = (TextView) finder.castView(view, R.id.tv_length_status, "field 'mTvLengthStatus'");
    view = (View) finder.findRequiredView(source, R.id.et_length, "field 'mEtLength'");
    target.mEtLength = (EditText) finder.castView(view, R.id.et_length, "field 'mEtLength'");
    view = (View) finder.findRequiredView(source, R.id.rl_filter_width, "field 'mRlFilterWidth' and method 'onClick'");
    target.mRlFilterWidth = (RelativeLayout) finder.castView(view, R.id.rl_filter_width, "field 'mRlFilterWidth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_width_status, "field 'mTvWidthStatus'");
    target.mTvWidthStatus = (TextView) finder.castView(view, R.id.tv_width_status, "field 'mTvWidthStatus'");
    view = (View) finder.findRequiredView(source, R.id.et_width, "field 'mEtWidth'");
    target.mEtWidth = (EditText) finder.castView(view, R.id.et_width, "field 'mEtWidth'");
    view = (View) finder.findRequiredView(source, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType' and method 'onClick'");
    target.mRlFilterInstoreType = (RelativeLayout) finder.castView(view, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_instore_type, "field 'mTvInstoreType'");
    target.mTvInstoreType = (TextView) finder.castView(view, R.id.tv_instore_type, "field 'mTvInstoreType'");
    view = (View) finder.findRequiredView(source, R.id.rl_filter_store, "field 'mRlStore' and method 'onClick'");
    target.mRlStore = (RelativeLayout) finder.castView(view, R.id.rl_filter_store, "field 'mRlStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_store, "field 'mTvStore'");
    target.mTvStore = (TextView) finder.castView(view, R.id.tv_store, "field 'mTvStore'");
    view = (View) finder.findRequiredView(source, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen' and method 'onClick'");
    target.mRlFilterIsFrozen = (RelativeLayout) finder.castView(view, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    target.mTvIsFrozen = (TextView) finder.castView(view, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    // The row for turns and slice numbers and its two inputs get no click handler. They are only
    // read when the filter is confirmed.
    view = (View) finder.findRequiredView(source, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    target.mLLFilterSL = (LinearLayout) finder.castView(view, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    view = (View) finder.findRequiredView(source, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    target.mEtTurnsNo = (EditText) finder.castView(view, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    view = (View) finder.findRequiredView(source, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    target.mEtSlNo = (EditText) finder.castView(view, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    // Back, reset and confirm get a listener but no field on the activity. unbind therefore has
    // nothing to clear for these three.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_btn_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind assigned, in the same order, so the target no longer holds the
    // views. The views keep their click listeners because nothing here detaches them.
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mViewLine = null;
    target.mBtnAll = null;
    target.mBtnSum = null;
    target.mViewPager = null;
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
    target.mLLFilterSL = null;
    target.mEtTurnsNo = null;
    target.mEtSlNo = null;
  }
}
