/*
 * Shows a refreshable two-column grid of stone inventory under a header that holds a banner
 * carousel, a flipping list of latest items and four discount slots. Taps open detail, shop or
 * discount screens. readArguments stores type, which setupHeader reads inside initAdapter, so
 * arguments must be read before the adapters are built. initListeners needs the adapter that
 * initAdapter creates. refreshData runs from onResume, swipe-to-refresh and a StateCodes event
 * with state -1, and fires five independent StoneApi requests whose callbacks each update one part
 * of the screen.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentGlideLayoutManager;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDiscountAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsBanner;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsLatest;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.util.Holders.StateCodes;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.Subscribe;

import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TsConFragment extends PersonalPlateBaseFragment {

    /**
     * Assigned by TsConFragment$$ViewBinder.bind and set to null by its unbind, which writes the
     * field directly, so it cannot be private.
     */
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_guess_like)
    RecyclerView mGuessLikeList;

    /**
     * Category filter from the arguments, defaulting to "all". "all" shows the full header and is
     * sent to getUserLike as an empty string; any other value hides the header block and is sent
     * as is.
     */
    private String type;

    private GuessLikeAdapter guessLikeAdapter;
    private BannerAdapter bannerAdapter;
    private TsConHeaderView header;

    /**
     * Next page to request on load-more. refreshData always fetches page 1, so a non-empty refresh
     * resets this to 2 and each non-empty load-more adds one; after a refresh and two load-mores
     * it is 4.
     */
    private int page = 2;

    /**
     * Set only by setDiscountVisible from the 6-item discount query; the header's discount click
     * opens TsDiscountAct only while this is true.
     */
    private boolean discountShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_con;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void readArguments() {
        // Falls back to "all" when the key is missing; this must run before initAdapter because
        // setupHeader compares type.
        type = getArguments().getString("type", "all");
    }

    @OnClick({})
    public void OnClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void initAdapter() {
        mGuessLikeList.setLayoutManager(new WrapContentGlideLayoutManager(getContext(), 2));
        // Created before the two setup calls below, since both register listeners on this adapter
        // or add views to it.
        guessLikeAdapter = new GuessLikeAdapter();
        setupGuessLikeList();
        setupHeader();
    }

    @Override
    protected void initListeners() {
        guessLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the data index passed by the adapter. Stock type "huangliao" opens
                // the BL details screen and is also sent as is_block; any other type opens the SL
                // screen.
                TsInventory inventory = (TsInventory) adapter.getItem(position);
                boolean isBlock = inventory.getStockType().equals("huangliao") ? true : false;
                startActivity(new Intent(getBasicActivity(), isBlock ? TsDetailsBLAct.class : TsDetailsSLAct.class)
                        .putExtra("is_block", isBlock)
                        .putExtra("ts_id", inventory.getId()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, mRefreshLayout is null, which is why the inventory callbacks check it
        // before touching the spinner.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEventMainThread(StateCodes stateCodes) {
        // Only state -1 triggers a full reload; every other code is ignored.
        if (stateCodes.state == -1) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads everything on each resume, including returns from the screens started here.
        refreshData();
    }

    private void setupHeader() {
        // Inflated without a parent and then added to the adapter as a header, so it takes layout
        // position 0 ahead of the inventory items.
        View headerView = LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_sale_con_header, null);
        header = new TsConHeaderView(headerView);
        header.setDiscountClickListener(new TsConHeaderView.DiscountClickListener() {
            @Override
            public void onDiscountClick() {
                if (discountShown) {
                    startActivity(new Intent(getBasicActivity(), TsDiscountAct.class));
                }
            }
        });

        guessLikeAdapter.addHeaderView(headerView);

        // For any type other than "all" the header's main block is hidden and the banner and
        // discount image are never set up.
        if (!type.equals("all")) {
            header.mLLTsConHeader.setVisibility(View.GONE);
            return;
        }

        setupBanner();
        ImageLoader.loadCroppedImageNoCache(getActivity(), "http://cdn.example:8099/app/imgs/taoshi/discountadv.png", header.mIvFirstImg);
    }

    private void setupBanner() {
        ViewGroup.LayoutParams bannerParams = header.mViewBanner.getLayoutParams();
        bannerParams.width = ScreenUtils.getScreenWidth(getContext());
        // Height is width*118/375 in integer math: a 1080 px screen gives 127440/375 = 339 px.
        bannerParams.height = bannerParams.width * 118 / 375;
        header.mViewBanner.setLayoutParams(bannerParams);
        // Auto-advances every 3000 ms with a 1000 ms transition.
        header.mViewBanner.setPlayDelay(3000);
        header.mViewBanner.setAnimationDurtion(1000);

        bannerAdapter = new BannerAdapter(header.mViewBanner);
        header.mViewBanner.setAdapter(bannerAdapter);
        header.mViewBanner.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));

        // Jump type "shop" opens the shop screen with ts_shop_id; any other jump type is treated
        // as a stone id for the SL details screen.
        bannerAdapter.setOnBannerClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(TsBanner banner) {
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(banner));
                if(banner.getJumpType().equals("shop")) {
                    startActivity(new Intent(getBasicActivity(), TsShopsAct.class)
                            .putExtra("ts_shop_id", banner.getJumpId()));
                } else {
                    startActivity(new Intent(getBasicActivity(), TsDetailsSLAct.class)
                            .putExtra("ts_id", banner.getJumpId()));
                }
            }
        });
    }

    private void setupGuessLikeList() {
        // mGuessLikeList is passed with the listener so the adapter can watch that list for
        // reaching its end.
        guessLikeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                com.orhanobut.logger.Logger.e("mmmmmmmmmmmmmmmmmmmmmmmmmmmmm loadMore");

                loadMore();
            }
        }, mGuessLikeList);
        // The adapter is attached after the load-more listener is registered against this same
        // list.
        mGuessLikeList.setAdapter(guessLikeAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void loadMore() {
        // Requests the stored page with 10 items; refresh=false makes the callback append rather
        // than replace.
        loadInventory(page, 10, false);
    }

    private void refreshData() {
        // The five requests are asynchronous and unordered; each callback updates only its own
        // part of the screen, so they may finish in any order.
        loadInventory(1, 10, true);
        loadBanners();
        loadLatest();
        loadDiscountItems();
        updateDiscountVisibility();
    }

    private void loadInventory(int pageIndex, int pageCount, final boolean refresh) {
        // Filter "all" is sent as an empty string, other types verbatim.
        StoneApi.getInstance().getUserLike(pageIndex, pageCount, type.equals("all") ? "" : type, new ResultCallback() {
            @Override
            public void onFailure(Object failReason, int statusCode) {
                String errorMessage = failReason.toString();
                onErrorLog(errorMessage, statusCode);
                // On a refresh failure while the views are still bound, the spinner stops, an
                // error empty view replaces the list, and the method returns. Load-more failures,
                // and refresh failures after unbinding, fall through to loadMoreFail.
                if (refresh) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                        guessLikeAdapter.setEmptyView(showErrorMessage("加载失败"));
                        return;
                    }
                }
                guessLikeAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object object) {
                String value = JsonHelper.parseListField(object.toString());
                com.orhanobut.logger.Logger.d(value);
                List<TsInventory> inventories = GsonHolder.getGson().fromJson(value, new com.google.gson.reflect.TypeToken<List<TsInventory>>(){}.getType());
                // A refresh clears the data first. With items it installs them and resets page to
                // 2. With none it shows the empty view and ends load-more, leaving page unchanged.
                // In both cases the spinner stops if the view is still bound.
                if (refresh) {
                    guessLikeAdapter.getData().clear();
                    if(inventories.size() > 0) {
                        guessLikeAdapter.setNewData(inventories);
                        page = 2;
                    } else {
                        guessLikeAdapter.setEmptyView(showErrorMessage("暂无数据"));
                        guessLikeAdapter.loadMoreEnd();
                        guessLikeAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Load-more appends and advances page only when items arrive; an empty page
                    // signals the end of the data to the adapter.
                    if(inventories.size() > 0) {
                        guessLikeAdapter.addData((Collection<TsInventory>) inventories);
                        guessLikeAdapter.loadMoreComplete();
                        page++;
                    } else {
                        guessLikeAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private void loadBanners() {
        StoneApi.getInstance().getBanner(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                String value = object.toString();
                com.orhanobut.logger.Logger.d(value);
                List<TsBanner> banners = GsonHolder.getGson().fromJson(value, new com.google.gson.reflect.TypeToken<List<TsBanner>>(){}.getType());
                // An empty banner list leaves the current banners in place.
                if(banners.size() > 0) {
                    setBanners(banners);
                }
            }

            @Override
            public void onFailure(Object failReason, int statusCode) {

            }
        });
    }

    private void loadLatest() {
        StoneApi.getInstance().getLatest(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                String value = object.toString();
                com.orhanobut.logger.Logger.d(value);
                List<TsLatest> latests = GsonHolder.getGson().fromJson(value, new com.google.gson.reflect.TypeToken<List<TsLatest>>(){}.getType());
                // getActivity() is checked because addLatestViews creates TextViews with it and
                // reads resources; a response that arrives after detachment is dropped.
                if (latests.size() > 0 && getActivity() != null) {
                    addLatestViews(latests);
                }
            }

            @Override
            public void onFailure(Object failReason, int statusCode) {
                String errorMessage = failReason.toString();
                onErrorLog(errorMessage, statusCode);
            }
        });
    }

    private void loadDiscountItems() {
        // Page 1 with 4 items, one per discount slot in the header.
        StoneApi.getInstance().getTaoshiActivityList(1, 4, "", "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                String value = JsonHelper.parseListField(object.toString());
                com.orhanobut.logger.Logger.d(value);
                List<TsInventory> inventories = GsonHolder.getGson().fromJson(value, new com.google.gson.reflect.TypeToken<List<TsInventory>>(){}.getType());
                // Slots are filled only when at least four items come back; with fewer, all four
                // keep their previous data.
                if (inventories.size() >= 4 && getActivity() != null) {
                    header.mLLDiscount1.setViewData(inventories.get(0));
                    header.mLLDiscount2.setViewData(inventories.get(1));
                    header.mLLDiscount3.setViewData(inventories.get(2));
                    header.mLLDiscount4.setViewData(inventories.get(3));
                }
            }

            @Override
            public void onFailure(Object failReason, int statusCode) {
                String errorMessage = failReason.toString();
                onErrorLog(errorMessage, statusCode);
            }
        });
    }

    private void updateDiscountVisibility() {
        // Same endpoint with 6 items, used only to decide whether any discount exists. This
        // result, not loadDiscountItems, drives discountShown and the header visibility.
        StoneApi.getInstance().getTaoshiActivityList(1, 6, "", "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                String value = JsonHelper.parseListField(object.toString());
                com.orhanobut.logger.Logger.d(value);
                List<TsInventory> inventories = GsonHolder.getGson().fromJson(value, new com.google.gson.reflect.TypeToken<List<TsInventory>>(){}.getType());
                // A null or empty list hides the discount slots and shows the four text views
                // instead.
                setDiscountVisible(inventories != null && inventories.size() != 0);
            }

            @Override
            public void onFailure(Object failReason, int statusCode) {

            }
        });
    }

    /**
     * The four discount slots and the four text views are always in opposite states: true shows
     * the slots and hides the texts, false does the reverse.
     */
    private void setDiscountVisible(boolean status) {
        discountShown = status;

        header.mLLDiscount1.setVisibility(status ? View.VISIBLE : View.GONE);
        header.mLLDiscount2.setVisibility(status ? View.VISIBLE : View.GONE);
        header.mLLDiscount3.setVisibility(status ? View.VISIBLE : View.GONE);
        header.mLLDiscount4.setVisibility(status ? View.VISIBLE : View.GONE);

        header.mTVJing.setVisibility(status ? View.GONE : View.VISIBLE);
        header.mTVQing.setVisibility(status ? View.GONE : View.VISIBLE);
        header.mTVQi.setVisibility(status ? View.GONE : View.VISIBLE);
        header.mTVDai.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    private void setBanners(List<TsBanner> banners) {
        bannerAdapter.setBanners(banners);
    }

    private void addLatestViews(List<TsLatest> latests) {
        // Cleared first so that repeated refreshes replace the titles instead of appending
        // duplicates.
        header.mVfLatest.removeAllViews();
        for (final TsLatest latest : latests) {
            TextView textView = new TextView(getActivity());
            textView.setText(latest.getTitle());
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(latest));
                    // Same stock-type rule as the grid click, but only ts_id (from getStoneId) is
                    // passed, with no is_block extra.
                    boolean isBlock = latest.getStockType().equals("huangliao");
                    startActivity(new Intent(getBasicActivity(), isBlock ? TsDetailsBLAct.class : TsDetailsSLAct.class)
                            .putExtra("ts_id", latest.getStoneId()));
                }
            });
            header.mVfLatest.addView(textView);
        }

        // 轮播latests
        header.mVfLatest.startFlipping();
    }

    /**
     * Binds each TsInventory to item_sale_guess_like, sizing cells for two columns and formatting
     * the price and stock text.
     */
    class GuessLikeAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {

        public GuessLikeAdapter() {
            super(R.layout.item_sale_guess_like);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsInventory item) {
            ImageView ivStone = helper.getView(R.id.iv_stone);

            // 适配机型，动态设置ImageView的尺寸
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ivStone.getLayoutParams();
            // Cell width is half of the screen width minus dip2px(mContext, 34). If that value is
            // 102 px on a 1080 px screen, width = (1080-102)/2 = 489 and height = 489*9/10 = 440.
            params.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 34)) / 2;
            params.height = params.width * 9 / 10;
            ivStone.setLayoutParams(params);

            // 设置LinearLayout的Margin值
            boolean isLeft = helper.getLayoutPosition() % 2 == 0 ? true : false;
            LinearLayout llGuessLike = helper.getView(R.id.ll_guess_like);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)llGuessLike.getLayoutParams();
            layoutParams.width = params.width;
            // isLeft uses the layout position, which counts the header view, so it is not the data
            // index. Even positions get 5 on the left and 12 on the right, odd ones 12 and 5, with
            // 5 at top and bottom, all passed through dip2px.
            layoutParams.setMargins(isLeft ? ToolBarCreator.dip2px(mContext, 5) : ToolBarCreator.dip2px(mContext, 12),
                    ToolBarCreator.dip2px(mContext, 5),
                    isLeft ? ToolBarCreator.dip2px(mContext, 12) : ToolBarCreator.dip2px(mContext, 5),
                    ToolBarCreator.dip2px(mContext, 5));
            llGuessLike.setLayoutParams(layoutParams);

            // 设置数据
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImageUrl(), ivStone);
            // For stock type "huangliao", the weight or volume variant of the inventory string is
            // chosen by whether the unit equals the compared literal; other types use the SL
            // string. The number shown is getWeight() for that unit and getInventory() otherwise.
            helper.setImageDrawable(R.id.iv_stock_type, getResources().getDrawable(item.getStockType().equals("huangliao") ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_inventory, getResources().getString(item.getStockType().equals("huangliao") ? (item.getUnit().equals("吨") ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume) : R.string.string_sale_inventory_sl,
                            String.valueOf(item.getUnit().equals("吨") ? item.getWeight() : item.getInventory())));

            TextView tvOriPrice = helper.getView(R.id.tv_ori_price);
            // setFlags replaces all paint flags, so anti-aliasing is set together with the
            // strike-through on the original price.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Feeds banners to the looping RollPagerView; getRealCount reports the real banner count and
     * getView builds one page per position.
     */
    class BannerAdapter extends com.jude.rollviewpager.adapter.LoopPagerAdapter {

        private List<TsBanner> banners = new ArrayList<>();
        private BannerClickListener listener;

        public void setOnBannerClickListener(BannerClickListener listener) {
            this.listener = listener;
        }

        public BannerAdapter(RollPagerView rollPagerView) {
            super(rollPagerView);
        }

        /**
         * Replaces the list reference rather than its contents, then notifies the pager so it
         * rebuilds its pages.
         */
        public void setBanners(List<TsBanner> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            ImageLoader.loadImageNoCache(TsConFragment.this.getContext(), banners.get(position).getImageUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing until setOnBannerClickListener has been called.
                    if (listener != null) {
                        listener.onBannerClick(banners.get(position));
                    }
                }
            });
            return imageView;
        }

        @Override
        public int getRealCount() {
            return banners.size();
        }
    }

    /**
     * Carries banner page clicks from BannerAdapter back to the fragment, which picks the target
     * screen.
     */
    interface BannerClickListener {
        void onBannerClick(TsBanner banner);
    }
}
