/*
 * Shows a ViewPager of three TsDiscountFragment pages, each given its own "type" argument, under
 * three CheckedTextView tabs that are kept in step with the pager. Tab taps move the pager, and
 * swipes reach selectTab through a page-change listener, so both paths end at the same highlight
 * logic. initView relies on the views already being bound and on initTabs running before the
 * adapter is set. The sale-down icon opens a menu popup only when a stored user can be parsed;
 * otherwise it sends the user to LoginActivity.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.content.Intent;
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
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;
import com.belrenix.www.appstonemarket.fragment.ts.TsDiscountFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TsDiscountAct extends PerPlateBaseActivity {
    @Bind(R.id.btn_all)
    CheckedTextView mBtnAll;
    @Bind(R.id.btn_bl)
    CheckedTextView mBtnBL;
    @Bind(R.id.btn_sl)
    CheckedTextView mBtnSL;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.iv_sale_down)
    ImageView mIvSaleDown;
    /**
     * Three titles filled in by initTabs; its length is the pager's page count, so it must be set
     * before the adapter is queried.
     */
    private String[] tabTitles;
    /**
     * Tabs in page order; index i here must match pager position i, because selectTab and onClick
     * both assume it.
     */
    private List<View> tabViews = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.activity_sale_discount;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    private void initTabs() {
        tabTitles = new String[]{
                getResources().getString(R.string.string_home_page),
                getResources().getString(R.string.string_bl),
                getResources().getString(R.string.string_sl),
        };
        tabViews.add(mBtnAll);
        tabViews.add(mBtnBL);
        tabViews.add(mBtnSL);
        // Runs after the list is filled so the first tab matches the pager's initial page 0.
        selectTab(0);
    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Must come first, because TabPagerAdapter.getCount reads tabTitles.length and would hit a
        // null array if the adapter were set before it.
        initTabs();
        // With three pages, a limit of 3 keeps every page fragment attached once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Only onPageSelected is used, so a swipe updates the tab highlight once the new page
        // settles.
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

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_back, R.id.btn_all, R.id.btn_bl, R.id.btn_sl, R.id.iv_sale_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_all:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // explicit selectTab covers a tap on the tab already showing; otherwise the
                // highlight is just set twice.
                mViewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.btn_bl:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.btn_sl:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                break;
            case R.id.iv_sale_down:
                // The stored user JSON is parsed with the shared Gson. A null result, for example
                // when nothing is stored, counts as not logged in: the code shows a toast, opens
                // LoginActivity and returns before the popup.
                com.google.gson.Gson gsonHolder = GsonHolder.getGson();
                String userJson = PreferenceUtils.getInstance().getSystemUser(getApplicationContext());
                SystemUser systemUser = gsonHolder.fromJson(userJson, SystemUser.class);
                if (systemUser == null) {
                    toast("您还没有登录或注册");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                ShopMenuPopup.create(mIvSaleDown, this, 0).show2();
                break;
        }
    }

    /**
     * For each tab, it sets the selected state and the bottom underline only at the given position
     * and clears both elsewhere. For example, position 1 leaves tabs 0 and 2 plain and gives tab 1
     * the line. A position outside 0 to 2 clears all three.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            // setCompoundDrawables draws using the drawable's current bounds, so it sets them to
            // the drawable's minimum size; without this the underline would have empty bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.bg_tab_line_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The casts hold because initTabs only adds the three CheckedTextView fields.
            if (i == position) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, drawable);
            } else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);

            }
        }
    }

    /**
     * An inner class, so it reads the enclosing activity's tabTitles for its count and titles.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so each page's arguments are fixed when it is first created.
            TsDiscountFragment fragment = new TsDiscountFragment();
            Bundle bundle = new Bundle();
            // getCount is 3, so only positions 0 to 2 reach here; each maps to the type string the
            // fragment receives.
            switch (position) {
                case 0:
                    bundle.putString("type", "all");
                    break;
                case 1:
                    bundle.putString("type", "huangliao");
                    break;
                case 2:
                    bundle.putString("type", "daban");
                    break;
                default:

            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
