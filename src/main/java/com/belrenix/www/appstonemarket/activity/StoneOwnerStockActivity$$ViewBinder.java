/*
 * Connects a StoneOwnerStockActivity to its inflated views. bind looks up six required views by
 * resource id and casts each one into the matching activity field. It also routes clicks on the
 * back image and the map image through debounced listeners to onViewClicked. unbind nulls the same
 * six fields. bind must run after the layout exists and before any field is read. A missing id
 * makes the required lookup fail, and the description string names the field in that error.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class StoneOwnerStockActivity$$ViewBinder<T extends StoneOwnerStockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view2 = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view2, R.id.iv_back, "field 'ivBack'");
        // Both clickable views share onViewClicked, which tells them apart by the clicked view's
        // id. The debouncing listener drops clicks that arrive in quick succession.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mainList = finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
        target.layoutLoadField = finder.castView((View) finder.findRequiredView(source, R.id.layout_load_field, "field 'layoutLoadField'"), R.id.layout_load_field, "field 'layoutLoadField'");
        target.tvLoadField = finder.castView((View) finder.findRequiredView(source, R.id.tv_load_field, "field 'tvLoadField'"), R.id.tv_load_field, "field 'tvLoadField'");
        View view2s = (View)finder.findRequiredView(source, R.id.img_map, "field 'imgMap' and method 'onViewClicked'");
        target.imgMap = finder.castView(view2s, R.id.img_map, "field 'imgMap'");
        view2s.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to the
        // views themselves.
        target.tvTitle = null;
        target.ivBack = null;
        target.mainList = null;
        target.layoutLoadField = null;
        target.tvLoadField = null;
        target.imgMap = null;
    }
}
