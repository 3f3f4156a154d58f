/*
 * Pages stone query results through StoneApi into an HxsqStoneListView, parsing only the list
 * field of each response. Routing follows the same refresh/load-more split as the case list
 * presenter, with no null check on the parsed list.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.HXSQStoneData;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.view.HxsqStoneListView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class StoneListPresenter implements StoneListLoader {
    private HxsqStoneListView view;

    public StoneListPresenter(HxsqStoneListView view) {
        this.view = view;

    }

    @Override
    public void loadStones(final boolean refresh, int page, int pageSize, String filter, String poCode) {
        // All four query arguments are forwarded in order. refresh is final so the callback can
        // read it after this method returns.
        StoneApi.getInstance().queryStoneOwner(page, pageSize, filter, poCode, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                String errorResponse = error.toString();
                Logger.e(errorResponse + id);
                // A failed refresh shows the error text; a failed load-more only hides the loading
                // indicator.
                if (refresh) {
                    view.showError(errorResponse);
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                String list = JsonHelper.parseListField(data.toString());
                Logger.d(list);
                List<HXSQStoneData> result = GsonHolder.getGson()
                        .fromJson(list,
                                new TypeToken<List<HXSQStoneData>>() {
                                }.getType());
                // On refresh, rows go to appendData and an empty page to showLoading. On
                // load-more, the page goes to showData even when it is empty.
                if (refresh) {
                    if (result.size() > 0) {
                        view.appendData(result);
                    } else {
                        view.showLoading();
                    }

                } else {
                    view.showData(result);
                }

            }
        });
    }
}
