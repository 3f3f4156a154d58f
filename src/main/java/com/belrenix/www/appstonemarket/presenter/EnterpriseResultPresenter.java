/*
 * Runs paged enterprise searches through StoneApi and routes the outcome to an EnterpriseListView.
 * The captured refresh flag decides between the refresh calls and the load-more calls.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseResult;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.view.EnterpriseListView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

public class EnterpriseResultPresenter implements EnterpriseResultActions {

    private EnterpriseListView view;

    public EnterpriseResultPresenter(EnterpriseListView view) {
        this.view = view;
    }

    @Override
    public void loadEnterpriseResults(final int pageNum, int pageSize, final boolean refresh, String filter) {

        StoneApi.getInstance().queryEnterprise(pageNum, pageSize, filter, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                // Error text goes to showError only on refresh; a load-more failure just hides
                // loading.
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

                // Unlike the list-field presenters, this parses the whole response as one
                // SCEnterpriseResult and takes its rows from getList().
                SCEnterpriseResult result = GsonHolder.getGson().fromJson(response, SCEnterpriseResult.class);

                // On refresh, a non-null result with rows goes to appendData and anything else to
                // showLoading. On load-more, any non-null result goes to showData even with zero
                // rows, so an empty final page still reaches the view.
                if (refresh) {
                    if (result != null && result.getList().size() > 0) {
                        view.appendData(result.getList());
                    } else {
                        view.showLoading();
                    }

                } else {
                    if (result != null) view.showData(result.getList());
                }
            }
        });


    }


}
