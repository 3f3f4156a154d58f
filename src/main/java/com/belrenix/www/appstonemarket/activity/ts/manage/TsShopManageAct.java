/*
 * Runs a screen with three tabs, two inventory lists and a shop page, switched by tapping the tab
 * buttons or by swiping a ViewPager. initView prepares the tab buttons and then installs
 * TabAdapter, which builds an inventory fragment of type "huangliao" at position 0, another of
 * type "daban" at 1, and the shop fragment at 2. selectTab keeps the button highlight matched to
 * the current page and shows the save button only on the shop tab. The save button does not save
 * anything here: it posts a SaveShopInfoEvent on the default EventBus.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.fragment.ts.manage.TsInventoryManageFragment;
import com.belrenix.www.appstonemarket.fragment.ts.manage.TsShopManageFragment;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TsShopManageAct extends PerPlateBaseActivity {


    @Bind(R.id.btn_search)
    ImageView mBtnSearch;
    @Bind(R.id.btn_save)
    TextView mBtnSave;
    @Bind(R.id.btn_shops)
    CheckedTextView mBtnShops;
    @Bind(R.id.btn_bl)
    CheckedTextView mBtnBL;
    @Bind(R.id.btn_sl)
    CheckedTextView mBtnSL;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles indexed by page position, and getCount takes the page count from their length, so
     * this array must be filled before the adapter is set.
     */
    private String[] titles;

    /**
     * Tab buttons in page order (0 BL, 1 SL, 2 shops), matching the positions handled by
     * TabAdapter.getItem.
     */
    private List<View> tabViews = new ArrayList<>();


    private void setupTabs() {
        // The shop title is a literal, while the other two titles come from string resources.
        titles = new String[]{getResources().getString(R.string.string_bl), getResources().getString(R.string.string_sl), "店铺"};

        tabViews.add(mBtnBL);
        tabViews.add(mBtnSL);
        tabViews.add(mBtnShops);
        // Selecting the first tab at start also hides the save button.
        selectTab(0);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        // setupTabs must run before setAdapter, because getCount reads titles and titles is still
        // null until setupTabs fills it.
        setupTabs();
        // With three pages, a limit of 3 keeps every fragment's view alive while switching, so
        // none of them is rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the buttons matched to the page when the user swipes instead of tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.btn_bl, R.id.btn_save, R.id.iv_back, R.id.btn_shops, R.id.btn_search, R.id.btn_sl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bl:
                // selectTab is called directly here as well as through onPageSelected, so the
                // highlight updates even when the page does not change.
                mViewPager.setCurrentItem(0);
                selectTab(0);

                break;
            case R.id.btn_save:
                // Posts to the default bus even though this activity itself returns false from
                // useEventBus.
                EventBus.getDefault().post(new Holders.SaveShopInfoEvent());
                break;
            case R.id.btn_shops:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                break;
            case R.id.btn_sl:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_shop_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initTitle() {

    }

    /**
     * For the button at index, sets it selected and puts the underline drawable at its bottom, and
     * clears the selection and the drawable on every other button. For example, index 2 underlines
     * the shops button and shows save. Each cast assumes tabViews holds only CheckedTextViews.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            Drawable topView = getResources().getDrawable(R.drawable.bg_sale_tab_ff4b33_line);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            topView.setBounds(0, 0, topView.getMinimumWidth(), topView.getMinimumHeight());
            if (i == index) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, topView);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
            }
        }
        mBtnSave.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows titles, which is three entries.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 use the same fragment class and differ only in the "type"
            // argument.
            if (position == 0) {
                Fragment f = new TsInventoryManageFragment();
                Bundle b = new Bundle();
                b.putString("type", "huangliao");
                f.setArguments(b);
                return f;
            } else if (position == 1) {
                Fragment f = new TsInventoryManageFragment();
                Bundle b = new Bundle();
                b.putString("type", "daban");
                f.setArguments(b);
                return f;
            } else {
                // Any other position, which is 2 for three pages, gets the shop fragment.
                return new TsShopManageFragment();
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is read from titles at the page position.
            return titles[position];
        }
    }
}
