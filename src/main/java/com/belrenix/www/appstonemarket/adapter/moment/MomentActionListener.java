/*
 * Callbacks a moment feed row sends to its host for follow, like, comment, share, user-name and
 * row actions. Where a position is passed, MomentAdapter computes it as the holder's layout
 * position minus the header count, giving the index in the adapter's data.
 */
package com.belrenix.www.appstonemarket.adapter.moment;

import android.view.View;

import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.moment.MomentComment;

public interface MomentActionListener {

    //长按进行复制或删除评论的回调
    void onCommentMenuClick(int clickPosition,View v,String action,Moment moment,MomentComment comment);

    //点击回复的回调
    void onCommentReply(View v,Moment moment,MomentComment comment,int clickPosition);

    //点击何种用户名的回调，在评论之处也用到
    void onUserNameClick(View v,String createUser,String erpCode,String userName,String loginName);

    //点击分享按钮的回调
    void onShareClick(Moment moment);

    //点赞的回调
    void onLikeClick(Moment moment,int clickPosition);

    //点击关注按钮的回调
    void onFocusClick(View v,Moment moment,int clickPosition);

    // item的单点事件回调
    void onMomentClick(View v,Moment moment,int clickPosition);
}
