/*
 * Fetches case categories and paged case lists through StoneApi and hands the parsed results to a
 * CaseListView. Each call issues one asynchronous request whose callback parses the response with
 * the Gson from GsonHolder into a typed list. For case lists, the refresh flag captured by the
 * callback decides whether errors and results take the refresh path or the load-more path of the
 * view.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseData;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseTypeData;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.view.CaseListView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class CasePresenter implements CaseActions {

    /**
     * Receives every result and error; set once by the constructor.
     */
    private CaseListView view;

    public CasePresenter(CaseListView view) {
        this.view = view;
    }


    /**
     * Failures are only logged, so the view gets no callback; on success the whole response is
     * parsed as a JSON array of case types.
     */
    @Override
    public void loadCaseTypes() {
        StoneApi.getInstance().getCaseTypes(new ResultCallback() {

            @Override
            public void onFailure(Object error, int id) {
                // Error text and request id are joined with no separator, so "timeout" with id 3
                // logs as "timeout3".
                Logger.e(error.toString() + id);
            }

            @Override
            public void onSuccess(Object data) {
                String response = data.toString();

                Logger.e(response);

                List<SCCaseTypeData> result = GsonHolder.getGson()
                        .fromJson(response,
                                new TypeToken<List<SCCaseTypeData>>() {
                                }.getType());

                view.showCaseTypes(result);
            }
        });
    }

    /**
     * Arguments are forwarded in order to queryCaseList. On failure a refresh shows the error
     * text, while a load-more only hides loading.
     */
    @Override
    public void loadCases(final boolean refresh, String materialid, int pageNum, int pageSize, String categaryCode, String sortType) {
        StoneApi.getInstance().queryCaseList(materialid, pageNum, pageSize, categaryCode, sortType, new ResultCallback() {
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
                // Only the string JsonHelper.parseListField returns is parsed, not the whole
                // response.
                String list = JsonHelper.parseListField(data.toString());
                Logger.d(list);
                List<SCCaseData> result = GsonHolder.getGson()
                        .fromJson(list, new TypeToken<List<SCCaseData>>() {
                        }.getType());


                // With refresh set, a non-empty page goes to appendData, which the views use to
                // replace the list, and an empty one to showLoading, which stops the spinner and
                // shows the empty view; without it the page goes to showData, which adds it. A null
                // list throws at size().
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
