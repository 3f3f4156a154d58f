/*
 * Callbacks the moment feed adapter raises for taps on a row (like, reply, comment menu, user,
 * moment, share and follow), so the hosting screen does the actual work.
 */
package com.belrenix.www.appstonemarket.adapter.moment2;

import android.view.View;

import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;

public interface MomentActionListener {
    void onLikeClick(Moment item, int itemPosition);
    void onCommentReply(View view, Moment item, MomentComment comment, int itemPosition);
    void onCommentMenu(View view, String action, Moment item, MomentComment comment);
    void onUserClick(View view, String userId, String erpCode,String userName,String tag);
    void onMomentClick(View view, Moment item, int itemPosition);
    void onMomentShare(Moment item);

    void onFocusClick(View view, Moment item);
}
