/*
 * A two-tab pager for rating stone, with both tabs built for the same kind (blocks or slabs) given
 * by isBlock. A rating made in either tab ends in showRateResult, which closes the spinner and
 * shows success or failure.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.StoneRatingLevelFragment;
import com.belrenix.www.appstonemarket.fragment.StoneRatingLevelFragmentAlt;
import com.google.android.material.tabs.TabLayout;

/**
 * Stone rating levels (extra "isBlock"): rated (StoneRatingLevelFragment) and unrated
 * (StoneRatingLevelFragmentAlt) tabs; StoneRatingLevelAdapter reports a rating through
 * showProgressView / showRateResult.
 */
public class HaixiStoneLevelActivity extends BaseActivity {
    /**
     * The order fixes tab positions: index 0 is rated and index 1 is unrated. getCount follows the
     * array's length.
     */
    private final String[] tabTitles = {"已评级", "未评级"};
    private boolean isBlock;

    @Override
    public int getContentViewID() {
        return R.layout.activity_haixi_stone_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to blocks when the extra is missing.
        isBlock = getIntent().getBooleanExtra("isBlock", true);
        ((TextView) findViewById(R.id.tv_title)).setText(isBlock ? "荒料评级" : "大板评级");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only when the fragment for a position is not already
        // in the fragment manager, so each tab's fragment is built once and kept.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? StoneRatingLevelFragment.newInstance(isBlock)
                        : StoneRatingLevelFragmentAlt.newInstance(isBlock);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        ((TabLayout) findViewById(R.id.layout_tab)).setupWithViewPager(viewPager);
    }

    /**
     * Public for the rating list. It expects the spinner to have been shown before the rating
     * request, and toasts either rating succeeded or rating failed.
     */
    public void showRateResult(boolean success) {
        dismissProgressView();
        makeToast(success ? "评级成功" : "评级失败");
    }
}
