/*
 * Loads the stones of one organisation in a single unpaged request and passes them to an
 * EnterpriseStoneListView. Only loadEnterpriseStones talks to the server. The refresh entry point
 * does nothing, so reloading means calling loadEnterpriseStones again.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseStoneData;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.view.EnterpriseStoneListView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class EnterpriseStonePresenter implements EnterpriseStoneActions {

    private EnterpriseStoneListView view;

    public EnterpriseStonePresenter(EnterpriseStoneListView view) {
        this.view = view;
    }

    @Override
    public void refreshEnterpriseStones(boolean refresh, String orgId, String filter) {
        // No-op.
    }

    @Override
    public void loadEnterpriseStones(String orgId, String filter) {
        // There is no refresh flag, so every failure goes straight to showError.
        StoneApi.getInstance().queryEnterpriseStone(orgId, filter, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                String errorResponse = error.toString();
                Logger.e(errorResponse + id);
                view.showError(errorResponse);
            }

            @Override
            public void onSuccess(Object data) {
                // Only the list field extracted by JsonHelper is parsed, not the full response.
                String list = JsonHelper.parseListField(data.toString());
                Logger.d(list);
                List<SCEnterpriseStoneData> result = GsonHolder.getGson()
                        .fromJson(list, new TypeToken<List<SCEnterpriseStoneData>>() {
                        }.getType());

                // Each response is handled like a refresh: rows go to appendData and an empty list
                // to showLoading. showData is never called here.
                if (result.size() > 0) {
                    view.appendData(result);
                } else {
                    view.showLoading();
                }
            }
        });
    }


}
