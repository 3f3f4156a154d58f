/*
 * Loads moment feeds and single moments through StoneApi, and posts comments, replies and comment
 * deletions, reporting each outcome to a MomentView. Calls that act on one moment carry the
 * caller's list position unchanged through to showResult or showMoment. Their failures become a
 * fixed per-operation message from failureMessage. Feed loads pass the refresh flag to both the
 * request and the view.
 */
package com.belrenix.www.appstonemarket.presenter;

import android.app.Dialog;

import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.view.MomentView;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentPresenter implements MomentActions {

    private MomentView view;


    public MomentPresenter(MomentView view) {
        this.view = view;
    }

    @Override
    public void loadMoments(final int pageNum, int pageSize, final boolean refresh, String userId, String friendType,
                            String searchText) {


        // Page numbers are sent as strings, and the fifth request argument is fixed to "all". The
        // refresh flag goes to the request as well as to the view.
        StoneApi.getInstance().getMyFriendIndexDownUnused(refresh, String.valueOf(pageNum), String.valueOf(pageSize),
                userId, "all", friendType, searchText, new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int id) {
                        Logger.d("sqListLog- " + id);
                        // Failure gives the view no error text, only the refresh flag through
                        // showRefreshing.
                        view.showRefreshing(refresh);

                    }

                    @Override
                    public void onSuccess(Object data) {
                        List<Moment> momentList =
                                GsonHolder.getGson().fromJson(data.toString(),
                                        new TypeToken<List<Moment>>() {
                                        }.getType());
                        // The parsed list goes to the view as is, with no null or empty check,
                        // together with refresh.
                        view.showMoments(momentList, refresh);
                    }
                });
    }

    @Override
    public void loadMomentById(final String friendId, String userId, final int position) {

        // Requests page 1 with a page size of 10000 for the given friendId and keeps only the
        // first moment. A null or empty list produces no view call.
        StoneApi.getInstance().showFriends(true, "1", "10000", friendId, userId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.d(data.toString());
                List<Moment> momentList =
                        GsonHolder.getGson().fromJson(data.toString(),
                                new TypeToken<List<Moment>>() {
                                }.getType());
                if (momentList != null && momentList.size() != 0) {
                    Moment moment = momentList.get(0);
                    view.showMoment(moment, position);
                }
            }

            @Override
            public void onFailure(Object error, int id) {
                // Failures are ignored.
            }
        });

    }

    @Override
    public void sendComment(final int position, final String type, String friendId, String userId, final String createUser) {
        // The three text arguments that sendReply fills are sent empty here.
        StoneApi.getInstance().friendOperation(friendId, userId, "", type, "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int status = jsonObject.getInt("status");

                    // The server's status field is passed through unchanged along with the
                    // caller's createUser. A body with no integer status, or one that is not a
                    // JSON object, lands in the catch and shows the exception message instead.
                    view.showResult(position, type, status, createUser);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Object error, int id) {
                // type is the operation type here ("gz" follow, "dz" like), which
                // failureMessage maps to its failure message.
                view.showError(failureMessage(type));
            }
        });
    }

    @Override
    public void sendReply(final int position, final String
            type, String friendId, String userId, String commentContent, String replyContent, String
                                  ppName, final Dialog dialog) {
        StoneApi.getInstance().friendOperation(friendId, userId, commentContent, type, replyContent, ppName, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                // Replies report status -1 and an empty user. The dialog is dismissed only after
                // showResult; on failure it stays open.
                view.showResult(position, type, -1, "");
                dialog.dismiss();
            }

            @Override
            public void onFailure(Object error, int id) {
                view.showError(failureMessage(type));
            }
        });
    }

    @Override
    public void operateMoment(final int position, int commentId, int friendId) {
        // The operation code is fixed to "sc", and the same value selects the failure message.
        final String operateType = "sc";
        StoneApi.getInstance().friendOperationComment(operateType, commentId, friendId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int id) {
                view.showError(failureMessage(operateType));
            }

            @Override
            public void onSuccess(Object data) {

                view.showResult(position, operateType, -1, "");

            }
        });
    }

    /**
     * Returns a fixed message for each of the four known codes and an empty string for any other
     * code. A null code throws NullPointerException, as any switch on a null String does.
     */
    private String failureMessage(String operationCode) {
        switch (operationCode) {
            case "gz":
                return "操作失败";
            case "dz":
                return "点赞失败";
            case "pl":
                return "发送失败";
            case "sc":
                return "删除评论失败";
            default:
                return "";
        }

    }

}
