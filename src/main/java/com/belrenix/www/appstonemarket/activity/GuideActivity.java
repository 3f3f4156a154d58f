/*
 * Shows a swipeable series of full-screen guide pages, one per drawable in mGuideImages, and leads
 * to the main screen from the last page. onCreate sets the layout, builds every page view up
 * front, makes the status bar transparent, then attaches an adapter that hands out those prebuilt
 * views. Tapping the button on the third page records the first-use preference and replaces this
 * screen with MainActivity.
 */
package com.belrenix.www.appstonemarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private ArrayList<View> mPageViews = new ArrayList<View>();
    /**
     * The page count comes from this array; initPagerAdapter reads page index 2, so it needs at
     * least three entries.
     */
    private int[] mGuideImages = new int[]{R.drawable.img_guide_first2,
            R.drawable.img_guide_second, R.drawable.img_guide_third,};

    @SuppressLint("InflateParams")
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        for (int i = 0; i < mGuideImages.length; i++) {
            View pageView = getLayoutInflater().inflate(R.layout.pager, null);
            mPageViews.add(pageView);
            // Each inflated page takes the image at the same index i as its background.
            mPageViews.get(i).setBackgroundDrawable(getResources().getDrawable(mGuideImages[i]));
        }
        // With three pages, a limit of 2 keeps every page within range of the current one, so none
        // is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initPagerAdapter() {
        // 滑动的图片集合
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return mPageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Pages are prebuilt and reused: destroyItem only detaches the view, and
                // instantiateItem re-adds the same instance, which also serves as the key that
                // isViewFromObject checks.
                View view = mPageViews.get(position);
                mViewPager.removeView(view);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPageViews.get(position);
                mViewPager.addView(view);
                return view;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Index 2 is the last of the three pages, so only the final page shows the button.
        ImageView imageBtn = (ImageView) mPageViews.get(2).findViewById(
                R.id.btn_guide);
        imageBtn.setVisibility(View.VISIBLE);

        imageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores is_first_use true before leaving; finish removes the guide so pressing
                // back does not return to it.
                PreferenceUtils.getInstance().saveBoolean(GuideActivity.this, "app_setting_share_path", "is_first_use", true);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        com.jaeger.library.StatusBarUtil.setTransparent(this);
        initPagerAdapter();
    }
}
