/*
 * Binds the fragment's four view fields to views looked up by id in the given source, and wires
 * two click targets to the fragment's OnClick handler. bind must run before those fields are read.
 * unbind clears the fields so the fragment stops holding the views.
 */
package com.belrenix.www.appstonemarket.fragment.stoneSpotSearch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class BelreNixFragment$$ViewBinder<T extends BelreNixFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails when the id is absent and names the field in its message;
        // castView converts the found view to the field's declared type.
        target.mStoneViewPager = finder.castView((View) finder.findRequiredView(source, R.id.stone_pager,
                "field 'mStoneViewPager'"), R.id.stone_pager, "field 'mStoneViewPager'");
        target.mTvHXMarket = finder.castView((View) finder.findRequiredView(source, R.id.tv_hx_market,
                "field 'mTvHXMarket'"), R.id.tv_hx_market, "field 'mTvHXMarket'");
        target.mListHotStone = finder.castView((View) finder.findRequiredView(source, R.id.list_hot_stone,
                "field 'mListHotStone'"), R.id.list_hot_stone, "field 'mListHotStone'");
        target.mListBrandEnterprise = finder.castView((View) finder.findRequiredView(source, R.id.list_brand_enterprise,
                "field 'mListBrandEnterprise'"), R.id.list_brand_enterprise, "field 'mListBrandEnterprise'");
        ((View)finder.findRequiredView(source,R.id.ll_change_hot_stone,"method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // Both listeners forward to the same handler, which tells the two clicks apart by
                // the view's id.
                target.OnClick(view);
            }
        });
        ((View)finder.findRequiredView(source,R.id.ll_change_brand_enterprise,"method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });

    }

    @Override
    public void unbind(T target)
    {
        // Only the four bound fields are cleared; the click listeners stay attached to their
        // views.
        target.mStoneViewPager = null;
        target.mTvHXMarket = null;
        target.mListHotStone = null;
        target.mListBrandEnterprise = null;

    }
}
