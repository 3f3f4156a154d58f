/*
 * Fills the nine view fields of a StoneRankingDetailActivity.HeaderViewHolder from an inflated
 * header view, and clears them again in unbind. The holder's constructor calls ButterKnife.bind on
 * the header view, so every field is set as soon as the holder exists. A header layout that lacks
 * any of these ids makes the required lookup fail. The activity later resizes the pager and
 * indicator bar from these fields, fills the volume and area texts from the header request, and
 * animates the tab indicator.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.stoneViewPager.StoneViewPager;

public class StoneRankingDetailActivity$HeaderViewHolder$$ViewBinder<T extends StoneRankingDetailActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.belreNixViewpager = finder.castView((View)finder.findRequiredView(source, R.id.belreNixViewpager, "field 'belreNixViewpager'"), R.id.belreNixViewpager, "field 'belreNixViewpager'");
        target.indicatorsMarket = finder.castView((View)finder.findRequiredView(source, R.id.indicators_market, "field 'indicatorsMarket'"), R.id.indicators_market, "field 'indicatorsMarket'");
        target.tvBlockVolume = finder.castView((View)finder.findRequiredView(source, R.id.tv_block_volume, "field 'tvBlockVolume'"), R.id.tv_block_volume, "field 'tvBlockVolume'");
        target.tvSlabArea = finder.castView((View)finder.findRequiredView(source, R.id.tv_slab_area, "field 'tvSlabArea'"), R.id.tv_slab_area, "field 'tvSlabArea'");
        // view is kept as a plain View with no cast, since the activity only changes its layout
        // width.
        target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.viewLayout = finder.castView((View)finder.findRequiredView(source, R.id.view_layout, "field 'viewLayout'"), R.id.view_layout, "field 'viewLayout'");
        target.scrollview = finder.castView((View)finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
        target.tvBlockOwner = finder.castView((View)finder.findRequiredView(source, R.id.tv_block_owner, "field 'tvBlockOwner'"), R.id.tv_block_owner, "field 'tvBlockOwner'");
        target.tvSlabOwner = finder.castView((View)finder.findRequiredView(source, R.id.tv_slab_owner, "field 'tvSlabOwner'"), R.id.tv_slab_owner, "field 'tvSlabOwner'");

    }

    @Override
    public void unbind(T target) {
        // bind attached no listeners, so nulling the fields is all that unbind has to do.
        target.belreNixViewpager = null;
        target.indicatorsMarket = null;
        target.tvBlockVolume = null;
        target.tvSlabArea = null;
        target.view = null;
        target.viewLayout = null;
        target.scrollview = null;
        target.tvBlockOwner = null;
        target.tvSlabOwner = null;
    }
}
