package com.belrenix.www.appstonemarket.presenter;

import android.app.Dialog;

/**
 * Posts comments and replies, pages moments, operates on a moment and loads a single moment;
 * position tags each result for the view.
 */
public interface MomentActions {

    void sendComment(int position, String type, String friendId, String userId, String createUser);

    void sendReply(int position, String type, String friendId, String userId, String commentContent,
                   String to, String toId, Dialog dialog);

    void loadMoments(int pageNum, int pageSize, boolean refresh,  String userId,String friendType,String searchText);

    void operateMoment(int position, int commentId, int friendId);

    void loadMomentById(String friendId, String userId, int position);
}
