/*
 * Runs two kinds of paged stone search through StoneApi and reports to a StoneDataListView. Both
 * parse the whole response as one SCStoneResult and share the same routing. On refresh, rows go to
 * appendData and an empty or null result to showLoading; on load-more, a non-null result goes to
 * showData and a null one is dropped. Failures show the error text only on refresh.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCStoneResult;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.view.StoneDataListView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

public class StoneResultPresenter implements StoneResultActions {

    private StoneDataListView view;

    public StoneResultPresenter(StoneDataListView view) {
        this.view = view;
    }

    /**
     * The boolean the interface calls hasLoadMore is treated here as refresh. The last two strings
     * are passed to searchExhibitionStone as materialCode and defineCode.
     */
    @Override
    public void loadStoneResults(int pageNum, int pageSize, final boolean refresh, String materialCode, String defineCode) {

        StoneApi.getInstance().searchExhibitionStone(pageNum,
                pageSize, materialCode, defineCode, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                String errorResponse = error.toString();
                Logger.e(errorResponse + id);
                if (refresh) {
                    view.showError(errorResponse);

                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                String response = data.toString();
                // Unlike the typed search, this one logs the raw response before parsing.
                Logger.e(response);
                SCStoneResult result = GsonHolder.getGson().fromJson(response, SCStoneResult.class);
                if (refresh) {
                    if (result != null && result.getList().size() > 0) {
                        view.appendData(result.getList());
                    } else {
                        view.showLoading();
                    }
                } else {
                    // A null load-more result calls nothing, not even hideLoading.
                    if (result != null) {
                        view.showData(result.getList());
                    }
                }
            }
        });


    }

    /**
     * Positional arguments four to six reach searchStoneByName as filter, materialType and
     * defineCode, whatever names the caller uses.
     */
    @Override
    public void loadStoneResultsWithType(final int pageNum, int pageSize, final boolean refresh, String filter, String materialType, String defineCode) {
        StoneApi.getInstance().searchStoneByName(pageNum, pageSize, filter, materialType, defineCode, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                String errorResponse = error.toString();
                Logger.e(errorResponse + id);
                if (refresh) {
                    view.showError(errorResponse);

                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Parsing and routing match loadStoneResults exactly.
                String response = data.toString();

                SCStoneResult result = GsonHolder.getGson().fromJson(response, SCStoneResult.class);
                if (refresh) {
                    if (result != null && result.getList().size() > 0) {
                        view.appendData(result.getList());
                    } else {
                        view.showLoading();
                    }
                } else {
                    if (result != null) {
                        view.showData(result.getList());
                    }
                }
            }
        });

    }

}
