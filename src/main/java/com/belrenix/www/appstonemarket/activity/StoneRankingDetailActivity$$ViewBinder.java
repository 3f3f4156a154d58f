/*
 * Binds a StoneRankingDetailActivity to its title text, back image and list by resource id, and
 * forwards debounced back clicks to the no-argument onViewClicked. unbind nulls the three fields.
 * bind needs the activity's layout already set, because each lookup is required and fails on a
 * missing id.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class StoneRankingDetailActivity$$ViewBinder<T extends StoneRankingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                // The clicked view is not passed on, because this onViewClicked only handles the
                // back button.
                target.onViewClicked();
            }
        });
        target.mainList = finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.mainList = null;
    }
}
