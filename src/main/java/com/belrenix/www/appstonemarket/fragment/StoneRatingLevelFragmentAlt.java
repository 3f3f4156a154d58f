/*
 * Shows the stone rating levels returned by one request, for the "huangliao" or "daban" stock type
 * chosen at creation. The mode is kept in the arguments and in a field, and setupAdapter restores
 * it from the arguments before creating the adapter and turning off both swipe gestures. Loading
 * happens on refresh or through a direct loadRatingLevels call, which passes false as the first
 * flag to getGradeDataList and parses the reply with Gson into StoneRatingLevelModel items.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;

import com.belrenix.www.appstonemarket.adapter.StoneRatingLevelAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneRatingLevelModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.util.List;

public class StoneRatingLevelFragmentAlt extends SwipeListFragment {
    private StoneRatingLevelAdapter ratingAdapter;
    // 实例字段，模式保存在 arguments 中
    private boolean isHuangliaoMode = false;

    public static StoneRatingLevelFragmentAlt newInstance(boolean isHuangliao) {
        StoneRatingLevelFragmentAlt fragment = new StoneRatingLevelFragmentAlt();
        Bundle args = new Bundle();
        args.putBoolean("isHuangliao", isHuangliao);
        fragment.setArguments(args);
        // The field is set at once too, so the mode holds even before setupAdapter runs.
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
        // A refresh requests levels with an empty buildingage value.
        loadRatingLevels("");
    }

    @Override
    public void setupAdapter() {
        if (getArguments() != null) {
            // After recreation the field is back to false, and only the arguments still carry the
            // chosen mode.
            isHuangliaoMode = getArguments().getBoolean("isHuangliao", false);
        }
        ratingAdapter = new StoneRatingLevelAdapter(getContext(), isHuangliaoMode);
        listView.setAdapter(ratingAdapter);
        listView.setDivider(null);
        // Both swipe gestures are off, so the empty loadMore is never triggered.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setRefreshEnabled(false);

    }


    public void loadRatingLevels(String buildingage) {
        // The only difference from the sibling rating fragment is the false first flag; the mode
        // still picks the stock type string.
        StoneApi.getInstance().getGradeDataList(false, isHuangliaoMode ? "huangliao" : "daban", buildingage, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                List<StoneRatingLevelModel> ratingLevelModels = GsonHolder.getGson().fromJson(o.toString(), new com.google.gson.reflect.TypeToken<List<StoneRatingLevelModel>>() {
                }.getType());
                // Both branches set the levels, so an empty reply clears the list and also shows a
                // toast.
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
                // On failure the progress view closes and the rows already shown stay.
                getBasicActivity().dismissProgressView();
            }
        });
    }
}
