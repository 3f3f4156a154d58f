/*
 * Binds the upload screen's views onto its activity and sends taps on the back icon and the three
 * image slots to onViewClicked. The record id text and the root layout are stored without
 * listeners. unbind clears the six fields that bind filled.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ServerUploadImageActivity$$ViewBinder<T extends ServerUploadImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted field name when the layout lacks the id, so all
    // six views must be present.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores taps that come before its posted re-enable has run, so a
    // quick double tap on a slot opens one sheet or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvId = finder.castView(finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onViewClicked'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onViewClicked'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onViewClicked'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is cast and stored but gets no listener.
    target.activityServerUploadImage = finder.castView(finder.findRequiredView(source, R.id.activity_server_upload_image, "field 'activityServerUploadImage'"), R.id.activity_server_upload_image, "field 'activityServerUploadImage'");
  }

  @Override
  public void unbind(T target) {
    // From here on the activity's view fields are null, so nothing may touch them after unbinding.
    target.ivBack = null;
    target.tvId = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.activityServerUploadImage = null;
  }
}
