/*
 * Shows a paged ranking list from StoneApi.getHzSort in either volume or area mode, fixed at
 * creation, for either a weekly or monthly period that can be toggled. refreshPage replaces
 * rankingModels with page 1, and loadTopThree then moves the first three rows out. onDataLoaded
 * appends later pages to the same list. Both response paths call adapter.setItems, so setupAdapter
 * must have built the adapter and header before any response arrives. The page counter goes back
 * to 2 after each full reload and moves up by one on each loadMore; byWeek is read when the next
 * request is built.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.RankingListActivity;
import com.belrenix.www.appstonemarket.adapter.RankingAdapter;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.HaixiRankingModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.ToggleCallback;

import java.util.ArrayList;
import java.util.List;

public class HaixiRankingFragment extends SwipeListFragment implements ToggleCallback {
    /**
     * Volume/area mode of this instance, read from the arguments set by newInstance.
     */
    private boolean byVolume;
    private ViewGroup footerContainer;
    private ViewGroup headerContainer;
    private ViewGroup headerLayout;
    private TextView titleText;
    private RankingAdapter adapter;
    private List<HaixiRankingModel> rankingModels = new ArrayList<>();
    private List<HaixiRankingModel> topThreeModels = new ArrayList<>();
    private List<HaixiRankingModel> extraModels = new ArrayList<>();
    private TextView messageView;
    private TextView titleView2;
    private TextView rankingMessage1;
    private TextView rankingMessage2;
    /**
     * Next page number for loadMore. Page 1 comes only from full reloads, so after a refresh
     * loadMore asks for 2, then 3, then 4.
     */
    private int page = 2;
    /**
     * False sends "bymonth" and true sends "byweek". onShownChanged and onEnabledChanged set it.
     */
    private boolean byWeek = false;

    private TextView subtitleText;

    private TextView valueText;

    private TextView unitText;

    // Moves the first three entries out of the list into the top-three list.
    private void loadTopThree() {
        // Moves up to three entries; with fewer, all of them are moved. The entries are moved
        // out, so the adapter only shows rank 4 onward.
        topThreeModels.clear();
        while (topThreeModels.size() < 3 && !rankingModels.isEmpty()) {
            topThreeModels.add(rankingModels.remove(0));
        }
        // Runs after the split and before the adapter gets the shortened list; its body here is
        // empty.
        onDataChanged();
        adapter.setItems(rankingModels);
        // Stops the pull-to-refresh spinner, because this method ends a successful refreshPage.
        swipeLayout.setRefreshing(false);
    }

    public void onDataChanged() {
    }

    @Override
    protected void loadMore() {
        // The counter goes up as soon as the request is sent, not when it answers, so a second
        // loadMore before the first returns asks for the next page.
        onDataLoaded(page, 20, false);
        page++;
    }

    @Override
    protected void refresh() {
        refreshPage(1, 20, true);
        page = 2;
    }

    public void addHeader(){
        // Inflated with no parent. setupAdapter calls this before setAdapter, so the header sits
        // above the ranking rows.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_haixi_ranking, null);
        rankingMessage1 = (TextView) header.findViewById(R.id.tv_ranking_message1);
        rankingMessage2 = (TextView) header.findViewById(R.id.tv_ranking_message2);
        rankingMessage1.setText("货主");
        // The header label follows the mode flag as it was when the header was inflated.
        rankingMessage2.setText(byVolume ? "体积" : "面积");
        listView.addHeaderView(header);
    }
    /**
     * Puts the mode into both the arguments and the field; onCreate later reads it back from the
     * arguments.
     */
    public static HaixiRankingFragment newInstance(boolean byVolumeFlag) {
        final Bundle args = new Bundle();

        HaixiRankingFragment fragment = new HaixiRankingFragment();
        args.putBoolean("byVolume", byVolumeFlag);
        fragment.setArguments(args);
        // The flag is kept in the args bundle, so it is restored when the system recreates the
        // fragment.
        fragment.byVolume = byVolumeFlag;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the check short-circuits, giving area mode (false).
        byVolume = getArguments() != null && getArguments().getBoolean("byVolume");
    }

    @Override
    protected void onDataLoaded(int start, int pageSize, boolean isRefresh) {
        //调用api拉取数据
        StoneApi.getInstance().getHzSort(isRefresh, byVolume ? 1 : 2, String.valueOf(start), String.valueOf(pageSize), byWeek ? "byweek" : "bymonth", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int statusCode) {
                // Failure only stops the load-more spinner and hides the progress view. The rows
                // stay, and page is already one past the page that failed, because loadMore raised
                // it when sending.
                if (swipeLayout != null) {
                    swipeLayout.setLoadingMore(false);
                }
                if(getBasicActivity() != null){
                    getBasicActivity().dismissProgressView();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The response text is parsed as a JSON array of HaixiRankingModel.
                List<HaixiRankingModel> list = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());

                // An empty page means the end of the list. The progress view is not dismissed on
                // this path.
                if (list.size() == 0) {
                    if (getBasicActivity() != null) {
                        getBasicActivity().makeToast("没有更多结果");
                    }
                    swipeLayout.setLoadingMore(false);
                    return;
                }
                List<HaixiRankingModel> list2 = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());
                // After a 20-row refresh the list holds ranks 4–20, since the top three were moved
                // out; page 2 then adds ranks 21–40 after them.
                rankingModels.addAll(list2);
                adapter.setItems(rankingModels);
                swipeLayout.setLoadingMore(false);
                if(getBasicActivity() != null){
                    getBasicActivity().dismissProgressView();
                }
            }
        });
    }

    /**
     * Replaces the whole list with page 1 and splits off the top three. Both a refresh from
     * onShownChanged and refresh() ask for 20 rows.
     */
    protected void refreshPage(int start, int pageSize, boolean isRefresh) {
        //调用api拉取数据
        StoneApi.getInstance().getHzSort(isRefresh, byVolume ? 1 : 2, String.valueOf(start), String.valueOf(pageSize), byWeek ? "byweek" : "bymonth", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object response, int statusCode) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                if(getBasicActivity() != null){
                    getBasicActivity().dismissProgressView();
                }
            }

            @Override
            public void onSuccess(Object response) {
                List<HaixiRankingModel> list = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());

                // An empty first page shows a toast and asks the host to resetToMonthly with the
                // current byWeek, and the old rows stay. The cast needs the host to be a
                // RankingListActivity.
                if (list.size() == 0) {
                    if (getBasicActivity() != null) {
                        getBasicActivity().makeToast("暂无周排行数据");
                        ((RankingListActivity)getActivity()).resetToMonthly(byWeek);
                        getBasicActivity().dismissProgressView();
                    }
                    swipeLayout.setRefreshing(false);
                    return;
                }
                List<HaixiRankingModel> list2 = GsonHolder.getGson().fromJson(response.toString(), new com.google.gson.reflect.TypeToken<List<HaixiRankingModel>>() {
                }.getType());
                // Clearing first makes a reload replace the rows instead of appending;
                // loadTopThree then takes the first three out of this list.
                rankingModels.clear();
                rankingModels.addAll(list2);
                loadTopThree();

                if(getBasicActivity() != null){
                    getBasicActivity().dismissProgressView();
                }
            }
        });
    }

    @Override
    public void onShownChanged(boolean enabled) {
        // Stores the period and reloads page 1 at once with a progress message, unlike
        // onEnabledChanged, which only stores it. getBasicActivity has no null check here, so the
        // fragment must be attached.
        byWeek = enabled;

        getBasicActivity().showProgressView("正在切换");
        refreshPage(1, 20, true);
        page = 2;
    }

    @Override
    protected void onHidden() {

    }

    /**
     * Opens HtmlBasicActivity on a detail page keyed by the model's deaCode, with a title bar
     * showing its deaName.
     */
    private void openDetail(HaixiRankingModel model) {
        this.startActivity(new Intent(getContext(), HtmlBasicActivity.class)
                .putExtra("content_url", "http://portal.example/Consignor/showinfo?id=" + model.getDeaCode())
                .putExtra("title_style_compat", new TitleBarStyleCompat(model.getDeaName(), null, null, null, null, null)));
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        byWeek = enabled;
    }

    @Override
    public void setupAdapter() {
        // The adapter takes the mode flag. The header goes in before setAdapter.
        adapter = new RankingAdapter(getContext(), byVolume);
        addHeader();
        listView.setAdapter(adapter);
    }
}
