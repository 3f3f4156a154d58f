/*
 * Connects the detail activity's header text views, three tab buttons, pager and large image view
 * to the layout, and routes clicks on the tab buttons and the back icon to the activity's single
 * onClick. bind looks up each id in the source, fails with the quoted field description if it is
 * absent, casts the view to the field's type and stores it on the target. unbind clears those same
 * fields so the activity no longer holds its views.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PwmsProcessBLDtlAct$$ViewBinder<T extends PwmsProcessBLDtlAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each click listener must be attached to
    // the view just found before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_block_no, "field 'mTvBlockNo'");
    target.mTvBlockNo = finder.castView(view, R.id.tv_block_no, "field 'mTvBlockNo'");
    view = finder.findRequiredView(source, R.id.tv_materiel_name, "field 'mTvMtlName'");
    target.mTvMtlName = finder.castView(view, R.id.tv_materiel_name, "field 'mTvMtlName'");
    view = finder.findRequiredView(source, R.id.tv_materiel_type, "field 'mTvMtlType'");
    target.mTvMtlType = finder.castView(view, R.id.tv_materiel_type, "field 'mTvMtlType'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = finder.castView(view, R.id.tv_size, "field 'mTvSize'");
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'mTvVolume'");
    target.mTvVolume = finder.castView(view, R.id.tv_volume, "field 'mTvVolume'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.tv_weight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.btn_schedule, "field 'mBtnSchedule' and method 'onClick'");
    target.mBtnSchedule = finder.castView(view, R.id.btn_schedule, "field 'mBtnSchedule'");
    // The debouncing listener drops taps that arrive in quick succession, so one tap gives one
    // onClick call; the target's onClick picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_costs, "field 'mBtnCosts' and method 'onClick'");
    target.mBtnCosts = finder.castView(view, R.id.btn_costs, "field 'mBtnCosts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_album, "field 'mBtnAlbum' and method 'onClick'");
    target.mBtnAlbum = finder.castView(view, R.id.btn_album, "field 'mBtnAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager and large image view are looked up like the text views, with no listener here; the
    // activity attaches the pager's adapter and page listener itself.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_large, "field 'mIvLarge'");
    target.mIvLarge = finder.castView(view, R.id.iv_large, "field 'mIvLarge'");
    // The back icon is wired only for clicks and is stored in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the click listeners stay attached to the views.
    target.mTvTitle = null;
    target.mTvBlockNo = null;
    target.mTvMtlName = null;
    target.mTvMtlType = null;
    target.mTvSize = null;
    target.mTvVolume = null;
    target.mTvWeight = null;
    target.mBtnSchedule = null;
    target.mBtnCosts = null;
    target.mBtnAlbum = null;
    target.mViewPager = null;
    target.mIvLarge = null;
  }
}
