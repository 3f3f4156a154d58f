/*
 * Hosts a three-page collection screen: two SaleCollectionStoneFragment pages, told apart by a
 * "type" argument, and one SaleCollectionShopFragment page, under three CheckedTextView tabs. Tab
 * taps move the pager, and the pager's page-change callback marks the tab, so both paths end in
 * selectTab. selectTab needs tabViews in the same order as the pager positions. initTabs must run
 * before the adapter is set, because getCount reads titles.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;
import com.belrenix.www.appstonemarket.fragment.ts.collection.SaleCollectionShopFragment;
import com.belrenix.www.appstonemarket.fragment.ts.collection.SaleCollectionStoneFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 销售_收藏页面
 *
 */

public class TsCollectionAct extends PerPlateBaseActivity {

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initTitle() {

    }


    @Bind(R.id.btn_shops)
    CheckedTextView mBtnShops;
    @Bind(R.id.btn_bl)
    CheckedTextView mBtnBL;
    @Bind(R.id.btn_sl)
    CheckedTextView mBtnSL;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.iv_sale_down)
    ImageView mIvSaleDown;

    /**
     * Its length, three, is the page count the pager adapter reports.
     */
    private String[] titles;
    /**
     * The index in this list equals the pager position: 0 is mBtnBL, 1 is mBtnSL, 2 is mBtnShops.
     */
    private List<View> tabViews = new ArrayList<>();

    private void initTabs() {
        titles = new String[]{getResources().getString(R.string.string_bl),
                getResources().getString(R.string.string_sl),
                "店铺"};

        tabViews.add(mBtnBL);
        tabViews.add(mBtnSL);
        tabViews.add(mBtnShops);
        // Marks the first tab before the pager exists, since setting an adapter does not call
        // onPageSelected for page 0.
        selectTab(0);
    }

    @Override
    protected void initView() {
        initTabs();
        // With three pages, a limit of 3 keeps every page's fragment once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TsCollectionPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_bl, R.id.btn_shops, R.id.btn_sl, R.id.iv_sale_down})
    public void onClick(final View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.btn_bl) {
            mViewPager.setCurrentItem(0);
            selectTab(0);
        } else if (i == R.id.btn_shops) {
            mViewPager.setCurrentItem(2);
            selectTab(2);
        } else if (i == R.id.btn_sl) {
            mViewPager.setCurrentItem(1);
            selectTab(1);
        } else if (i == R.id.iv_sale_down) {
            // Opens the shared shop menu anchored to the icon, with 2 passed as its mode argument.
            ShopMenuPopup.create(mIvSaleDown, this, 2).show2();
        }
    }

    /**
     * Selects only the tab at position and gives it the underline at its minimum size as its
     * bottom drawable; every other tab loses its bottom drawable. setBounds is needed because
     * setCompoundDrawables draws at the bounds it is given.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_sale_tab_ff4b33_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (i == position) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, drawable);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_collection;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    class TsCollectionPagerAdapter extends FragmentPagerAdapter {

        public TsCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 reuse SaleCollectionStoneFragment with different "type" arguments;
            // position 2 gets the shop fragment with no arguments.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new SaleCollectionStoneFragment();
                    bundle.putString("type", "huangliao");
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new SaleCollectionStoneFragment();
                    bundle.putString("type", "daban");
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    fragment = new SaleCollectionShopFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same array whose length sets the page count, so every valid
            // position has one.
            return titles[position];
        }
    }
}
