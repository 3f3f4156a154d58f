/*
 * Shows a titled screen with two tab buttons above a two-page pager, one page for each collection
 * fragment. initView registers the tabs in order and attaches the adapter. setListener routes both
 * tab taps and pager swipes into selectTab, so each way of switching takes the same path.
 * selectTab is the one place that keeps the visible page and the tab styling in step. For that to
 * work, positions in tabs must match adapter positions: 0 is MyCollStoneFragment and 1 is
 * MyCollEnterpriseFragment.
 */
package com.belrenix.www.appstonemarket.activity.my_collection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.fragment.collection.MyCollEnterpriseFragment;
import com.belrenix.www.appstonemarket.fragment.collection.MyCollStoneFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)   TextView mTvTitle;
    @Bind(R.id.btn_xhss)   CheckedTextView mBtnXhss;
    @Bind(R.id.btn_xczx)   CheckedTextView mBtnXczx;
    @Bind(R.id.view_pager) ViewPager mViewPager;

    /**
     * Tab views in page order; selectTab uses one index for both this list and the pager, so entry
     * i must belong to page i.
     */
    private List<View> tabs = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        tabs.add(mBtnXhss);
        tabs.add(mBtnXczx);

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs rebuilds
        // neither page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));

        // Opens on the first page and styles the first tab as selected.
        selectTab(0);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("我的收藏");
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void setListener() {
        mBtnXhss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });

        mBtnXczx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });

        // Keeps the tab styling in step when the user swipes instead of tapping.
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

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Shows the page and marks its tab with an underline and larger text
    private void selectTab(int index) {
        mViewPager.setCurrentItem(index);

        for (int i = 0; i < tabs.size(); i++) {
            ((CheckedTextView)tabs.get(i)).setSelected(i == index);

            // A fresh drawable is fetched for each tab, and setCompoundDrawables draws it at its
            // bounds; without setBounds it would have zero size and not appear.
            Drawable drawable = getResources().getDrawable(R.drawable.bg_u_line_my_coll_tab);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // For example, selectTab(1) gives the second tab the underline and 18sp text, while
            // the first tab loses its underline and drops to 14sp.
            if(i == index) {
                ((CheckedTextView)tabs.get(i)).setCompoundDrawables(null,null,null,drawable);
                ((CheckedTextView)tabs.get(i)).setTextSize(18);
            }else {
                ((CheckedTextView)tabs.get(i)).setCompoundDrawables(null,null,null,null);
                ((CheckedTextView)tabs.get(i)).setTextSize(14);

            }
        }
    }

    /**
     * Builds the fragment for each page position; getCount fixes the page count at two, matching
     * the two entries in tabs.
     */
    static class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MyCollStoneFragment();
                case 1:
                    return new MyCollEnterpriseFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
