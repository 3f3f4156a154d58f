/*
 * Loads pages of collected enterprises and cancels single collections through StoneApi, reporting
 * to a CollEnterpriseView. Loading follows the same refresh/load-more split as the other list
 * presenters but checks the parsed list for null. Removal reports only success, and echoes a count
 * the caller supplies.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCCollEnterprise;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.view.CollEnterpriseView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class CollectionPresenter implements CollectionActions {
    private CollEnterpriseView view;

    public CollectionPresenter(CollEnterpriseView view) {
        this.view = view;

    }

    @Override
    public void loadCollections(final boolean refresh, int page, int pageSize) {
        // getAllCollections takes pageSize before page, the reverse of this method's parameter
        // order.
        StoneApi.getInstance().getAllCollections(pageSize, page, new ResultCallback() {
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
                String list = JsonHelper.parseListField(data.toString());
                List<SCCollEnterprise> result = GsonHolder.getGson()
                        .fromJson(list, new TypeToken<List<SCCollEnterprise>>() {
                        }.getType());

                // A null or empty refresh result goes to showLoading. A null load-more result
                // calls nothing at all.
                if (refresh) {
                    if (result != null && result.size() > 0) {
                        view.appendData(result);
                    } else {
                        view.showLoading();
                    }
                } else {
                    if (result != null) view.showData(result);
                }
            }
        });
    }

    /**
     * The count is not computed here. The view receives exactly the value the caller passed, and
     * only after the server confirms; on failure the view is not told.
     */
    @Override
    public void removeCollection(final Long id, final int count) {
        StoneApi.getInstance().cancelCollection(id, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                view.showCount(count);
            }

            @Override
            public void onFailure(Object response, int id) {
                // id here is the callback's request id, which shadows the collection id.
                Logger.e(response.toString() + id);
            }
        });
    }
}
