/*
 * Shows one main stone product: a title, an auto-playing image banner, and two tabs that each hold
 * a MainStoneFragment. onCreate registers with EventBus and then calls initData before initViews.
 * The order matters because initViews reads userId, stoneModel and tabTitles, which initData fills
 * from the launching intent. Each tab fragment receives the same model, plus a type string that
 * depends on its tab. Later events that carry a flag and a count relabel the first or second tab.
 * Clicks on back, edit and map all arrive at setClick.
 */
package com.belrenix.www.appstonemarket.activity.mainStone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HaixiMapActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.mainStone.MainStoneFragment;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.MainProductStoneModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainStoneDetailActivity extends BaseActivity {
    /**
     * Set to two titles in initData; its length is the tab count, and index 0 is the "huangliao"
     * tab while index 1 is "daban".
     */
    private String[] tabTitles;
    private boolean initialized = true;
    private MainProductStoneModel stoneModel;
    private String dataSource; // 数据来源的类型
    private String userId; // 用户id

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_edit)
    ImageView mIVEdit;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.layout_tab)
    TabLayout mTabLayout;
    @Bind(R.id.stone_pager)
    RollPagerView mStoneViewPager;

    private StoneBannerAdapter bannerAdapter;

    private void initData() {
        Intent intent = getIntent();
        stoneModel = (MainProductStoneModel) intent.getSerializableExtra("main_stone_model");
        userId = intent.getStringExtra("userId");
        dataSource = getIntent().getStringExtra("data_source");
        tabTitles = new String[]{"荒料","大板"};
    }

    private void initViews() {
        // 是否显示编辑按钮
        SystemUser systemUser = getCurrentLoginUser();
        // Edit is shown only when the intent's userId equals the logged-in user's id as text, e.g.
        // id 42 matches "42"; userId is the receiver of equals, so the intent must supply it.
        mIVEdit.setVisibility(userId.equals(systemUser.getId() + "") ? View.VISIBLE : View.GONE);

        // With two tabs, a limit of 2 keeps both fragments alive when switching, so neither is
        // rebuilt.
        mViewPager.setOffscreenPageLimit(2); // 预加载两个页面
        mViewPager.setAdapter(new StoneTabAdapter(getSupportFragmentManager()));
        // Creates the tabs from getPageTitle, so getTabAt(0) and getTabAt(1) exist when count
        // events arrive later.
        mTabLayout.setupWithViewPager(mViewPager);

        // With a null model, bindStone leaves the title and banner untouched.
        bindStone(stoneModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second register call, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_main_stone_detail;
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagIntPair flagCount) {
        Logger.e(flagCount.flag + " " + flagCount.count);
        if (flagCount.flag) {
            mTabLayout.getTabAt(0).setText(getResources().getString(R.string.string_tab_bl, flagCount.count));
        } else {
            mTabLayout.getTabAt(1).setText(getResources().getString(R.string.string_tab_sl, flagCount.count));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.img_map})
    public void setClick(View view) {
        // The ids handled here are exactly the three the view binder attaches click listeners to.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_edit: // 跳转到上传石材图片页面
                startActivity(new Intent(this, UploadingStoneImageActivity.class));
                break;
            case R.id.img_map: // 打开地图页面
                Intent intent = new Intent(this, HaixiMapActivity.class);
                // The map screen receives a raw resource id for its image plus type 0.
                intent.putExtra("mapResources", R.raw.img_map_block);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    private void bindStone(MainProductStoneModel stoneModel) {
        if (null != stoneModel) {
            mTvTitle.setText(stoneModel.getProName());

            // 轮播图展示
            initBanner(stoneModel.getImgUrl());
        }
    }

    /**
     * Sizes the banner to full width and a 5:3 aspect ratio; a 1080 px wide screen gives 1080 * 3
     * / 5 = 648 px high, with the multiply first so integer division loses nothing.
     */
    private void initBanner(List<String> images) {
        ViewGroup.LayoutParams layoutParams = mStoneViewPager.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenWidth(getApplicationContext()) * 3 / 5;
        mStoneViewPager.setLayoutParams(layoutParams);
        // Slides advance every 3000 ms, and each transition animates for 1000 ms.
        mStoneViewPager.setPlayDelay(3000);
        mStoneViewPager.setAnimationDurtion(1000);
        bannerAdapter = new StoneBannerAdapter(mStoneViewPager);
        mStoneViewPager.setAdapter(bannerAdapter);
        //设置图片圆点指示器
        mStoneViewPager.setHintView(new ColorPointHintView(getApplicationContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        // Images are set last, after the adapter and dot indicator are attached, so the resulting
        // refresh drives the whole banner.
        bannerAdapter.setImages(images);
    }

    /**
     * Feeds the looping banner from a list of image URLs; getRealCount reports the list's true
     * size to the looping adapter.
     */
    class StoneBannerAdapter extends LoopPagerAdapter {
        private List<String> images = new ArrayList<>();

        public StoneBannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImages(List<String> images) {
            // Keeps the caller's list by reference rather than copying it, then notifies so the
            // banner redraws with the new images.
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each URL is loaded as given, with no host prefix added.
            ImageLoader.loadImageWithIcon(getApplicationContext(), images.get(position), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return images.size();
        }
    }

    /**
     * Builds a new MainStoneFragment per position, passing the model, tab type, company name,
     * stone name and data source as arguments.
     */
    class StoneTabAdapter extends FragmentPagerAdapter {
        public StoneTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MainStoneFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("main_stone_model", stoneModel);
            // Position 0 gets "huangliao"; every other position gets "daban".
            bundle.putString("type", 0 == position ? "huangliao" : "daban");
            // When no model came in the intent, the company and stone names are passed as null.
            bundle.putString("company_name", null != stoneModel ? stoneModel.getErpUserName() : null);
            bundle.putString("main_stone_name", null != stoneModel ? stoneModel.getProName() : null);
            bundle.putString("data_source", dataSource);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
