/*
 * Loads an enterprise's detail and follows or unfollows it through StoneApi, driving an
 * EnterpriseDetailView. Each of the three requests logs its failures and answers them with
 * showLoading. Following reports success through showContent, and unfollowing through showEmpty.
 */
package com.belrenix.www.appstonemarket.presenter;

import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseData;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.view.EnterpriseDetailView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

public class EnterprisePresenter implements EnterpriseActions {

    private EnterpriseDetailView view;

    public EnterprisePresenter(EnterpriseDetailView view) {
        this.view = view;
    }

    /**
     * The response is parsed as a single SCEnterpriseData object; a null parse result leaves the
     * view untouched.
     */
    @Override
    public void loadEnterprise(Long id) {
        StoneApi.getInstance().getEnterprise(id, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                // id is the callback's request id, shadowing the enterprise id.
                Logger.e(error.toString() + id);
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                Logger.e(data.toString());
                String response = data.toString();
                SCEnterpriseData result = GsonHolder.getGson().fromJson(response, SCEnterpriseData.class);
                if (result != null) {
                    view.showEnterprise(result);
                }
            }
        });

    }

    /**
     * Unfollowing cancels a collection, the same StoneApi call that
     * CollectionPresenter.removeCollection makes.
     */
    @Override
    public void unfollow(Long id) {

        StoneApi.getInstance().cancelCollection(id, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                Logger.e(error.toString() + id);
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                view.showEmpty();
            }
        });

    }

    /**
     * Following adds the enterprise id as a collection; the view hears back only once the server
     * answers.
     */
    @Override
    public void follow(Long id) {

        StoneApi.getInstance().addCollection(id, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                Logger.e(error.toString() + id);
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                view.showContent();
            }
        });

    }
}
