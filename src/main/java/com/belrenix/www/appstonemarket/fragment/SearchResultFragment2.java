/*
 * Shows a paged list of stone search results, filtered by dimensions and volume, in one of two
 * stock modes fixed at creation. searchWithFilters stores nine filter values in fields and fetches
 * page 1, which replaces the list. loadMore fetches the next page with the same stored filters and
 * appends it. Both requests go through StoneApi with the logged-in user's id, parse the JSON reply
 * with Gson into SearchResultModel items and hand the shared results list to the adapter.
 * Pull-to-refresh only stops the spinner, so the filter fields stay null until searchWithFilters
 * has run once.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.util.Log;

import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.adapter.SearchStoneAdapter;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.SearchResultModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment2 extends SwipeListFragment {
    /**
     * Bundle key for the mode flag. isHuangliaoMode reads it back with false as the default.
     */
    private static final String ARG_HUANGLIAO = "isHuangliao";
    private SearchStoneAdapter resultAdapter;
    /**
     * One list shared by both callbacks: a first page clears and refills it, later pages append to
     * it, and the adapter is always given this same list.
     */
    private List<SearchResultModel> results = new ArrayList<>();
    /**
     * Only searchWithFilters sets these, and every later page request reuses them unchanged.
     */
    private String thicknessFilter, widthFilter, heightFilter, lengthFilter, volumeFilter, width, height, length, volume;


    /**
     * Next page number for loadMore. It starts at 2 because searchWithFilters always loads page 1
     * itself: after a search, loadMore asks for page 2, then 3, and a new search resets it to 2.
     */
    private int pageIndex = 2;

    public static SearchResultFragment2 newInstance(boolean isHuangliao) {
        SearchResultFragment2 resultfragment = new SearchResultFragment2();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HUANGLIAO, isHuangliao);
        resultfragment.setArguments(args);
        // Kept in the arguments Bundle, so each fragment keeps its own mode across recreation.
        return resultfragment;
    }

    /**
     * With no arguments this returns false, so a fragment built without newInstance searches the
     * "daban" stock type.
     */
    private boolean isHuangliaoMode() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ARG_HUANGLIAO, false);
    }

    @Override
    public void setupAdapter() {
        // The mode is passed in when the adapter is created, so the adapter and the requests use
        // the same stock type.
        resultAdapter = new SearchStoneAdapter(getContext(), isHuangliaoMode());
        listView.setAdapter(resultAdapter);
        listView.setDivider(null);
    }

    @Override
    protected void refresh() {
        // Pull-to-refresh stops the spinner without reloading; a new query has to go through
        // searchWithFilters.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onHidden() {

    }

    @Override
    protected void onDataLoaded(int pageCount, int currentCount, boolean hasMore) {

    }

    @Override
    protected void loadMore() {
        // Requests the page held in pageIndex with the stored filters and a page size of 15. The
        // counter advances as soon as the request is sent, before any reply arrives.
        loadMoreSearch("1", String.valueOf(pageIndex), "15", isHuangliaoMode() ? "huangliao" : "daban", "false");
        pageIndex++;
        // The load-more indicator and the activity's progress view close right after sending; the
        // callbacks close only the fragment's dialog. The cast throws ClassCastException if the
        // host is any other activity.
        swipeLayout.setLoadingMore(false);
        ((SearchStoneNameActivity) getActivity()).dismissProgressView();
    }

    /**
     * Search with filters.
     *
     * @param thicknessFilter the thickness filter
     * @param widthFilter     the width filter
     * @param heightFilter    the height filter
     * @param lengthFilter    the length filter
     * @param volumeFilter    the volume filter
     * @param width           the width
     * @param height          the height
     * @param length          the length
     * @param volume          the volume
     * @param needsSearch     the needs search
     */
    public void searchWithFilters(String thicknessFilter, String widthFilter, String heightFilter, String lengthFilter, String volumeFilter, String width, String height, String length, String volume, boolean needsSearch) {
        this.thicknessFilter = thicknessFilter;
        this.widthFilter = widthFilter;
        this.heightFilter = heightFilter;
        this.lengthFilter = lengthFilter;
        this.volumeFilter = volumeFilter;
        this.width = width;
        this.height = height;
        this.length = length;
        this.volume = volume;


        this.needsInitialSearch = needsSearch;
        // Reset before the first page, so the next loadMore asks for page 2 of the new query.
        pageIndex = 2;
        // First page with a page size of 15. Its reply replaces the whole list instead of
        // appending.
        doSearch("1", "1", "15", isHuangliaoMode() ? "huangliao" : "daban", "true");


    }

    private boolean needsInitialSearch;

    /**
     * Do search.
     *
     * @param isstoneispass the isstoneispass
     * @param currentPage   the current page
     * @param pageSize      the page size
     * @param stockType     the stock type
     * @param sort          the sort
     */
    public void doSearch(String isstoneispass, String currentPage, String pageSize, String stockType, String sort) {
        showProgress("正在搜索");

        Log.d("testTang", "widthFilter : " + widthFilter + "\n"
                + "lengthFilter : " + lengthFilter + "\n"
                + "heightFilter : " + heightFilter + "\n"
                + "volumeFilter : " + volumeFilter + "\n"
                + "width : " + width + "\n"
                + "height : " + height + "\n"
                + "length : " + length + "\n"
                + "volume : " + volume
        );


        // The user id comes from the current login user, so this call needs a user to be logged
        // in.
        StoneApi.getInstance().searchGroupStones(thicknessFilter, widthFilter, heightFilter, lengthFilter, volumeFilter, width, height, length, volume,
                isstoneispass, sort,
                currentPage, pageSize, stockType,
                String.valueOf(getBasicActivity().getCurrentLoginUser().getId()),
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<SearchResultModel> resultModels = GsonHolder.getGson().fromJson(o.toString(), new com.google.gson.reflect.TypeToken<List<SearchResultModel>>() {
                        }.getType());
                        // Clearing before addAll makes a new search replace old results; an empty
                        // reply leaves the list empty.
                        results.clear();
                        results.addAll(resultModels);

                        resultAdapter.setResults(results);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Object o, int errorCode) {
                        // On failure only the dialog closes, and the list keeps what it showed
                        // before.
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Load more search.
     *
     * @param isstoneispass the isstoneispass
     * @param currentPage   the current page
     * @param pageSize      the page size
     * @param stockType     the stock type
     * @param sort          the sort
     */
    public void loadMoreSearch(String isstoneispass, String currentPage, String pageSize, String
            stockType, String sort) {
        showProgress("正在搜索");

        StoneApi.getInstance().searchGroupStones(thicknessFilter, widthFilter, heightFilter, lengthFilter, volumeFilter, width, height, length, volume,
                isstoneispass, sort,
                currentPage, pageSize, stockType,
                String.valueOf(getBasicActivity().getCurrentLoginUser().getId()),
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<SearchResultModel> resultModels = GsonHolder.getGson().fromJson(o.toString(), new com.google.gson.reflect.TypeToken<List<SearchResultModel>>() {
                        }.getType());
                        // An empty page shows a toast and hands the unchanged list to the adapter
                        // again.
                        if (resultModels.isEmpty()) {
                            ((SearchStoneNameActivity) getBasicActivity()).makeToast("没有更多了");
                        }
                        // New rows go after the existing ones, so pages build up in the order
                        // their replies arrive.
                        results.addAll(resultModels);
                        resultAdapter.setResults(results);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Object o, int errorCode) {
                        dismissProgressDialog();
                    }
                });

    }
}
