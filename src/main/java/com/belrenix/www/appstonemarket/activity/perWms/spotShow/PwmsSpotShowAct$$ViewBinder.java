/*
 * Binds the spot-show screen's views to the fields of a PwmsSpotShowAct instance and routes every
 * clickable view to that activity's single onClick(View) method. bind looks each id up in the
 * source, casts it to its field's type, stores it, and attaches a debouncing listener where a
 * click is handled. unbind later nulls the same fields. The ids and field names here must stay in
 * step with the @Bind and @OnClick annotations in PwmsSpotShowAct: a renamed field or a removed id
 * breaks binding at runtime, when the screen is created.
 */
package com.belrenix.www.appstonemarket.activity.perWms.spotShow;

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
 * The type bound lets a subclass of PwmsSpotShowAct reuse this binder, because every assignment
 * goes through the declared fields of PwmsSpotShowAct.
 */
public class PwmsSpotShowAct$$ViewBinder<T extends PwmsSpotShowAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup; whatever it holds after a lookup is the view
    // that the following listener is attached to.
    View view;
    // findRequiredView throws, putting the quoted description in its message, when the id is not
    // present in the source. So every id in this method, drawer contents included, must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = (TextView) finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap reaches onClick only once. Each listener passes the clicked view on, and
    // onClick tells the ids apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onClick'");
    target.mBtnAll = (CheckedTextView) finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sum, "field 'mBtnSum' and method 'onClick'");
    target.mBtnSum = (CheckedTextView) finder.castView(view, R.id.btn_sum, "field 'mBtnSum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // The drawer holds the filter panel; the filter rows bound below are its children and are only
    // visible while it is open.
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.layout_drawer, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_materiel_name, "field 'mEtMaterielName'");
    target.mEtMaterielName = (EditText) finder.castView(view, R.id.et_materiel_name, "field 'mEtMaterielName'");
    view = finder.findRequiredView(source, R.id.et_bl_number, "field 'mEtBlNumber'");
    target.mEtBlNumber = (EditText) finder.castView(view, R.id.et_bl_number, "field 'mEtBlNumber'");
    view = finder.findRequiredView(source, R.id.rl_filter_length, "field 'mRlFilterLength' and method 'onClick'");
    target.mRlFilterLength = (RelativeLayout) finder.castView(view, R.id.rl_filter_length, "field 'mRlFilterLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_length_status, "field 'mTvLengthStatus'");
    target.mTvLengthStatus = (TextView) finder.castView(view, R.id.tv_length_status, "field 'mTvLengthStatus'");
    view = finder.findRequiredView(source, R.id.et_length, "field 'mEtLength'");
    target.mEtLength = (EditText) finder.castView(view, R.id.et_length, "field 'mEtLength'");
    view = finder.findRequiredView(source, R.id.rl_filter_width, "field 'mRlFilterWidth' and method 'onClick'");
    target.mRlFilterWidth = (RelativeLayout) finder.castView(view, R.id.rl_filter_width, "field 'mRlFilterWidth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_width_status, "field 'mTvWidthStatus'");
    target.mTvWidthStatus = (TextView) finder.castView(view, R.id.tv_width_status, "field 'mTvWidthStatus'");
    view = finder.findRequiredView(source, R.id.et_width, "field 'mEtWidth'");
    target.mEtWidth = (EditText) finder.castView(view, R.id.et_width, "field 'mEtWidth'");
    view = finder.findRequiredView(source, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType' and method 'onClick'");
    target.mRlFilterInstoreType = (RelativeLayout) finder.castView(view, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_instore_type, "field 'mTvInstoreType'");
    target.mTvInstoreType = (TextView) finder.castView(view, R.id.tv_instore_type, "field 'mTvInstoreType'");
    view = finder.findRequiredView(source, R.id.rl_filter_store, "field 'mRlStore' and method 'onClick'");
    target.mRlStore = (RelativeLayout) finder.castView(view, R.id.rl_filter_store, "field 'mRlStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store, "field 'mTvStore'");
    target.mTvStore = (TextView) finder.castView(view, R.id.tv_store, "field 'mTvStore'");
    // The frozen row and its label are bound for visibility control only. They get no click
    // listener, and the activity hides them in initView.
    view = finder.findRequiredView(source, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen'");
    target.mRlFilterIsFrozen = (RelativeLayout) finder.castView(view, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen'");
    view = finder.findRequiredView(source, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    target.mTvIsFrozen = (TextView) finder.castView(view, R.id.tv_is_frozen, "field 'mTvIsFrozen'");
    view = finder.findRequiredView(source, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    target.mLLFilterSL = (LinearLayout) finder.castView(view, R.id.ll_filter_about_sl, "field 'mLLFilterSL'");
    view = finder.findRequiredView(source, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    target.mEtTurnsNo = (EditText) finder.castView(view, R.id.et_filter_turns_number, "field 'mEtTurnsNo'");
    view = finder.findRequiredView(source, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    target.mEtSlNo = (EditText) finder.castView(view, R.id.et_filter_slice_number, "field 'mEtSlNo'");
    view = finder.findRequiredView(source, R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'");
    target.mTvLabelIsFrozen = (TextView) finder.castView(view, R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'");
    view = finder.findRequiredView(source, R.id.ll_filter_time, "field 'mLLFilterTime'");
    target.mLLFilterTime = (LinearLayout) finder.castView(view, R.id.ll_filter_time, "field 'mLLFilterTime'");
    view = finder.findRequiredView(source, R.id.tv_filter_label_time, "field 'mTvLabelTime'");
    target.mTvLabelTime = (TextView) finder.castView(view, R.id.tv_filter_label_time, "field 'mTvLabelTime'");
    // These three ids are bound only for clicks and have no field, which is why unbind has nothing
    // to clear for them.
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
   * Only the fields are nulled, so the activity stops holding view references. The listeners stay
   * attached to the views, which are discarded along with the layout.
   */
  @Override
  public void unbind(T target) {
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
    target.mTvLabelIsFrozen = null;
    target.mLLFilterTime = null;
    target.mTvLabelTime = null;
  }
}
