/*
 * Shows one project case. The header has an auto-playing image banner, an avatar and name, and a
 * title and body; below it is a list of stone items and, for the case's owner, a delete-button
 * footer. onCreate builds the list and header first, reads the case and user ids from the intent,
 * then fires two independent requests whose callbacks fill the header and list. The callbacks use
 * the headerHolder, bannerAdapter and stoneAdapter fields, so they rely on initList having run. A
 * confirmed delete posts a refresh event and closes the screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ImgModel;
import com.belrenix.www.appstonemarket.model.ProCaseDetailModel;
import com.belrenix.www.appstonemarket.model.ProCaseStoneImg;
import com.belrenix.www.appstonemarket.model.StoneOwnerFriendCenterModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.Holders.ProCaseRefreshEvent;
import com.belrenix.www.utils.ScreenUtils;

import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.list_main)
    RecyclerView listMain;
    ProCaseStoneAdapter stoneAdapter;
    HeaderViewHolder headerHolder;
    BannerPagerAdapter bannerAdapter;
    private String userId;
    private String caseId;

    @Override
    public int getContentViewID() {
        return R.layout.activity_product_detail;
    }

    private void setBannerImages(List<ImgModel> images) {
        // Keep one empty slide so the banner still shows a placeholder
        if (images.size() == 0) {
            // The placeholder is appended to the caller's own list, so the model's image list
            // grows to one entry whose URL is null, and getView passes that null to the image
            // loader.
            ImgModel nullImgModel = new ImgModel();
            nullImgModel.setImgUrl(null);
            images.add(nullImgModel);
        }
        bannerAdapter.setImages(images);
    }

    /**
     * Runs after initList in onCreate, so caseId and userId are still null during header and
     * footer setup; initFooter reads the user_id extra directly rather than these fields.
     */
    private void initData() {
        caseId = getIntent().getStringExtra("case_id");
        userId = getIntent().getStringExtra("user_id");
    }

    /**
     * Holds the header's views. Constructing it binds them and at once shows the logged-in user's
     * avatar and name, which bindOwner replaces when the case belongs to someone else.
     */
    class HeaderViewHolder {
        @Bind(R.id.view_pager)
        RollPagerView viewPager;
        @Bind(R.id.img_avatar)
        BGAImageView imgAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            bindUserInfo();
        }

        private void bindUserInfo() {
            // The avatar URL is the stored relative path prefixed with a fixed file-server host
            // and port; bindOwner builds it the same way.
            ImageLoader.getInstance(ProductDetailActivity.this).display(
                    imgAvatar, "http://www.files.example:8099" + getCurrentLoginUser().getUserHead());
            tvName.setText(getCurrentLoginUser().getUserName());
        }

        private StoneOwnerFriendCenterModel ownerModel;

        /**
         * Called only from loadOwnerInfo's success callback, and given a freshly constructed empty
         * model when the response list is empty.
         */
        public void bindOwner(StoneOwnerFriendCenterModel model) {
            ownerModel = model;
            ImageLoader.getInstance(ProductDetailActivity.this).display(
                    imgAvatar, "http://www.files.example:8099" + ownerModel.getOwnerLogo());
            tvName.setText(ownerModel.getOwnerName());
        }

        private ProCaseDetailModel caseModel;

        public void bindCase(ProCaseDetailModel caseModel1) {
            caseModel=caseModel1;
            tvContent.setText(caseModel.getCONTENT());
            mTvTitle.setText(caseModel.getTITLE());
        }
    }

    /**
     * Supplies banner slides from the images list, and getRealCount reports the list size to the
     * looping base adapter. An empty list would give no slides, which setBannerImages prevents by
     * adding a placeholder.
     */
    class BannerPagerAdapter extends com.jude.rollviewpager.adapter.LoopPagerAdapter {
        private List<ImgModel> images = new ArrayList<>();

        public BannerPagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImages(List<ImgModel> models) {
            images = models;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup viewGroup, int i) {
            ImageView view = new ImageView(viewGroup.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBarCreator.dip2px(getApplicationContext(), 200.0F));
            view.setLayoutParams(layoutParams);
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader.loadImageWithIcon(
                    ProductDetailActivity.this,
                    images != null && images.get(i).getImgUrl() != null ? images.get(i).getImgUrl() : null,
                    view);
            return view;
        }

        @Override
        public int getRealCount() {
            return images.size();
        }
    }

    /**
     * The adapter is created before initHeader because the header and footer are added to it; it
     * is attached to the RecyclerView only after both are in place.
     */
    private void initList() {
        listMain.setLayoutManager(new LinearLayoutManager(this));
        stoneAdapter = new ProCaseStoneAdapter();
        initHeader();
        listMain.setAdapter(stoneAdapter);
    }

    private void initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_product_detail, null);
        headerHolder = new HeaderViewHolder(headerView);
        ViewGroup.LayoutParams paramsBanner = headerHolder.viewPager.getLayoutParams();
        paramsBanner.width = ScreenUtils.getScreenWidth(this);
        // The banner is 4/7 of the screen width, using integer division; for example, a 1080 px
        // wide screen gives 1080 * 4 / 7 = 617 px.
        paramsBanner.height = paramsBanner.width * 4 / 7;
        headerHolder.viewPager.setLayoutParams(paramsBanner);
        // Slides advance every 3000 ms with a 1000 ms transition, and the hint view draws its dots
        // in grey and white.
        headerHolder.viewPager.setPlayDelay(3000);
        headerHolder.viewPager.setAnimationDurtion(1000);
        bannerAdapter = new BannerPagerAdapter(headerHolder.viewPager);
        headerHolder.viewPager.setAdapter(bannerAdapter);
        headerHolder.viewPager.setHintView(new ColorPointHintView(this, Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        stoneAdapter.addHeaderView(headerView);
        initFooter();
    }

    /**
     * Runs from initHeader, before initData, and compares the raw user_id extra with the current
     * user's id as a string. The extra must be present, since equals is called on it.
     */
    private void initFooter() {

        // Only the owner of the case gets the delete button
        if(getIntent().getStringExtra("user_id").equals(getCurrentLoginUser().getId()+"")){
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_btn_del, null);
            footerView.findViewById(R.id.tv_del_pro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm();
                }
            });
            stoneAdapter.addFooterView(footerView);
        }

    }

    /**
     * The first button's listener does nothing; the second sends status 2 for this case. On
     * success it shows a toast, posts ProCaseRefreshEvent so ProductEgCenterActivity reloads its
     * list, and finishes. A failure is ignored and the screen stays open.
     */
    private void showDeleteConfirm() {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该工程案例吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoneApi.getInstance().changeProjectCaseStatus(caseId, 2, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        toast("删除成功");
                        EventBus.getDefault().post(new ProCaseRefreshEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(Object o, int code) {

                    }
                });
            }
        });
    }

    /**
     * For each stone image row, the image is loaded cropped without caching and the product name
     * goes into tv_name.
     */
    class ProCaseStoneAdapter extends BaseQuickAdapter<ProCaseStoneImg, BaseViewHolder> {

        public ProCaseStoneAdapter() {
            super(R.layout.item_product_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProCaseStoneImg item) {
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader.loadCroppedImageNoCache(mContext, item.getImgUrl(),
                    ((ImageView) helper.getView(R.id.img)));
            helper.setText(R.id.tv_name, item.getProName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initList must create the adapters and header holder before the
        // network callbacks use them, and initData must set userId before loadOwnerInfo compares
        // it.
        super.onCreate(savedInstanceState);
        initList();
        initData();
        loadOwnerInfo();
        loadDetail();
    }

    private void loadOwnerInfo() {
        // Owner info is fetched only when viewing another user's case. For the user's own case,
        // the header keeps the logged-in user's details set by the holder's constructor.
        if (!userId.equals("" + getCurrentLoginUser().getId())) {
            StoneApi.getInstance().getHzPage(getIntent().getStringExtra("erp_code"), userId, "HXSC",
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            List<StoneOwnerFriendCenterModel> list = GsonHolder.getGson().fromJson(
                                    response.toString(),
                                    new TypeToken<List<StoneOwnerFriendCenterModel>>() {
                                    }.getType());
                            headerHolder.bindOwner(list.size()!=0?list.get(0):new StoneOwnerFriendCenterModel());
                        }

                        @Override
                        public void onFailure(Object response, int errorType) {

                        }
                    });
        }
    }

    private void loadDetail() {
        StoneApi.getInstance().getProjectCaseDetail(caseId, userId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The whole response is parsed as one case. Its images feed the banner, its text
                // goes to the header, and its stone image list replaces the list data; a failure
                // leaves both unfilled.
                ProCaseDetailModel caseDetailModel = GsonHolder.getGson().fromJson(response.toString(), ProCaseDetailModel.class);
                setBannerImages(caseDetailModel.getIMG());
                headerHolder.bindCase(caseDetailModel);
                stoneAdapter.setNewData(caseDetailModel.getCASESTONEIMG());
                stoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object response, int errorType) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.list_main})
    public void onViewClicked(View view) {
        // Only the back icon acts; clicks routed here from list_main match no case and are
        // ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }
}
