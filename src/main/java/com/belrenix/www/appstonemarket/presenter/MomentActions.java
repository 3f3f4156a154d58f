package com.belrenix.www.appstonemarket.presenter;

import android.app.Dialog;

/**
 * Posts comments and replies, pages moments, operates on a moment and loads a single moment;
 * material tags each result for the view.
 */
public interface MomentActions {

    void sendComment(int material, String content, String time, String materialId, String sessionId);

    void sendReply(int material, String content, String time, String materialId, String commentId,
                   String to, String toId, Dialog dialog);

    void loadMoments(int i, int num, boolean refresh,  String userId,String timeStamp,String sessionId);

    void operateMoment(int id, int action, int material);

    void loadMomentById(String replyId, String commentContent, int material);
}
