/*
 * Builds the in or out detail report for blocks or slabs on top of the balance statement screen.
 * readIntentExtras stores the two extras, initTitle names the report from them, and initView swaps
 * the pager's adapter for one whose two pages are detail fragments of the chosen kind.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsStorageDtlFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsStorageDtlSLFragment;

/**
 * 入库/出库明细表 (pwms_search_type 1 in, 2 out; is_block picks block or slab): the tabs, filter drawer and
 * BillFilter event of PPStockBalanceStatementAct, its pages the in/out detail report fragments.
 */
public class PwmsStorageDtlListAct extends PPStockBalanceStatementAct {
    private boolean isBlock;
    private int searchType;

    @Override
    protected void readIntentExtras() {
        // The parent reads its extras first; both fields must be set before initTitle and getItem
        // read them.
        super.readIntentExtras();
        isBlock = getIntent().getBooleanExtra("is_block", true);
        searchType = getIntent().getIntExtra("pwms_search_type", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager.setAdapter(new DtlPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Example: is_block false with pwms_search_type 2 gives 大板出库明细表; any type other than 1
        // counts as out.
        mTvTitle.setText((isBlock ? "荒料" : "大板") + (searchType == 1 ? "入库明细表" : "出库明细表"));
    }

    class DtlPagerAdapter extends FragmentPagerAdapter {
        DtlPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = isBlock ? new PerWmsStorageDtlFragment() : new PerWmsStorageDtlSLFragment();
            Bundle args = new Bundle();
            // Page 0 gets selection type SUM and page 1 gets WHSDETAIL; the search type is passed
            // on so each page queries the same direction.
            args.putString("pwms_sel_type", position == 0 ? "SUM" : "WHSDETAIL");
            args.putInt("pwms_search_type", searchType);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
