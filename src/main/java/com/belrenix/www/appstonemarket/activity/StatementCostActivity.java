/*
 * Shows cost statements in six tabs, one StatementCostFragment per type argument, all filtered by
 * one date range that the user edits in a side drawer. onCreate fills the range with the last 365
 * days, then builds the fragments and the pager. The date texts open a range dialog that writes
 * back into the start or end fields, reset restores the default range, and search pushes the
 * current range into every fragment and closes the drawer. Dates are held as separate year, month
 * and day ints with 1-based months and are only formatted into strings when shown or searched.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.fragment.StatementCostFragment;

import java.util.Calendar;

public class StatementCostActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.layout_drawer)
    DrawerLayout drawerLayout;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * Months are stored 1-based, as displayed; showDatePicker subtracts one before handing them to
     * the dialog.
     */
    public int startYear, endYear, startMonth, endMonth, startDay, endDay;
    /**
     * These must reference the fragments the pager actually shows, because search calls each one
     * directly; instantiateItem keeps them current.
     */
    StatementCostFragment allFragment, roughFragment, slabFragment, processingFragment, taxFragment, otherFragment;

    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    StatementPagerAdapter pagerAdapter;

    /**
     * An inner class, so it reads the enclosing activity's fragment fields and pageTitles.
     */
    class StatementPagerAdapter extends FragmentPagerAdapter {

        public StatementPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Any position from 5 up yields otherFragment; with six titles, only positions 0 to 5 are
         * requested.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return allFragment;
            } else if (position == 1) {
                return roughFragment;
            } else if (position == 2) {
                return slabFragment;
            } else if (position == 3) {
                return processingFragment;
            } else if (position == 4) {
                return taxFragment;
            } else {
                return otherFragment;
            }
        }

        /**
         * FragmentPagerAdapter can return a fragment the FragmentManager already holds, such as
         * one restored after recreation, instead of the one getItem supplies. Reassigning the
         * field for each position keeps search aimed at the instance in use.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StatementCostFragment fragment = (StatementCostFragment) super.instantiateItem(container, position);
            if (position == 0) {
                allFragment = fragment;
            } else if (position == 1) {
                roughFragment = fragment;
            } else if (position == 2) {
                slabFragment = fragment;
            } else if (position == 3) {
                processingFragment = fragment;
            } else if (position == 4) {
                taxFragment = fragment;
            } else {
                otherFragment = fragment;
            }
            return fragment;
        }

        /**
         * Tied to pageTitles, so titles and fragments must change together; pageTitles is set in
         * setupViewPager before the adapter is created.
         */
        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }


    }

    String[] pageTitles;

    /**
     * isStart selects which half of the range the dialog edits and which fields and text receive
     * the result.
     */
    private void showDatePicker(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        // Only the first picker's values are used; the second picker and the dateText argument are
        // ignored.
        DateRangeDialog.OnDateRangeSetListener mDateSetListener =
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker view, int year, int month, int day,
                                               DatePicker view2, int year2, int month2, int day2, TextView dateText) {
                        // The listener's month is 0-based: picking the third month, day 5, gives
                        // month 2, which is shown as "year-3-5" and stored as 3.
                        String date = String.format("%d-%d-%d", year, month + 1, day);
                        if (isStart) {
                            tvStartTime.setText(date);
                            startYear = year;
                            startMonth = month + 1;
                            startDay = day;
                        } else {
                            tvEndTime.setText(date);
                            endYear = year;
                            endMonth = month + 1;
                            endDay = day;
                        }
                    }
                };

        // The dialog opens on the date currently held for that side, with the month converted back
        // to 0-based.
        new DateRangeDialog(this, 0, mDateSetListener,
                isStart ? startYear : endYear, isStart ? startMonth - 1 : endMonth - 1,
                isStart ? startDay : endDay, true, isStart).show();
    }

    /**
     * The end date is today and the start is 365 days earlier, so across a leap day the start
     * lands one day after the same day last year. Only the texts and fields change; no fragment
     * reloads until search runs.
     */
    private void resetDateRange() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.add carries into the month and year, so the start date can fall in the previous
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, -365);
        int lastYear = calendar.get(Calendar.YEAR);
        int lastMonth = calendar.get(Calendar.MONTH) + 1;
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvStartTime.setText(lastYear + "-" + lastMonth + "-" + lastDay);
        tvEndTime.setText(nowYear + "-" + nowMonth + "-" + nowDay);
        startYear = lastYear;
        startMonth = lastMonth;
        startDay = lastDay;
        endYear = nowYear;
        endMonth = nowMonth;
        endDay = nowDay;
    }

    /**
     * Each fragment gets its own fresh Bundle with a "type" argument; the first tab passes an
     * empty string.
     */
    private void setupViewPager() {
        pageTitles = new String[]{"全部", "荒料", "大板", "加工", "物业", "其他"};
        Bundle bundle = new Bundle();
        allFragment = new StatementCostFragment();
        bundle.putString("type", "");
        allFragment.setArguments(bundle);

        bundle = new Bundle();
        roughFragment = new StatementCostFragment();
        bundle.putString("type", "荒料");
        roughFragment.setArguments(bundle);

        bundle = new Bundle();
        slabFragment = new StatementCostFragment();
        bundle.putString("type", "大板");
        slabFragment.setArguments(bundle);

        bundle = new Bundle();
        processingFragment = new StatementCostFragment();
        bundle.putString("type", "加工");
        processingFragment.setArguments(bundle);

        bundle = new Bundle();
        taxFragment = new StatementCostFragment();
        bundle.putString("type", "保税");
        taxFragment.setArguments(bundle);

        bundle = new Bundle();
        otherFragment = new StatementCostFragment();
        bundle.putString("type", "其他业务");
        otherFragment.setArguments(bundle);
        // With six pages, a limit of 6 keeps every page instantiated, so all six fragments exist
        // when search updates them.
        viewpager.setOffscreenPageLimit(6);
        pagerAdapter = new StatementPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(pagerAdapter);
        // Tab labels come from getPageTitle, that is, from pageTitles.
        layoutTab.setupWithViewPager(viewpager);
    }

    /**
     * Every fragment receives the same unpadded strings built from the fields, such as "year-3-5"
     * rather than zero-padded parts.
     */
    private void search() {

        allFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        roughFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        slabFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        processingFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        taxFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        otherFragment.loadWithDates(startYear + "-" + startMonth + "-" + startDay, endYear + "-" + endMonth + "-" + endDay);
        // Closes the drawer with the same value, 5, that tv_filter uses to open it.
        drawerLayout.closeDrawer(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it writes to the bound date texts. It must run before
        // any picker opens, because the dialog reads the stored fields.
        resetDateRange();
        setupViewPager();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_statement_cost;
    }

    @OnClick({R.id.iv_back, R.id.tv_end_time, R.id.tv_reset, R.id.tv_start_time, R.id.tv_filter, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_end_time:
                showDatePicker(false);
                break;
            // Reset only restores the default range; the fragments change only when tv_search runs
            // a new query.
            case R.id.tv_reset:
                resetDateRange();
                break;
            case R.id.tv_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_filter:
                drawerLayout.openDrawer(5);
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
