/*
 * Binds the views of StoneOwnerCenterActivity for ButterKnife. bind looks up each required view by
 * resource id in the source and casts it into the matching field of the target. It also gives the
 * back arrow a debounced click listener that forwards to the activity's onClick. unbind sets each
 * of the five fields that bind filled back to null, so the activity stops holding those views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class StoneOwnerCenterActivity$$ViewBinder<T extends StoneOwnerCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description names both the field and the click method, so a layout that lacks this
        // id reports everything that depends on the view.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // A debounced listener ignores a second tap that arrives before the first one is handled,
        // so a fast double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
        view = (View) finder.findRequiredView(source, R.id.layout_introduce, "field 'introduceLayout'");
        target.introduceLayout = finder.castView(view, R.id.layout_introduce, "field 'introduceLayout'");
        view = (View) finder.findRequiredView(source, R.id.img_introduce, "field 'imgIntroduce'");
        target.imgIntroduce = finder.castView(view, R.id.img_introduce, "field 'imgIntroduce'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.mainList = null;
        target.introduceLayout = null;
        target.imgIntroduce = null;
    }
}
