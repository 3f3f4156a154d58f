/*
 * Shows stone search results on two swipeable pages, block and slab, both built from the same
 * search text. onCreate registers with the event bus, marks the block tab selected and builds the
 * pager. From then on, the page listener and the tab click handler keep the two tab labels and the
 * current page in step, whichever one the user moves. A label event posted on the bus replaces the
 * title set at start.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.SearchStoneResultFragment;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class SearchStoneResultActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_block)
    TextView tvBlock;
    @Bind(R.id.tv_slab)
    TextView tvSlab;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both fragments are built once in initViewPager and handed out by the adapter: position 0
     * gets blockFragment, and every other position gets slabFragment.
     */
    SearchStoneResultFragment blockFragment = null;
    SearchStoneResultFragment slabFragment = null;
    StonePagerAdapter pagerAdapter = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The check keeps the same subscriber from being registered twice, which the bus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //默认块
        tvBlock.setSelected(true);

        initViewPager();
    }

    /**
     * Takes a label holder posted on the bus and overwrites the title, which otherwise keeps the
     * search text from the intent.
     */
    @Subscribe
    public void onEventMainThread(Holders.LabelHolder holder) {
        tvTitle.setText(holder.label);
    }

    private void initViewPager() {
        // The one searchText extra fills the title and both fragments' arguments, so a missing
        // extra gives null in all three places.
        String info = getIntent().getStringExtra("searchText");
        tvTitle.setText(info);
        // With a limit of 2 and only two pages, the page the user swipes away from stays alive
        // instead of being torn down.
        viewPager.setOffscreenPageLimit(2);

        //块
        Bundle block = new Bundle();
        // is_block tells the fragment which of the two result kinds to list: true here, false for
        // the slab page.
        block.putBoolean("is_block", true);
        block.putString("searchText", info);
        blockFragment = new SearchStoneResultFragment();
        blockFragment.setArguments(block);
        //板
        Bundle slab = new Bundle();
        slab.putBoolean("is_block", false);
        slab.putString("searchText", info);
        slabFragment = new SearchStoneResultFragment();
        slabFragment.setArguments(slab);

        pagerAdapter = new StonePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and for setCurrentItem calls from onViewClicked alike, so
                // the labels follow the page either way. For position 0 or 1, exactly one label
                // ends up selected.
                tvBlock.setSelected(position == 0);
                tvSlab.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the two prebuilt fragments. FragmentPagerAdapter calls getItem only when the fragment
     * manager has no fragment for that position yet.
     */
    class StonePagerAdapter extends FragmentPagerAdapter {

        public StonePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return blockFragment;
            } else {
                return slabFragment;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_block, R.id.tv_slab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_block:
                // The guard skips a tap on the tab already shown. For example, tapping slab while
                // block is selected sets both labels and moves to page 1, and then onPageSelected
                // sets the same state again.
                if (!tvBlock.isSelected()) {
                    tvBlock.setSelected(true);
                    tvSlab.setSelected(false);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_slab:
                if (!tvSlab.isSelected()) {
                    tvSlab.setSelected(true);
                    tvBlock.setSelected(false);
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_search_stone_result;
    }
}
