/*
 * Shows a market screen made of a looping image banner, a summary text line, a two-column grid of
 * hot stones and a three-column grid of brand enterprises. Each part is filled from a StoneApi
 * call whose JSON reply is parsed with Gson. onViewCreated first runs initViews, which sizes the
 * views, attaches the adapters and starts the market-info request, and then refreshData, which
 * requests the stones and the enterprises. The last hot-stone batch is kept so the change button
 * can exclude the stones now shown from the next batch. A refresh event, or a state event with
 * state 1, reloads all three sources, and tapping an item opens the login screen when no user is
 * logged in.
 */
package com.belrenix.www.appstonemarket.fragment.stoneSpotSearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView.BrandAdapter;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneResultActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomePageAct;
import com.belrenix.www.appstonemarket.activity.stoneSpotSearch.ErandEnterpriseAct;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.BrandEnterprise;
import com.belrenix.www.appstonemarket.model.StoneModel;
import com.belrenix.www.appstonemarket.model.market.BelreNixStock;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 行情界面
 */
public class BelreNixFragment extends BasiceFragment
{
    private BrandAdapter brandAdapter;
    @Bind(R.id.stone_pager)
    RollPagerView mStoneViewPager;
    @Bind(R.id.tv_hx_market)
    TextView mTvHXMarket;
    @Bind(R.id.list_hot_stone)
    RecyclerView mListHotStone;
    @Bind(R.id.list_brand_enterprise)
    RecyclerView mListBrandEnterprise;
    private HotStoneAdapter hotStoneAdapter;
    private BrandEnterpriseAdapter brandEnterpriseAdapter;
    /**
     * Last non-empty hot-stone batch; OnClick reads it to build the exclusion list, and it stays
     * null until the first non-empty reply.
     */
    private List<StoneModel> hotStones;
    /**
     * Last non-empty enterprise batch received by loadBrandEnterprises.
     */
    private List<BrandEnterprise> brandEnterprises;
    /**
     * Slider image URLs from the latest successful market-info reply; the banner adapter holds the
     * same list.
     */
    private List<String> sliderImgs;
    private BannerPagerAdapter bannerAdapter;
    private List<Integer> placeholderIds = new ArrayList<>(Arrays.asList(R.drawable.img_upload_wrong1, R.drawable.img_upload_wrong2
            , R.drawable.img_upload_wrong3, R.drawable.img_upload_wrong4));
    private List<String> bannerUrls = new ArrayList<>(Arrays.asList("http://203.0.113.10:8888/app/imgs/banner/bmbanner/banner3.png",
            "http://203.0.113.10:8888/app/imgs/banner/bmbanner/banner2.png",
            "http://203.0.113.10:8888/app/imgs/banner/bmbanner/banner1.png"));

    /**
     * Requests the market summary. On success it fills the banner with the reply's slider images
     * and formats the first market-info entry's block total, plate total and stone-type count into
     * the summary string. Failures are ignored and leave the previous content in place.
     */
    private void loadMarketInfo()
    {
        StoneApi.getInstance().getModelListUnused(new ResultCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                Logger.d(data.toString());
                // A null parse, or a reply that arrives after the fragment has left its activity,
                // leaves the banner and market text unchanged; getMarketInfo() is assumed to hold
                // at least one entry, since index 0 is read three times.
                BelreNixStock response = GsonHolder.getGson().fromJson(data.toString(), BelreNixStock.class);
                if (response != null && isAdded())
                {
                    // The pager is made visible on every successful reply, even when the slider
                    // list is the same as before.
                    sliderImgs = response.getSliderImgs();
                    showBanner(sliderImgs);
                    mTvHXMarket.setText(getResources().getString(R.string.string_hx_market_stock
                            , response.getMarketInfo().get(0).getBlockTotalMessage()
                            , response.getMarketInfo().get(0).getPlateTotalMessage()
                            , response.getMarketInfo().get(0).getStoneTypeNum()));
                }
            }

            @Override
            public void onFailure(Object errorString, int errorCode)
            {

            }
        });
    }

    public BelreNixFragment()
    {
        // Required empty public constructor
    }

    /**
     * Sizes the banner, sets its timing and indicator, attaches an empty adapter, and only then
     * requests data, because the reply calls showBanner on bannerAdapter.
     */
    private void initBanner()
    {
        ViewGroup.LayoutParams lp = mStoneViewPager.getLayoutParams();
        //Rollviewpager宽高比为5:2
        lp.width = ScreenUtils.getScreenWidth(getContext()) - ToolBarCreator.dip2px(getContext(), 24);
        // Height comes from the full screen width while the width subtracts 24 dp, so a 1080 px
        // wide screen gives a 432 px tall pager.
        lp.height = ScreenUtils.getScreenWidth(getContext()) * 2 / 5;
        mStoneViewPager.setLayoutParams(lp);
        // A page advances every 3000 and the transition takes 1000.
        mStoneViewPager.setPlayDelay(3000);
        mStoneViewPager.setAnimationDurtion(1000);
        bannerAdapter = new BannerPagerAdapter(mStoneViewPager);
        mStoneViewPager.setAdapter(bannerAdapter);
        mStoneViewPager.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#999999"), Color.parseColor("#ffffff")));
        loadMarketInfo();
    }

    /**
     * Three-column enterprise grid with nested scrolling turned off, so it moves with its
     * enclosing container instead of scrolling on its own.
     */
    private void initBrandList()
    {
        mListBrandEnterprise.setNestedScrollingEnabled(false);
        brandEnterpriseAdapter = new BrandEnterpriseAdapter();
        mListBrandEnterprise.setLayoutManager(new GridLayoutManager(getContext(), 3));
        brandEnterpriseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The enterprise id goes on as a string together with the user name and data
                // source, and openBrandEnterprise uses these to choose the target screen.
                BrandEnterprise data = (BrandEnterprise) adapter.getItem(position);
                Logger.e("data=%d,position=%d", data.getSysUserId(), position);
                openBrandEnterprise(data.getSysUserId() + "", data.getUserName(),data.getDataSource());

            }
        });
        mListBrandEnterprise.setAdapter(brandEnterpriseAdapter);

    }

    /**
     * Gives the hot-stone grid a fixed size. The width is the screen width minus 14 dp, and the
     * height is the screen width minus 23 dp, times 6/5. For example, on a 1080 px screen where
     * dip2px(23) is 69 px, the height is 1011 * 6 / 5 = 1213 px.
     */
    private void initHotStoneList()
    {
        Context context = getBasicActivity().getApplicationContext();
        int width = ScreenUtils.getScreenWidth(context);
        int listWidth = width - ToolBarCreator.dip2px(context, 14);
        int listHeight = (width - ToolBarCreator.dip2px(context, 23)) * 6 / 5;

        // These params take effect only when the list's parent is a LinearLayout.
        LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(listWidth, listHeight);
        mListHotStone.setLayoutParams(listLayoutParam);
        mListHotStone.setNestedScrollingEnabled(false);
        mListHotStone.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotStoneAdapter = new HotStoneAdapter();
        hotStoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The tapped stone's name becomes the search text only for a logged-in user.
                // Otherwise a toast appears and the login screen opens, which needs the host
                // activity to be a MainActivity.
                StoneModel stoneModel = ((StoneModel) adapter.getData().get(position));

                if (getBasicActivity().getCurrentLoginUser() == null)
                {
                    ((MainActivity) getActivity()).makeToast("您还没有登录或注册");
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), SearchStoneResultActivity.class)
                            .putExtra("searchText", stoneModel.getStoneName()));
                }
            }
        });
        mListHotStone.setAdapter(hotStoneAdapter);
    }

    /**
     * Applies a white stroked background to the summary text, then creates all three adapters. The
     * list requests in refreshData and the banner request in initBanner call setNewData or
     * setImages on these adapters, so they must exist first.
     */
    private void initViews()
    {
        ViewHelper.applyStrokedBackground(getBasicActivity().getApplicationContext(), mTvHXMarket,
                R.color.white, 3, R.color.color_shadow2, 0, 0);

        initHotStoneList();
        initBrandList();
        initBanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stone_market, container, false);
        // The guard keeps a recreated view from registering the same instance twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // The @Bind fields are null until this call fills them from the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Swaps the banner's image list and shows the pager; the parameter shadows the bannerUrls
     * field, so the field plays no part here.
     */
    private void showBanner(List<String> bannerUrls)
    {
        mStoneViewPager.setVisibility(View.VISIBLE);
        bannerAdapter.setImages(bannerUrls);
    }

    @Subscribe
    public void onEventMainThread(Holders.MarketRefreshEvent event)
    {
        // Reloads the first unfiltered hot-stone batch, the enterprise list and the market
        // summary.
        refreshData();
        loadMarketInfo();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Runs after initViews so both list adapters exist before the replies call setNewData.
        refreshData();
    }


    /**
     * The hot-stone button requests a new batch that leaves out the stones currently shown. The
     * enterprise button opens ErandEnterpriseAct.
     */
    @OnClick({R.id.ll_change_hot_stone, R.id.ll_change_brand_enterprise})
    public void OnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_change_hot_stone:
                // comma-separated names of the stones currently shown, excluded from the next batch
                String excludeStones = "";
                if (hotStones != null)
                {
                    for (int i = 0; i < hotStones.size(); i++)
                    {
                        // The last name gets no trailing comma, so stones A, B and C give "A,B,C".
                        // A null or empty list leaves the string empty, and the next batch is then
                        // unfiltered.
                        excludeStones = i != hotStones.size() - 1 ? excludeStones + hotStones.get(i).getStoneName() + "," :
                                excludeStones + hotStones.get(i).getStoneName() + "";
                    }
                }
                loadHotStones(excludeStones);
                break;
            case R.id.ll_change_brand_enterprise:
                startActivity(new Intent(getBasicActivity(), ErandEnterpriseAct.class));
                break;
        }
    }

    /**
     * An empty exclusion string makes the first hot-stone batch unfiltered; the enterprise list is
     * requested next.
     */
    private void refreshData()
    {
        loadHotStones("");
        loadBrandEnterprises();
    }

    @Subscribe
    public void onEventMainThread(Holders.StateCodes stateCodes)
    {

        // Only state 1 triggers a reload; any other state is ignored.
        if (stateCodes.state == 1)
        {
            refreshData();
            loadMarketInfo();
        }
    }

    private class HotStoneAdapter extends BaseQuickAdapter<StoneModel, BaseViewHolder>
    {

        HotStoneAdapter()
        {
            super(R.layout.item_hot_stone);
        }

        @Override
        protected void convert(BaseViewHolder helper, StoneModel item)
        {
            helper.setText(R.id.tv_hot_stone, item.getStoneName());

            ImageView ivHotStone = helper.getView(R.id.iv_hot_stone);
            // This cast needs the image's parent in item_hot_stone to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivHotStone.getLayoutParams();

            // Two images per row, each half of the screen width minus 33 dp and 9/10 as tall. With
            // a 1080 px screen and dip2px(33) of 99 px, an image is 490 px wide and 441 px tall.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 33)) / 2;
            layoutParams.height = layoutParams.width * 9 / 10;
            ivHotStone.setLayoutParams(layoutParams);
            ImageLoader.loadCenterCropImage(mContext, item.getStoneImg(), ivHotStone);
        }
    }

    /**
     * Opens HuoZhuActivity when the data source equals "HXSC", and PwmsHomePageAct otherwise.
     * erpCode carries the user id only in the second case. isMyself compares the id with the
     * logged-in user's id as strings, and isStoneOwner must be non-null because equals is called
     * on it.
     */
    private void openBrandEnterprise(String userId, String companyName, String isStoneOwner)
    {

        if (getBasicActivity().getCurrentLoginUser() == null)
        {
            ((MainActivity) getActivity()).makeToast("您还没有登录或注册");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            boolean isMyself = userId.equals(getBasicActivity().getCurrentLoginUser().getId() + "");
            getActivity().startActivity(new Intent(getActivity(), isStoneOwner.equals("HXSC") ? HuoZhuActivity.class : PwmsHomePageAct.class)
                    .putExtra("userId", userId).putExtra("erpCode", isStoneOwner.equals("HXSC") ? "" : userId).putExtra("isMyself", isMyself)
                    .putExtra("companyName", companyName).putExtra("isStoneOwner",isStoneOwner.equals("HXSC")));
        }


    }






    /**
     * Requests page 1 with 6 entries. A null or empty list leaves the grid as it was, and failures
     * are only logged.
     */
    private void loadBrandEnterprises()
    {
        StoneApi.getInstance().getBrandEnterpriseList(1, 6, new ResultCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                String result = data.toString();
                Logger.d(result);

                List<BrandEnterprise> brandEnterprises = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<BrandEnterprise>>()
                        {
                        }.getType());
                if (brandEnterprises != null && brandEnterprises.size() > 0)
                {
                    BelreNixFragment.this.brandEnterprises = brandEnterprises;
                    Logger.d(GsonHolder.getGson().toJson(BelreNixFragment.this.brandEnterprises));
                    BelreNixFragment.this.brandEnterpriseAdapter.setNewData(brandEnterprises);
                }
            }

            @Override
            public void onFailure(Object errorString, int errorCode)
            {
                Logger.e(errorString.toString() + "  " + errorCode);
            }
        });
    }

    /**
     * Requests 4 stones, leaving out the comma-separated names. A null or empty reply leaves both
     * the grid and hotStones unchanged, so the next exclusion still matches what is on screen, and
     * failures are ignored.
     */
    private void loadHotStones(String excludeStone)
    {
        StoneApi.getInstance().getFriendsExcept(4, excludeStone, "http://www.market-host.example:8099/app/hotStone.do", new ResultCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                String result = data.toString();
                Logger.d(result);

                List<StoneModel> stoneModels = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<StoneModel>>()
                        {
                        }.getType());
                if (stoneModels != null && stoneModels.size() > 0)
                {
                    BelreNixFragment.this.hotStones = stoneModels;
                    hotStoneAdapter.setNewData(stoneModels);
                }
            }

            @Override
            public void onFailure(Object errorString, int errorCode)
            {

            }
        });
    }

    /**
     * Loop pager adapter whose real page count is the size of the URL list.
     */
    class BannerPagerAdapter extends LoopPagerAdapter
    {
        private List<String> imageUrls = new ArrayList<>();

        public BannerPagerAdapter(RollPagerView viewPager)
        {
            super(viewPager);
        }

        public void setImages(List<String> imageUrls)
        {
            // Holds the caller's list itself, not a copy, then notifies so the pager rebuilds its
            // pages.
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position)
        {
            // Each page gets a new center-cropped ImageView that fills the container and is loaded
            // through loadImageNoCache.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImageNoCache(getContext(), imageUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public int getRealCount()
        {
            // Starts at 0 from the empty initial list, so the banner has no pages until setImages
            // runs.
            return imageUrls.size();
        }
    }

    private class BrandEnterpriseAdapter extends BaseQuickAdapter<BrandEnterprise, BaseViewHolder>
    {

        BrandEnterpriseAdapter()
        {
            super(R.layout.item_brand_enterprise);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandEnterprise item)
        {
            ImageView ivBrandEnterprise = helper.getView(R.id.iv_brand_enterprise);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBrandEnterprise.getLayoutParams();

            // Three logos per row, each a third of the screen width minus 29 dp and 7/10 as tall.
            // With a 1080 px screen and dip2px(29) of 87 px, a logo is 331 px wide and 231 px
            // tall.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 29)) / 3;
            layoutParams.height = layoutParams.width * 7 / 10;
            ivBrandEnterprise.setLayoutParams(layoutParams);
            ImageLoader.loadCenterCropImage(mContext, item.getLogo(), ivBrandEnterprise);
        }
    }
}
