/*
 * Shows the stone rating levels returned by one request, for the "huangliao" or "daban" stock type
 * chosen at creation. newInstance stores the mode both in the arguments and in a field, and
 * setupAdapter reads it back from the arguments before building the adapter. Both swipe gestures
 * are turned off, so data arrives only through refresh or a direct loadRatingLevels call. The
 * request passes true as the first flag to getGradeDataList and parses the reply with Gson into
 * StoneRatingLevelModel items.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;

import com.belrenix.www.appstonemarket.adapter.StoneRatingLevelAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneRatingLevelModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.List;

public class StoneRatingLevelFragment extends SwipeListFragment {
    private StoneRatingLevelAdapter ratingAdapter;
    // 每个实例各自的模式，取自 arguments
    private boolean isHuangliaoMode = false;

    public static StoneRatingLevelFragment newInstance(boolean isHuangliao) {
        StoneRatingLevelFragment fragment = new StoneRatingLevelFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHuangliao", isHuangliao);
        fragment.setArguments(args);
        // Setting the field directly as well makes the mode correct even before setupAdapter
        // rereads it.
        fragment.isHuangliaoMode = isHuangliao;
        return fragment;
    }

    @Override
    protected void onHidden() {

    }

    @Override
    protected void onDataLoaded(int pageCount, int currentCount, boolean hasMore) {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refresh() {
        // A refresh loads with an empty buildingage value.
        loadRatingLevels("");
    }

    @Override
    public void setupAdapter() {
        if (getArguments() != null) {
            // Rereading from the arguments restores the mode after the system recreates the
            // fragment, when the field is back to false.
            isHuangliaoMode = getArguments().getBoolean("isHuangliao", false);
        }
        ratingAdapter = new StoneRatingLevelAdapter(getContext(), isHuangliaoMode);
        listView.setAdapter(ratingAdapter);
        listView.setDivider(null);
        // With both gestures off, the empty loadMore is never reached from a swipe.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setRefreshEnabled(false);

    }

    /**
     * Load rating levels.
     *
     * @param buildingage the buildingage
     */
    public void loadRatingLevels(String buildingage) {
        // The stock type string follows the mode field as it is when the request is sent.
        StoneApi.getInstance().getGradeDataList(true, isHuangliaoMode ? "huangliao" : "daban", buildingage, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                List<StoneRatingLevelModel> ratingLevelModels = GsonHolder.getGson().fromJson(o.toString(), new com.google.gson.reflect.TypeToken<List<StoneRatingLevelModel>>() {
                }.getType());
                // Both branches give the adapter the new list, so an empty reply clears old rows
                // and also shows a toast.
                if (ratingLevelModels.isEmpty()) {
                    getBasicActivity().makeToast("没有相关结果");
                    ratingAdapter.setLevels(ratingLevelModels);
                } else {
                    ratingAdapter.setLevels(ratingLevelModels);
                }
                getBasicActivity().dismissProgressView();
            }

            @Override
            public void onFailure(Object o, int errorCode) {
                // On failure only the host activity's progress view closes, and the list keeps its
                // old rows.
                getBasicActivity().dismissProgressView();
            }
        });
    }
}
