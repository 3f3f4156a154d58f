/*
 * Connects the views of the outbound-service commit screen to the fields of
 * ServiceOutstoreCommitActivity and sends their clicks to its onViewClicked. bind looks up each
 * view by id, casts it to the field's type and, for tappable views, adds a listener that passes
 * the tapped view on. unbind clears the same fields afterwards. bind must run after the activity's
 * layout is inflated, because each lookup is a required one.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServiceOutstoreCommitActivity$$ViewBinder<T extends ServiceOutstoreCommitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception naming the field or method if the id is absent
   * from the source. That makes a layout change that drops one of these ids fail at bind time, not
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each tappable view gets its own DebouncingOnClickListener, which drops clicks that come in
    // quick succession. All of them call the same onViewClicked, which tells views apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_duan, "field 'tvTypeDuan' and method 'onViewClicked'");
    target.tvTypeDuan = (CheckedTextView) finder.castView(view, R.id.tv_type_duan, "field 'tvTypeDuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check-mark images are only stored, with no listener. They are shown and hidden by the
    // activity's selectType.
    target.imgDuanChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_duan_checked, "field 'imgDuanChecked'"), R.id.img_duan_checked, "field 'imgDuanChecked'");
    view = finder.findRequiredView(source, R.id.tv_type_chang, "field 'tvTypeChang' and method 'onViewClicked'");
    target.tvTypeChang = (CheckedTextView) finder.castView(view, R.id.tv_type_chang, "field 'tvTypeChang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgChangChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_chang_checked, "field 'imgChangChecked'"), R.id.img_chang_checked, "field 'imgChangChecked'");
    view = finder.findRequiredView(source, R.id.tv_type_huo, "field 'tvTypeHuo' and method 'onViewClicked'");
    target.tvTypeHuo = (CheckedTextView) finder.castView(view, R.id.tv_type_huo, "field 'tvTypeHuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHuoChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_huo_checked, "field 'imgHuoChecked'"), R.id.img_huo_checked, "field 'imgHuoChecked'");
    view = finder.findRequiredView(source, R.id.tv_type_other, "field 'tvTypeOther' and method 'onViewClicked'");
    target.tvTypeOther = (CheckedTextView) finder.castView(view, R.id.tv_type_other, "field 'tvTypeOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgOtherChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_other_checked, "field 'imgOtherChecked'"), R.id.img_other_checked, "field 'imgOtherChecked'");
    view = finder.findRequiredView(source, R.id.ed_time, "field 'edTime' and method 'onViewClicked'");
    target.edTime = (TextView) finder.castView(view, R.id.ed_time, "field 'edTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTypeDuan = null;
    target.imgDuanChecked = null;
    target.tvTypeChang = null;
    target.imgChangChecked = null;
    target.tvTypeHuo = null;
    target.imgHuoChecked = null;
    target.tvTypeOther = null;
    target.imgOtherChecked = null;
    target.edTime = null;
  }
}
