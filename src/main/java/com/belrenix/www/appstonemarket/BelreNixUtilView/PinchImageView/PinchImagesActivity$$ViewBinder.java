/*
 * Butter Knife binder for PinchImagesActivity: bind looks up five views in the source by id and
 * assigns them to the activity's fields, and unbind clears those same fields again.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PinchImagesActivity$$ViewBinder<T extends PinchImagesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from the layout, and
   * castView converts each view to its field's declared type, so every id must match its field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.tv_page_num, "field 'tvPageNum'");
    target.tvPageNum = finder.castView(view, R.id.tv_page_num, "field 'tvPageNum'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.btn_change_original, "field 'mBtnChangeOriginal'");
    target.mBtnChangeOriginal = finder.castView(view, R.id.btn_change_original, "field 'mBtnChangeOriginal'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity does not keep holding the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.vpImage = null;
    target.tvPageNum = null;
    target.tvContent = null;
    target.layoutContent = null;
    target.mBtnChangeOriginal = null;
  }
}
