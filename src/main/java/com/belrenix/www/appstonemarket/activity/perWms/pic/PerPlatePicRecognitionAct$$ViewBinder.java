/*
 * Connects the activity's annotated fields and click handler to its layout. bind looks up six
 * views by resource ID, stores four of them in the target's fields and routes clicks on three
 * views to the target's single onClick. unbind clears those four fields again.
 */
package com.belrenix.www.appstonemarket.activity.perWms.pic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerPlatePicRecognitionAct$$ViewBinder<T extends PerPlatePicRecognitionAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an ID is absent from source, so a layout missing any of these
   * views fails here at bind time; the quoted text only names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
    target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
    // The debouncing listener drops a tap that follows another too closely, so onClick runs once
    // for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_view, "field 'mCameraView'");
    target.mCameraView = finder.castView(view, R.id.camera_view, "field 'mCameraView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvCreateNew = null;
    target.mCameraView = null;
    target.mProgressBar = null;
  }
}
