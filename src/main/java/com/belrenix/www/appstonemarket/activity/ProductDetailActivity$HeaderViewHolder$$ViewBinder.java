/*
 * Fills the header holder's five view fields from the inflated header layout. The holder's
 * constructor binds first, so these fields are set before it touches any of them. No click
 * listeners are attached, and unbind resets all five fields to null.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.jude.rollviewpager.RollPagerView;
import com.belrenix.www.appstonemarket.R;

public class ProductDetailActivity$HeaderViewHolder$$ViewBinder<T extends ProductDetailActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a header layout missing any of these ids makes binding fail
        // with the quoted field name.
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (RollPagerView) finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.imgAvatar = (BGAImageView) finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        // The view with id tv_title is stored in mTvTitle, so the field name differs from the id.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvContent = null;
        target.mTvTitle = null;
    }
}
