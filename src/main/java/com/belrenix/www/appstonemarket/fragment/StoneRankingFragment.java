/*
 * Shows a paged ranking list from StoneApi.getMtlOutRank under a header with a search entry, a
 * mode title and an ad banner whose slides come from getSliderImgs. isBlock picks the title, the
 * area or volume label, the banner category and the adapter style, but the ranking request sends
 * an empty string and no mode. refreshPage replaces the whole list with page 1 and scrolls to the
 * top, and onDataLoaded appends later pages. setupAdapter must run before either response, because
 * both call adapter.setItems.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.stoneViewPager.StoneViewPager;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.adapter.HomeBannerAdapter;
import com.belrenix.www.appstonemarket.adapter.RankWithImageAdapter;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.AderviseModel;
import com.belrenix.www.appstonemarket.model.HaixiRankingModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.ToggleCallback;
import com.belrenix.www.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class StoneRankingFragment extends SwipeListFragment implements ToggleCallback {
    /**
     * Per instance. Set by the isBlockFlag constructor or newInstance, and restored from the
     * arguments when the view is created.
     */
    private boolean isBlock;
    private ViewGroup indicatorContainer;
    private StoneViewPager viewPager;
    private HomeBannerAdapter bannerAdapter;
    private RankWithImageAdapter adapter;
    private List<HaixiRankingModel> rankingModels = new ArrayList<>();
    private List<HaixiRankingModel> topThreeModels = new ArrayList<>();
    private List<HaixiRankingModel> extraModels = new ArrayList<>();
    private ViewGroup searchLayout;
    private TextView titleView3;
    public TextView rankingMessage2;

    /**
     * Next page for loadMore. Full reloads fetch page 1 and reset it to 2, and each loadMore sends
     * it and adds one, giving 2, 3, 4.
     */
    private int page = 2;
    /**
     * False sends "bymonth" and true sends "byweek"; set by onShownChanged and onEnabledChanged.
     */
    private boolean byWeek = false;

    /**
     * Leaves isBlock false until arguments or newInstance set it. The system uses this constructor
     * when it recreates the fragment.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public StoneRankingFragment() {
    }

    @Override
    protected void loadMore() {
        onDataLoaded(page, 20, false);
        page++;
    }

    @Override
    protected void refresh() {
        refreshPage(1, 20, true);
        page = 2;
    }

    public void loadBanners() {
        // isBlock picks the banner category. A failure is ignored, which leaves the adapter's
        // current slides in place.
        StoneApi.getInstance().getSliderImgs(isBlock ? "huangliao" : "daban", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = response.toString();
                // Logs the raw response before it is parsed as a JSON array of AderviseModel.
                com.orhanobut.logger.Logger.d(str);
                List<AderviseModel> aderviseModels = GsonHolder.getGson().fromJson(str, new com.google.gson.reflect.TypeToken<List<AderviseModel>>() {

                }.getType());

                bannerAdapter.setAdvertises(aderviseModels);
            }

            @Override
            public void onFailure(Object response, int statusCode) {

            }
        });
    }


    public void addHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_haixi_ranking, null);
        searchLayout = (ViewGroup) header.findViewById(R.id.layout_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchStoneNameActivity.class)
                        .putExtra("isBlock", isBlock));
            }
        });
        titleView3 = (TextView) header.findViewById(R.id.tv_title);
        if (isBlock) {
            titleView3.setText("热门荒料交易排行");
        } else {
            titleView3.setText("热门大板交易排行");
        }
        rankingMessage2 = (TextView) header.findViewById(R.id.tv_ranking_message2);
        rankingMessage2.setText(isBlock ? "体积" : "面积");
        viewPager = (StoneViewPager) header.findViewById(R.id.belreNixViewpager);
        indicatorContainer = (ViewGroup) header.findViewById(R.id.indicators_market);
        bannerAdapter = new HomeBannerAdapter(viewPager, indicatorContainer, getContext(), false);
        // Banner fills the screen width at a 720x480 aspect ratio
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // With a 1080 px screen, 1080 * 480 / 720 gives 720 px. Multiplying before dividing keeps
        // integer division from dropping precision.
        layoutParams.height = layoutParams.width * 480 / 720;
        viewPager.setAdapter(bannerAdapter);
        listView.addHeaderView(header);
        // Banners are requested only after bannerAdapter exists, so the success callback has an
        // adapter to fill.
        loadBanners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field's current value is the default, so arguments without isBlock keep what a
            // constructor set.
            isBlock = getArguments().getBoolean("isBlock", isBlock);
        }
        return super.onCreateView(inflater, container, savedInstanceState);   // the list, title and empty view setupAdapter fills
    }

    public static StoneRankingFragment newInstance(boolean isBlockFlag) {
        final Bundle args = new Bundle();
        // Passes true rather than isBlockFlag. The lines after it then set the real value into the
        // arguments and the instance field, so the constructor's write is always overwritten.
        StoneRankingFragment fragment = new StoneRankingFragment(true);
        args.putBoolean("isBlock", isBlockFlag);
        fragment.setArguments(args);
        fragment.isBlock = isBlockFlag;
        return fragment;
    }

    @Override
    protected void onDataLoaded(int start, int pageSize, boolean isRefresh) {
        //调用api拉取数据
        StoneApi.getInstance().getMtlOutRank(isRefresh, "", String.valueOf(start), String.valueOf(pageSize), byWeek ? "byweek" : "bymonth", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int statusCode) {
                swipeLayout.setLoadingMore(false);
                if (getBasicActivity() != null) {
                    getBasicActivity().dismissProgressView();
                }
            }

            @Override
            public void onSuccess(Object response) {
                List<HaixiRankingModel> list = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());

                if (list.size() == 0) {
                    if (getBasicActivity() != null) {
                        getBasicActivity().makeToast("没有更多结果");
                    }
                    swipeLayout.setLoadingMore(false);
                    return;
                }
                List<HaixiRankingModel> list2 = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());
                // Nothing is split off here, so the adapter shows every row from rank 1, and page
                // 2 adds ranks 21–40 after the first 20.
                rankingModels.addAll(list2);
                adapter.setItems(rankingModels);
                swipeLayout.setLoadingMore(false);

                if (getBasicActivity() != null) {
                    getBasicActivity().dismissProgressView();
                }
            }
        });
    }

    protected void refreshPage(int start, int pageSize, boolean isRefresh) {
        //调用api拉取数据
        getBasicActivity().showProgressView("加载中");
        StoneApi.getInstance().getMtlOutRank(isRefresh, "", String.valueOf(start), String.valueOf(pageSize), byWeek ? "byweek" : "bymonth", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int statusCode) {
                // A failed reload shows the empty view but leaves the old rows in the adapter.
                emptyView.setVisibility(View.VISIBLE);
                swipeLayout.setRefreshing(false);
                if (getBasicActivity() != null) {
                    getBasicActivity().dismissProgressView();
                }
            }

            @Override
            public void onSuccess(Object response) {
                List<HaixiRankingModel> list = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());

                // An empty first page hides the progress, shows a toast and the empty view, and
                // asks the host to resetToMonthly with the current byWeek if attached. The old
                // rows stay.
                if (list.size() == 0) {
                    if (getBasicActivity() != null) {
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().makeToast("暂无数据");
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        ((RankingListActivity) getActivity()).resetToMonthly(byWeek);
                    }
                    swipeLayout.setRefreshing(false);
                    return;
                }
                List<HaixiRankingModel> list2 = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());
                // Scrolls to the top first so the new page 1 starts in view, then replaces every
                // row.
                listView.setSelection(0);
                rankingModels.clear();
                rankingModels.addAll(list2);
                adapter.setItems(rankingModels);
                swipeLayout.setRefreshing(false);
                if (getBasicActivity() != null) {
                    getBasicActivity().dismissProgressView();
                }
            }
        });
    }

    @Override
    public void onShownChanged(boolean enabled) {
        // Stores the period and reloads at once, resetting page to 2; onEnabledChanged only stores
        // the flag for the next request.
        byWeek = enabled;
        getBasicActivity().showProgressView("正在切换");
        refreshPage(1, 20, true);
        page = 2;
    }

    @Override
    protected void onHidden() {

    }

    /**
     * Opens HtmlBasicActivity on the material's detail page keyed by mtlCode, with a title bar
     * showing mtlName.
     */
    private void openDetail(HaixiRankingModel model) {
        this.startActivity(new Intent(getContext(), HtmlBasicActivity.class)
                .putExtra("content_url", "http://portal.example/StoneType/stoneshow?id=" + model.getMtlCode())
                .putExtra("title_style_compat", new TitleBarStyleCompat(model.getMtlName(), null, null, null, null, null)));
    }

    @Override
    public void setupAdapter() {
        // Shows the base class title bar with the mode's title. The empty view is hidden until a
        // reload fails or returns nothing.
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(isBlock ? "荒料排行" : "大板排行");
        emptyView.setVisibility(View.GONE);
        listView.setDivider(getContext().getResources().getDrawable(R.drawable.shape_xu_line));
        adapter = new RankWithImageAdapter(getContext(), isBlock);
        // addHeader runs before setAdapter and also starts the banner request.
        addHeader();
        listView.setAdapter(adapter);
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public StoneRankingFragment(boolean isBlockFlag) {
        // Sets only the field, not the arguments. If arguments carry isBlock, onCreateView
        // replaces this value with theirs.
        isBlock = isBlockFlag;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        byWeek = enabled;
    }

}
