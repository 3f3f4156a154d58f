/*
 * Lists search results for one material in a swipe list: "huangliao" when isBlock is true, "daban"
 * when it is false. applyFilters saves the filter codes and values in fields, then fetchResults
 * loads page 1 and replaces the list. loadMore then calls loadPage with the saved fields to append
 * the next page. Both requests go through StoneApi.searchGroupStones with the current user's id,
 * and both parse the JSON reply into the shared results list, which is handed to the adapter after
 * every change. refresh only stops the refresh indicator.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.adapter.SearchCompanyAdapter;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends SwipeListFragment {
    /**
     * Per instance, so each fragment keeps its own material, including for loadMore.
     */
    private boolean isBlock;

    /**
     * Last filter state from applyFilters, reused by loadPage so that later pages match the first.
     * All of these are null until applyFilters runs.
     */
    private String lengthValue;
    private String volumeValue;
    private String thicknessValue;
    private String weightValue;
    private String widthFilter;
    private String heightFilter;
    private String lengthFilter;
    private String volumeFilter;
    private String widthValue;
    private String heightValue;

    private List<SearchResultModel> results = new ArrayList<>();
    private SearchCompanyAdapter resultAdapter;
    /**
     * Next page that loadMore will request. Page 1 always comes from applyFilters, so this starts
     * at 2 and is reset to 2.
     */
    private int page = 2;
    /**
     * Chooses which empty-result toast fetchResults shows.
     */
    private boolean isFiltered;

    public static SearchResultFragment newInstance(boolean isBlock) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBlock", isBlock);
        fragment.setArguments(bundle);
        // Set both in the arguments and in the field. The field is lost if the system recreates
        // the fragment, but the arguments survive and setupAdapter reads them back.
        fragment.isBlock = isBlock;
        return fragment;
    }

    @Override
    protected void loadMore() {
        // Sends the current page and then advances it: the first call asks for page 2 and leaves
        // page at 3. The counter moves on whether or not the request succeeds. widthFilter fills
        // the filter slot, and isNew is "false" here, against "true" for a fresh filter.
        loadPage(widthFilter, String.valueOf(page), "15", isBlock ? "huangliao" : "daban", "false");
        page += 1;
        // The loading indicator and the activity's progress view are cleared as soon as loadPage
        // returns, not in its callbacks.
        swipeLayout.setLoadingMore(false);
        ((SearchStoneNameActivity) getActivity()).dismissProgressView();
    }

    @Override
    protected void refresh() {
        // No data is reloaded; refreshing only hides the indicator.
        swipeLayout.setRefreshing(false);
    }

    /**
     * Uses the inflated loading layout as the list's empty view.
     */
    public void setEmptyLoadingView() {
        listView.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null));
    }

    /**
     * The isBlock argument here picks the material for this request only, while loadMore keeps
     * using the instance field.
     */
    public void applyFilters(String widthFilter
            , String heightFilter
            , String lengthFilter
            , String volumeFilter
            , String widthValue
            , String heightValue
            , String lengthValue
            , String volumeValue
            , String weightValue
            , String thicknessValue
            , boolean isFiltered
            , boolean isBlock) {
        this.widthFilter = widthFilter;
        this.heightFilter = heightFilter;
        this.lengthFilter = lengthFilter;
        this.volumeFilter = volumeFilter;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
        this.lengthValue = lengthValue;
        this.volumeValue = volumeValue;
        this.weightValue = weightValue;
        this.thicknessValue = thicknessValue;
        this.isFiltered = isFiltered;

        // A new filter always reloads page 1, 15 rows at a time, and fetchResults replaces the
        // current list, so page is set back to 2.
        page = 2;
        fetchResults(widthFilter
                , "1"
                , "15"
                , isBlock ? "huangliao" : "daban"
                , "true");
    }

    public void fetchResults(String filter
            , String page
            , String count
            , String material
            , String isNew) {
        if (getBasicActivity() != null) {
            getBasicActivity().showProgressView("正在搜索");
        }
        // The other filters and all the values come from the fields set by applyFilters. Only the
        // filter slot, page, count, material and isNew come from the arguments.
        StoneApi.getInstance().searchGroupStones(heightFilter, lengthFilter, volumeFilter,
                widthValue, heightValue, lengthValue, volumeValue,
                weightValue, thicknessValue, filter, isNew, page, count, material,
                String.valueOf(getBasicActivity().getCurrentLoginUser().getId()), new ResultCallback() {
                    @Override
                    public void onFailure(Object data, int code) {
                        if (getBasicActivity() != null) {
                            getBasicActivity().dismissProgressView();
                            // Failure data is cast to ApiException, and its getData text goes to
                            // the activity's error handler.
                            getBasicActivity().onErrorResult(((ApiException) data).getData().toString
                                    ());
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Gson parses the reply as a JSON array, and the TypeToken keeps the
                        // List's element type.
                        List<SearchResultModel> models = GsonHolder.getGson().fromJson(data
                                        .toString(),
                                new TypeToken<List<SearchResultModel>>() {
                                }.getType());
                        // An empty reply still replaces the list below, so the view empties, and
                        // the toast wording depends on isFiltered.
                        if (models.isEmpty()) {
                            if (isFiltered) {
                                ((SearchStoneNameActivity) getBasicActivity()).makeToast("没有符合筛选条件的石材");
                            } else {
                                ((SearchStoneNameActivity) getBasicActivity()).makeToast("暂无该石材数据");
                            }
                        }
                        // Clearing before adding makes page 1 replace the list rather than extend
                        // it.
                        results.clear();
                        results.addAll(models);
                        resultAdapter.setResults(results);
                        if (getBasicActivity() != null) {
                            getBasicActivity().dismissProgressView();
                        }
                    }
                });
    }

    @Override
    public void setupAdapter() {
        final Bundle args = getArguments();
        // Restores isBlock from the arguments, falling back to false when there are none.
        isBlock = args != null ? args.getBoolean("isBlock") : false;
        resultAdapter = new SearchCompanyAdapter(getContext(), isBlock);
        listView.setAdapter(resultAdapter);
        listView.setDivider(null);
    }

    @Override
    protected void onDataLoaded(int start, int limit, boolean reset) {

    }

    @Override
    protected void onHidden() {

    }

    public void loadPage(String filter
            , String page
            , String count
            , String material
            , String isNew) {

        // Uses the fragment's own progress helpers, not the activity progress view that
        // fetchResults uses.
        showProgress("正在搜索");
        StoneApi.getInstance().searchGroupStones(heightFilter, lengthFilter, volumeFilter,
                widthValue, heightValue, lengthValue, volumeValue,
                weightValue, thicknessValue, filter, isNew, page, count, material,
                String.valueOf(getBasicActivity().getCurrentLoginUser().getId()), new ResultCallback() {
                    @Override
                    public void onFailure(Object data, int code) {
                        if (getBasicActivity() != null) {
                            getBasicActivity().onErrorResult(((ApiException) data).getData()
                                    .toString());
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        List<SearchResultModel> models = GsonHolder.getGson()
                                .fromJson(data.toString(),
                                        new TypeToken<List<SearchResultModel>>() {}.getType());
                        if (models.isEmpty()) {
                            ((SearchStoneNameActivity) getBasicActivity()).makeToast("没有更多了");
                        }
                        // Appends to the list that fetchResults filled. An empty reply adds
                        // nothing and shows a no-more toast, but loadMore has already advanced
                        // page.
                        results.addAll(models);
                        resultAdapter.setResults(results);
                        dismissProgressDialog();
                    }
                });
    }
}
