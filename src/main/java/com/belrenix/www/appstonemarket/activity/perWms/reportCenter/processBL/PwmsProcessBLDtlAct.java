/*
 * Shows the details of one process block received through the intent, with three tabs (schedule,
 * machining costs, album) backed by fragments in a ViewPager whose highlighted tab follows the
 * current page. Tab taps and swipes both end in selectTab, so the underline and the page stay in
 * step. Album images travel over EventBus: an event with position 1 either opens a full-screen
 * viewer for its path or, when it has no path, asks for camera and storage permission and then
 * opens the image picker. The picked path comes back in onActivityResult and is posted again as a
 * position 2 event.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import android.content.Intent;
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
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsAlbumFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsMachiningCostFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsScheduleFragment;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessBlockVo;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessDetailVo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityOptionsCompat;

public class PwmsProcessBLDtlAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_block_no)
    TextView mTvBlockNo;
    @Bind(R.id.tv_materiel_name)
    TextView mTvMtlName;
    @Bind(R.id.tv_materiel_type)
    TextView mTvMtlType;
    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.tv_volume)
    TextView mTvVolume;
    @Bind(R.id.tv_weight)
    TextView mTvWeight;
    @Bind(R.id.btn_schedule)
    CheckedTextView mBtnSchedule;
    @Bind(R.id.btn_costs)
    CheckedTextView mBtnCosts;
    @Bind(R.id.btn_album)
    CheckedTextView mBtnAlbum;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.iv_large)
    ImageView mIvLarge;

    /**
     * Set from the intent before initView runs; showBlockInfo and the pager adapter both read it.
     */
    private ProcessBlockVo processBlock;
    private ProcessDetailVo processDetail;
    /**
     * Its length is the pager's page count, and its order matches tabViews and the indexes in
     * getItem.
     */
    private String[] tabTitles;
    private List<View> tabViews = new ArrayList<>();

    /**
     * 用于检查权限而进行的相机拍照行为
     */
    private void requestCameraPermission() {
        // Only onFinish goes on to the picker; a denial shows a toast, and the other callbacks
        // just close the tip dialog.
        PermissionRequests.requestCameraStorage(this, new me.weyye.hipermission.PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openImagePicker();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });

        // The explanation dialog is shown after the request starts, and each callback except
        // onClose dismisses it.
        TipDialog.createDialog(this)
                .setContent("用于拍照、获取相册照片等场景")
                .show();
    }


    /**
     * Allows one image, from the gallery or the camera through the file provider authority; the
     * result returns to onActivityResult under REQUEST_CODE_CHOOSE_IMAGE.
     */
    private void openImagePicker() {
        com.zhihu.matisse.Matisse.from(PwmsProcessBLDtlAct.this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE_IMAGE);
    }


    private void showBlockInfo() {
        // Without a block the header stays empty instead of being filled.
        if (processBlock == null) {
            return;
        }
        mTvBlockNo.setText(processBlock.getBlockNo());
        mTvMtlName.setText(processBlock.getMtlName());
        mTvMtlType.setText(processBlock.getMtltypeName());
        // Length and width are rounded half-up to one decimal and height to two, for example 2.35
        // becomes 2.4 and a height of 0.125 becomes 0.13.
        mTvSize.setText(getResources().getString(R.string.string_pp_size, processBlock.getLength().setScale(1, BigDecimal.ROUND_HALF_UP),
                processBlock.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP),
                processBlock.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)));
        // Volume and weight keep three decimals, so 1.23456 shows as 1.235.
        mTvVolume.setText(String.valueOf(processBlock.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)));
        mTvWeight.setText(String.valueOf(processBlock.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
    }

    private void initTabs() {
        tabTitles = new String[]{"进度", "加工费用", "相册"};
        tabViews.add(mBtnSchedule);
        tabViews.add(mBtnCosts);
        tabViews.add(mBtnAlbum);
        // Highlights the first tab to match the pager's starting page 0.
        selectTab(0);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("跟单详情");
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_documentary_dtl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        showBlockInfo();
        // initTabs must come before the adapter is set, because getCount reads tabTitles.length.
        initTabs();

        // With three pages, a limit of 3 keeps every page alive while the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(3);//设置缓存几页
        ProcessDtlPagerAdapter mPagerAdapter = new ProcessDtlPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the underline in step when the user swipes instead of tapping a tab.
                selectTab(position);
            }
        });

    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // Yields null when the extra is missing, which showBlockInfo tolerates by returning early.
        processBlock = (ProcessBlockVo) intent.getSerializableExtra("pwms_data");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Passed to the picker's forResult to identify its result.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 23;

    private void selectTab(int position) {
        // Only the tab whose index equals position is selected and gets the underline; every other
        // tab is deselected and its drawables cleared.
        for (int i = 0; i < tabViews.size(); i ++) {
            tabViews.get(i).setSelected(i == position);
            Drawable mDrawable = getResources().getDrawable(R.drawable.bg_u_line_stone_stop_search_tab);

            // setCompoundDrawables draws the drawable using its own bounds, so they are set to its
            // minimum size or it would not appear.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            if (i == position) {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, mDrawable);
            }
            else {
                ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @OnClick({R.id.btn_schedule, R.id.btn_costs, R.id.btn_album, R.id.iv_back})
    public void onClick(View v) {
        // Each tab both moves the pager and calls selectTab directly, so the highlight updates
        // even when that page is already current and no page-change callback fires.
        switch (v.getId()) {
            case R.id.btn_schedule:
                mViewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.btn_costs:
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.btn_album:
                mViewPager.setCurrentItem(2);
                selectTab(2);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }



    /**
     * Builds a new fragment for each page index; FragmentPagerAdapter keeps the fragments it has
     * created.
     */
    class ProcessDtlPagerAdapter extends FragmentPagerAdapter {


        public ProcessDtlPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment mFragment;
            Bundle mBundle = new Bundle();
            // Every page gets the block's bill detail id; only the schedule page also receives the
            // factory name.
            mBundle.putInt("pwms_bill_id", processBlock.getBilldtlid());

            if (i == 0) {
                mBundle.putString("pwms_factory", processBlock.getFactoryName());
                mFragment = new PwmsScheduleFragment();
            }
            else if (i == 1) {
                mFragment = new PwmsMachiningCostFragment();
            }
            else {
                mFragment = new PwmsAlbumFragment();
            }
            mFragment.setArguments(mBundle);

            return mFragment;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("//////////////////");
        // Cancelled picks and results without data are ignored. The picker allows one image, so
        // the first path is the chosen one; it is posted as a position 2 event carrying the path.
        if (resultCode == RESULT_OK && data != null) {
            List<String> mPhotoResult = com.zhihu.matisse.Matisse.obtainPathResult(data);
            String imgLocalPath = mPhotoResult.get(0);
            Logger.e(imgLocalPath);
            EventBus.getDefault().post(new Holders.ViewHolder(2, imgLocalPath, null));

        }
    }


    /**
     * 有图片路径时查看大图，否则申请权限后选择照片
     */
    @Subscribe
    public void onEventMainThread(Holders.ViewHolder viewHolder) {
        // Only position 1 events act here, so the position 2 events this activity posts itself are
        // ignored by this method.
        if (viewHolder.position == 1) {
            if (viewHolder.text != null) {
                //查看大图
                Intent mIntent = new Intent(PwmsProcessBLDtlAct.this, PinchImagesActivity.class);
                // The viewer receives a one-item list holding the tapped photo's path, with an
                // empty content string and a flag to show it at full size.
                ArrayList<String> mPhotoList = new ArrayList<>();
                mPhotoList.add(viewHolder.text);
                mIntent.putExtra("newphotos", mPhotoList);
                mIntent.putExtra("content", "");
                mIntent.putExtra("show_photos_is_thumbnail", false);

                // The shared-element transition starts from the iv_pic view inside the view
                // carried by the event.
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(PwmsProcessBLDtlAct.this, viewHolder.view.findViewById(R.id.iv_pic), "test");
                startActivity(mIntent, activityOptions.toBundle());

            }
            else {
                //申请照片权限
                requestCameraPermission();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
