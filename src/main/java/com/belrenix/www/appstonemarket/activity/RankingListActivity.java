/*
 * Hosts the ranking screen. onCreate reads the isBlock extra, then initViews sets the title,
 * builds both ranking fragments with that flag, and wires a ViewPager and a two-title tab
 * indicator through RankingPagerAdapter. The pager holds a single page, which serves
 * stoneFragment. The weekly/monthly button flips isWeekly, relabels itself, passes the new value
 * to stoneFragment.onShownChanged and plays a grow-and-spin animation. resetToMonthly forces the
 * monthly state back through the same fragment call.
 */
package com.belrenix.www.appstonemarket.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PageLineIndicator.PageLineIndicator2;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.HaixiRankingFragment;
import com.belrenix.www.appstonemarket.fragment.StoneRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *排名列表界面
 */

public class RankingListActivity extends BaseActivity {

    /**
     * Receives every weekly/monthly change. The adapter's instantiateItem reassigns it, so it
     * follows the fragment the pager actually holds.
     */
    private StoneRankingFragment stoneFragment;
    private HaixiRankingFragment ownerFragment;
    /**
     * Read from the "isBlock" extra (false when absent), only in onCreate and before initViews
     * runs. It picks the title text and is handed to both fragment factories.
     */
    private boolean isBlock;

    private TextView titleView;


    private void initViews() {

        titleView=(TextView)findViewById(R.id.tv_title);
        // True gives the block-search title and false gives the slab-search title.
        if (isBlock)
        {

            titleView.setText("荒料搜索");

        }else
        {
            titleView.setText("大板搜索");
        }
        PageLineIndicator2 pageLineIndicator=(PageLineIndicator2)findViewById(R.id.pl_indi);
        ViewPager viewPager=(ViewPager)findViewById(R.id.vp_container);

        List<String> titles=new ArrayList<>();
        titles.add("货主出库排行");
        titles.add("石种出库排行");
        // The indicator lays out exactly two tabs, one for each title added above.
        pageLineIndicator.setVisibleTabCount(2);
        pageLineIndicator.setTabItemTitles(titles);

        //初始化fragment
        ownerFragment=HaixiRankingFragment.newInstance(isBlock);
        // Both fragments are built with the same isBlock value that chose the title.
        stoneFragment=StoneRankingFragment.newInstance(isBlock);

        // The adapter reads stoneFragment, so that field must be set before the pager asks for its
        // item.
        pagerAdapter=new RankingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        setupPageListener(viewPager);
        // Binds the indicator to the pager at page 0, after the adapter is in place.
        pageLineIndicator.setViewPager(viewPager,0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankingListActivity.this.finish();
            }
        });
        //判断是否有传参数
        boolean isSupply=getIntent().getBooleanExtra("is_supply",false);
        // "is_supply" defaults to false. Page 0 is also where setViewPager left the pager, so both
        // paths start on the first page.
        if (isSupply)
        {
            //isSupply为true时默认显示第一页
            viewPager.setCurrentItem(0);
        }
    }




    private RankingPagerAdapter pagerAdapter;
    private boolean isWeekly=false;//是否选择的是周排行，默认是月排行

    /**
     * The toggle label. resetToMonthly also uses it, so setupRankingTypeToggle must have run
     * before that method is called.
     */
    private TextView rankingTypeView;
    /**
     * Each click flips isWeekly first, then relabels the button, notifies stoneFragment and starts
     * the animation. For example, from monthly (false) a click sets true, shows the weekly label
     * and calls onShownChanged(true).
     */
    private void setupRankingTypeToggle() {
        rankingTypeView=(TextView)findViewById(R.id.tv_change_ranking_type);
        rankingTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isWeekly)
                {
                    isWeekly=false;
                    rankingTypeView.setText("月排行");
                }else
                {
                    isWeekly=true;
                    rankingTypeView.setText("周排行");
                }
                stoneFragment.onShownChanged(isWeekly);

                playToggleAnimation();
            }
        });

    }


    //控制切换排行时按钮的动画效果
    private void playToggleAnimation() {

        // First half: scale from 1 to 1.5 on both axes and rotate from 0 to 1080 degrees (three
        // full turns), all together over 700 ms.
        ObjectAnimator scaleX=ObjectAnimator.ofFloat(rankingTypeView,"scaleX",1,1.5f).setDuration(700);
        ObjectAnimator scaleY=ObjectAnimator.ofFloat(rankingTypeView,"scaleY",1,1.5f).setDuration(700);
        ObjectAnimator rotation=ObjectAnimator.ofFloat(rankingTypeView,"rotation",0,1080).setDuration(700);

        AnimatorSet set=new AnimatorSet();
        set.playTogether(scaleX,scaleY,rotation);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Clicks are blocked from the start of the first half until the second half ends,
                // about 1400 ms, so a new toggle cannot start mid-animation.
                rankingTypeView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The second half runs the same three properties back, from 1.5 to 1 and from 1080
                // to 0, over another 700 ms. It starts only once the first set has ended.
                ObjectAnimator scaleX=ObjectAnimator.ofFloat(rankingTypeView,"scaleX",1.5f,1).setDuration(700);
                ObjectAnimator scaleY=ObjectAnimator.ofFloat(rankingTypeView,"scaleY",1.5f,1).setDuration(700);
                ObjectAnimator rotation=ObjectAnimator.ofFloat(rankingTypeView,"rotation",1080,0).setDuration(700);

                AnimatorSet set2=new AnimatorSet();
                set2.playTogether(scaleX,scaleY,rotation);

                set2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        rankingTypeView.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                set2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        // Must be read before initViews, which uses it for the title and for both fragment
        // factories.
        isBlock=getIntent().getBooleanExtra("isBlock",false);
        initViews();
        // Runs after initViews, which creates the stoneFragment that the toggle's click handler
        // calls.
        setupRankingTypeToggle();
    }

    private void setupPageListener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //重置为月排行
    public void resetToMonthly(boolean isWeekly) {

        // Forces the monthly state: clears isWeekly, resets the label and calls
        // stoneFragment.onShownChanged(false). It needs rankingTypeView, so it must not run before
        // onCreate finishes.
        this.isWeekly=false;
        rankingTypeView.setText("月排行");
        stoneFragment.onShownChanged(this.isWeekly);

    }



    /**
     * Single-page adapter: getCount is 1, and getItem returns stoneFragment for any position.
     */
    class RankingPagerAdapter extends FragmentPagerAdapter
    {
        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position==0? stoneFragment:stoneFragment;
        }

        /**
         * super.instantiateItem returns the fragment the FragmentManager already holds for this
         * page when one was restored. It calls getItem only when none exists.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager shows the restored fragment, so the toggle must reach it.
            stoneFragment=(StoneRankingFragment)super.instantiateItem(container, position);
            return stoneFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

}
