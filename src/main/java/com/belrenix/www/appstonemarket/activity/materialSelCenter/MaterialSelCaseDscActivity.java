/*
 * Shows one case: a header with an image banner, case name, enterprise, notes and logo, above a
 * vertical list of stone images. initData depends on two earlier steps. readIntentExtras must have
 * set caseData, and initView must have created the list adapter and header views. Every image path
 * here is relative and is prefixed with the same fixed media server address before loading.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseData;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaterialSelCaseDscActivity extends PerPlateBaseActivity {

    private RecyclerView recyclerView;
    private TextView titleView4;
    private CaseImageAdapter caseAdapter;
    // 图片横幅适配器
    private CaseBannerAdapter bannerAdapter;
    private RollPagerView caseBanner;
    // 案例名称
    private TextView caseNameView;
    // 所属企业
    private TextView enterpriseNameView;
    // 案例备注
    private TextView caseNotesView;
    // LOGO
    private ImageView logoView;
    // 案例数据模型
    private SCCaseData caseData;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a case extra, the header and list stay empty.
        if (null == caseData) {
            return;
        }
        bindCaseData();
        // The list rows come from the stone URL list, while the banner was filled from the
        // separate URL list.
        caseAdapter.setNewData(caseData.getStoneUrlList());
    }

    private void findViews() {
        titleView4 = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    private void initHeaderView() {
        // The header is a separate layout added to the list adapter, so it scrolls together with
        // the rows.
        final View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_material_sel_case_dsc, null);
        caseBanner = (RollPagerView) headerView.findViewById(R.id.banner_case);
        caseNameView = (TextView) headerView.findViewById(R.id.tv_case_name);
        enterpriseNameView = (TextView) headerView.findViewById(R.id.tv_enterprise_name);
        caseNotesView = (TextView) headerView.findViewById(R.id.tv_case_notes);
        logoView = (ImageView) headerView.findViewById(R.id.iv_logo);

        caseBanner.setPlayDelay(3000);
        caseBanner.setAnimationDurtion(1000);
        bannerAdapter = new CaseBannerAdapter(caseBanner);
        caseBanner.setAdapter(bannerAdapter);
        caseBanner.setHintView(new ColorPointHintView(this, Color.parseColor("#999999"), Color.parseColor("#ffffff")));

        // Requires caseAdapter to exist already, which is why initView creates it before calling
        // this method.
        caseAdapter.addHeaderView(headerView);
    }

    private void bindCaseData() {
        bannerAdapter.setImages(caseData.getUrlList());
        caseNameView.setText(caseData.getCaseCategoryNameCn());
        enterpriseNameView.setText(caseData.getEnterpriseNameCn());
        caseNotesView.setText(caseData.getNotes());

        // The logo path is appended to the media host and loaded with full caching.
        ImageLoader.loadImageFullCache(BelreNixApplication.getInstance(), "http://www.media.example:8099" + caseData.getLogoUrl(), logoView);
    }

    /**
     * Loops the case images in the header banner; getRealCount gives the true number of images to
     * the looping adapter.
     */
    class CaseBannerAdapter extends LoopPagerAdapter {
        private List<String> images = new ArrayList<>();
        public CaseBannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImages(List<String> images) {
            // Keeps the given list by reference, then notifies so the banner redraws.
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
            // Each banner image is center-cropped after its relative path is joined to the media
            // host.
            ImageLoader.loadCenterCropImage(BelreNixApplication.getInstance(), "http://www.media.example:8099" + images.get(position), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return images.size();
        }
    }

    @Override
    protected void initView() {
        findViews();
        // The adapter is created here, before initHeaderView, because initHeaderView adds the
        // header to it.
        caseAdapter = new CaseImageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(caseAdapter);
        initHeaderView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        // This is the only place caseData is set; initData relies on it.
        caseData = (SCCaseData) getIntent().getSerializableExtra("sc_case_data");
    }

    @Override
    protected void initTitle() {
        // titleView4 is assigned in findViews, so this needs initView to have run first.
        titleView4.setText("案例详情");
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_material_sel_case;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回按钮
                onBackPressed();
                break;
        }
    }

    /**
     * One row per stone image path, each loaded into img_case cropped and without caching.
     */
    class CaseImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CaseImageAdapter() {
            super(R.layout.item_material_sel_case_dsc);
        }
        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ImageLoader.loadCroppedImageNoCache(BelreNixApplication.getInstance(), "http://www.media.example:8099" + item, (ImageView) holder.getView(R.id.img_case));
        }
    }
}
