/*
 * Top-level screen with a search bar and three tabs in a ViewPager: a market page
 * (BelreNixFragment) and two StoneRankFragment pages that differ only by their "type" argument.
 * The three CheckedTextView buttons and the pager stay in step both ways. A tap sets the pager's
 * page and restyles the buttons through selectTab, and a swipe reaches selectTab through the
 * page-change listener. Tapping the search bar opens SearchGatherActivity only for a logged-in
 * user; otherwise it shows a toast and opens LoginActivity. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.BelreNixFragment;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.StoneRankFragment;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StoneSpotSearchFragment extends BasiceFragment {


    /**
     * getCount reads tabTitles, so initTabs must run before this adapter is set; initViewPager
     * keeps that order.
     */
    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Page 0 is the market page, and page 1 is a rank page with type "huangliao". Page 2,
            // and any higher index, is a rank page with type "daban". This order must match the
            // button mapping in OnClick, where btn_bl_rank goes to 1 and btn_sl_rank to 2.
            if (position == 0) {
                return new BelreNixFragment();
            } else {
                fragment = new StoneRankFragment();
                Bundle bundle = new Bundle();
                if (position == 1) {
                    bundle.putString("type", "huangliao");
                    fragment.setArguments(bundle);
                } else {
                    bundle.putString("type", "daban");
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Bind(R.id.layout_search)
    ViewGroup searchLayout;

    @Bind(R.id.btn_market)
    CheckedTextView mBtnMarket;

    @Bind(R.id.btn_bl_rank)
    CheckedTextView mBtnBLRank;

    @Bind(R.id.btn_sl_rank)
    CheckedTextView mBtnSLRank;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index i is the title of page i, and the array length sets the page count.
     */
    private String[] tabTitles;

    /**
     * Index i must be the button for page i, because selectTab styles the buttons by position.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * Restyles every button. The chosen one gets the selected state, the underline drawable and 18
     * text size, and the others lose the underline and drop to 15. For example, selectTab(1)
     * highlights mBtnBLRank only. Calling it again with the same index gives the same result.
     */
    private void selectTab(int currentItem) {

        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == currentItem);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_u_line_stone_stop_search_tab);
            // setCompoundDrawables does not size the drawable itself, so bounds are set from its
            // minimum size; without them the underline would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (i == currentItem) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, drawable);
                ((CheckedTextView) tabViews.get(i)).setTextSize(18);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
                ((CheckedTextView) tabViews.get(i)).setTextSize(15);
            }
        }
    }

    @OnClick({R.id.layout_search,
            R.id.btn_market,
            R.id.btn_bl_rank,
            R.id.btn_sl_rank})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                // With no logged-in user, this shows a toast through HomeActivity and opens login
                // instead of search, and returns before the search activity starts.
                if (getBasicActivity().getCurrentLoginUser() == null) {
                    ((HomeActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), SearchGatherActivity.class));
                break;
            case R.id.btn_market:
                // selectTab is called directly because onPageSelected does not fire when the page
                // is already current; when it does fire, it repeats the same styling.
                mViewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.btn_sl_rank:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                break;
            case R.id.btn_bl_rank:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
        }
    }

    private void initTabs() {
        // The titles follow page order: market, then the BL rank, then the SL rank.
        tabTitles = new String[]{getResources().getString(R.string.string_label_market), getResources().getString(R.string.string_label_bl_rank),getResources().getString(R.string.string_label_sl_rank)
                                 };
        tabViews.clear();
        tabViews.add(mBtnMarket);
        tabViews.add(mBtnBLRank);
        tabViews.add(mBtnSLRank);
        // Styles the market button as selected to match the pager's first page, before any page is
        // shown.
        selectTab(0);
    }

    private void initViewPager() {
        initTabs();
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate the rank
        // fragments.
        mViewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the buttons in step when the user swipes instead of tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the guard keeps repeat
        // onCreate calls from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stone_spot_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate so the bus
        // no longer holds this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
    }

    /**
     * Handler for Holders.StateCodes events posted to the bus; its body is empty, so these events
     * change nothing here.
     */
    @Subscribe
    public void onEventMainThread(Holders.StateCodes event) {
    }

}
