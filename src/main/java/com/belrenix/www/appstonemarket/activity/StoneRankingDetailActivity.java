/*
 * Shows stock ranking details for one stone name passed in the intent. The screen is a list of
 * RankingDetailModel rows under a header that holds an advertising pager, block volume and slab
 * area totals, and two owner tabs. onCreate builds the list and header, then starts two
 * independent requests: searchAdvertising fills the header, and getInventoryInfo with the intent's
 * type fills the list. Tapping a tab flips dabanSelected, slides the indicator and reloads the
 * list with either the intent type or "daban". The header holder, pager adapter and list adapter
 * are fields shared by these callbacks, so initViews must finish before any request returns.
 */
package com.belrenix.www.appstonemarket.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.stoneViewPager.StoneViewPager;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.HomeBannerAdapter;
import com.belrenix.www.appstonemarket.adapter.RankingDetailAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.AderviseModel;
import com.belrenix.www.appstonemarket.model.RankingDetailHeaderModel;
import com.belrenix.www.appstonemarket.model.RankingDetailModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.ScreenUtils;

import com.google.gson.reflect.TypeToken;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class StoneRankingDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;

    HeaderViewHolder headerHolder;
    RankingDetailAdapter adapter;
    HomeBannerAdapter headerAdapter;
    String type;
    /**
     * Each list holds the latest parsed response for its request kind; every load replaces the
     * list object rather than adding to it.
     */
    List<RankingDetailModel> dabanList = new ArrayList<>();
    List<RankingDetailModel> typeList = new ArrayList<>();
    /**
     * Tracks the active tab. The tab handlers act only when a tap would change it, so repeated
     * taps on the active tab send no request.
     */
    boolean dabanSelected = true;

    private void initHeaderPager(HeaderViewHolder holder) {
        headerAdapter = new HomeBannerAdapter(holder.belreNixViewpager, holder.indicatorsMarket, StoneRankingDetailActivity.this, false);
        final ViewGroup.LayoutParams pager = holder.belreNixViewpager.getLayoutParams();
        // The pager is set to full screen width with a 2:1 ratio, so 1080 px wide gives 540 px
        // high. The params object is changed in place before the adapter is set.
        pager.width = ScreenUtils.getScreenWidth(this);
        pager.height = pager.width / 2;
        holder.belreNixViewpager.setAdapter(headerAdapter);
    }

    private List<AderviseModel> buildAdvertiseList() {
        List<AderviseModel> list = new ArrayList<>();

        list.add(new AderviseModel("http://img2.fengniao.com/product/157/731/ceQ1a6veUt14c.jpg"));
        list.add(new AderviseModel("http://img2.fengniao.com/product/157/733/cenGy9PXZGD2c.jpg"));
        list.add(new AderviseModel("http://img2.fengniao.com/product/157/735/ceJFal9LhuDcM.jpg"));
        return list;
    }

    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_stone_ranking_detail, null);
        headerHolder = new HeaderViewHolder(view);
        initHeaderPager(headerHolder);
        bindTabClicks(headerHolder);
        // addHeaderView is called on the list adapter, which is why initViews creates that adapter
        // before calling initHeader.
        adapter.addHeaderView(view);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_stone_ranking_detail;
    }

    private void initViews() {

        type = getIntent().getStringExtra("type");
        tvTitle.setText(getIntent().getStringExtra("stoneName"));
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingDetailAdapter(this);
        initHeader();
        mainList.setAdapter(adapter);

    }

    private void loadRankingList() {
        showProgressView("");
        StoneApi.getInstance().getInventoryInfo(getIntent().getStringExtra("stoneName"), type, new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressView();
                // The parsed response replaces typeList. The volume flag is set before setNewData,
                // so rows bound from the new data already see it.
                typeList = GsonHolder
                        .getGson()
                        .fromJson(data.toString(), new TypeToken<List<RankingDetailModel>>() {
                        }.getType());
                adapter.setUseVolume(type.equals("huangliao"));
                adapter.setNewData(typeList);
            }
        });
    }

    private void loadHeaderInfo() {
        StoneApi.getInstance().searchAdvertising(getIntent().getStringExtra("stoneName"), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Failure is ignored below, which leaves the header texts and pager at their
                // layout defaults.
                RankingDetailHeaderModel headerModel = GsonHolder.getGson().fromJson(data.toString(), RankingDetailHeaderModel.class);
                bindHeaderInfo(headerModel);

            }

            @Override
            public void onFailure(Object data, int code) {

            }
        });
    }

    private void loadDabanList() {
        showProgressView();
        StoneApi.getInstance().getInventoryInfo(getIntent().getStringExtra("stoneName"), "daban", new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressView();
                dabanList = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<RankingDetailModel>>() {
                }.getType());
                // Rows from the "daban" request always use the non-volume mode, whatever the
                // intent type.
                adapter.setUseVolume(false);
                adapter.setNewData(dabanList);
            }
        });
    }

    private void loadDabanQuietly() {
        StoneApi.getInstance().getInventoryInfo(getIntent().getStringExtra("stoneName"), "daban", new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
            }

            @Override
            public void onSuccess(Object data) {

                dabanList = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<RankingDetailModel>>() {
                }.getType());

            }
        });
    }

    private void initEmpty() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEmpty();
        loadHeaderInfo();
        loadRankingList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    class HeaderViewHolder {
        @Bind(R.id.belreNixViewpager)
        StoneViewPager belreNixViewpager;
        @Bind(R.id.indicators_market)
        LinearLayout indicatorsMarket;
        @Bind(R.id.tv_block_volume)
        TextView tvBlockVolume;
        @Bind(R.id.tv_slab_area)
        TextView tvSlabArea;
        @Bind(R.id.view)
        View view;
        @Bind(R.id.view_layout)
        LinearLayout viewLayout;
        @Bind(R.id.scrollview)
        HorizontalScrollView scrollview;
        @Bind(R.id.tv_block_owner)
        TextView tvBlockOwner;
        @Bind(R.id.tv_slab_owner)
        TextView tvSlabOwner;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindHeaderInfo(RankingDetailHeaderModel headerModel) {
        // The units are appended to whatever getBlockNum and getSlabNum return, and the photo list
        // goes straight to the pager adapter.
        headerHolder.tvBlockVolume.setText(headerModel.getBlockNum() + "m³");
        headerHolder.tvSlabArea.setText(headerModel.getSlabNum() + "㎡");
        headerAdapter.setAdvertises(headerModel.getPhotos());
    }

    private void bindTabClicks(final HeaderViewHolder holder) {
        // The indicator bar under the tabs is half the screen wide, which matches the distance
        // slideTab moves it.
        holder.view.getLayoutParams().width = ScreenUtils.getScreenWidth(this) / 2;
        holder.tvBlockOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only when the other tab is active: it switches back, slides the indicator
                // with totright true and reloads with the intent's type.
                if (dabanSelected) {

                } else {
                    dabanSelected = true;
                    slideTab(holder, true);
                    loadRankingList();
                }

            }
        });
        holder.tvSlabOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when dabanSelected is true: it clears the flag, slides the indicator
                // with totright false and requests the "daban" list with a progress view.
                if (dabanSelected) {
                    dabanSelected = false;
                    slideTab(holder, false);
                    loadDabanList();
                } else {

                }
            }
        });
    }

    private void slideTab(HeaderViewHolder holder, boolean totright) {
        // The two animators cover the two directions across half the screen width; on a 1080 px
        // screen one runs from 0 to 540 and the other from 540 to 0. Integer division drops the
        // half pixel on odd widths.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.viewLayout, "translationX", 0f, ScreenUtils.getScreenWidth(this) / 2);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.viewLayout, "translationX", ScreenUtils.getScreenWidth(this) / 2, 0f);
        AnimatorSet set = new AnimatorSet();

        // totright true picks animator2, which returns the layout to translationX 0, while false
        // moves it right by half the width. Each run lasts 100 ms and starts from its fixed start
        // value, not from the current position.
        set.play(totright ? animator2.setDuration(100) : animator.setDuration(100));
        set.start();
    }
}
