/*
 * Finds the four views the picture/video fragment needs by id and assigns each to its field;
 * unbind nulls the same four fields, which is why the fragment's lifecycle methods check videoView
 * for null.
 */
package com.belrenix.www.appstonemarket.fragment.ts.picVideo;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class PicVideoFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ts.picVideo.PicVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes binding fail with this field description, so the layout must define all
    // four views.
    view = finder.findRequiredView(source, R.id.pic_view, "field 'mPicPager'");
    target.mPicPager = finder.castView(view, R.id.pic_view, "field 'mPicPager'");
    view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'mIvThumbnail'");
    target.mIvThumbnail = finder.castView(view, R.id.iv_thumbnail, "field 'mIvThumbnail'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLLLoad'");
    target.mLLLoad = finder.castView(view, R.id.ll_load, "field 'mLLLoad'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  @Override
  public void unbind(T target) {
    target.mPicPager = null;
    target.mIvThumbnail = null;
    target.mLLLoad = null;
    target.videoView = null;
  }
}
