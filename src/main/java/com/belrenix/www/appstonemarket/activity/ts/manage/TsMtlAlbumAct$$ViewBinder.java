/*
 * Generated ButterKnife binder that wires the album screen's views into the activity's fields and
 * routes clicks to its onClick method. bind must run after the layout is set; unbind clears the
 * fields again.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class TsMtlAlbumAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.ts.manage.TsMtlAlbumAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, so each id bound here must
        // exist in the activity's layout. castView then converts the view to the declared field
        // type.
        target.mTvTitle = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mBtnTopRight' and method 'onClick'");
        target.mBtnTopRight = finder.castView(view, R.id.btn_top_right, "field 'mBtnTopRight'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a double tap opens only one screen.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.ll_add_video, "field 'mLLAddVideo' and method 'onClick'");
        target.mLLAddVideo = finder.castView(view, R.id.ll_add_video, "field 'mLLAddVideo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.mIvVideoImg = finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_video_img, "field 'mIvVideoImg'"), R.id.iv_video_img, "field 'mIvVideoImg'");
        target.mTvAddPic = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_add_video, "field 'mTvAddPic'"), R.id.tv_add_video, "field 'mTvAddPic'");
        target.mRecycleList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        // iv_back is bound only for its click and has no field, so unbind has nothing to clear for
        // it.
        view = (android.view.View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled. The click listeners stay on the views, which still hold a
        // reference to the target.
        target.mTvTitle = null;
        target.mBtnTopRight = null;
        target.mLLAddVideo = null;
        target.mIvVideoImg = null;
        target.mTvAddPic = null;
        target.mRecycleList = null;
    }

}
