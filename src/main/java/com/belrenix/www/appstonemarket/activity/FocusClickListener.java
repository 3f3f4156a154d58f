/*
 * Click handler for the focus button on a like row in the detail list. It reads the button's
 * selected state, which bindFocusButton sets from the item's status. A followed row opens a
 * confirm dialog, with NoOpListener as one action and ConfirmCancelListener as the other. A row
 * not yet followed calls follow straight away.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.FriendMessageCommentModel;

class FocusClickListener implements View.OnClickListener {
    final FriendMessageDetailActivity.CommentAdapter commentAdapter;
    final ViewGroup group;
    final FriendMessageCommentModel model;
    /**
     * The holder is kept rather than a position, so getLayoutPosition is read when the tap happens
     * and matches the row as it is then drawn.
     */
    final BaseViewHolder helper;

    FocusClickListener(
            FriendMessageDetailActivity.CommentAdapter commentAdapter, ViewGroup viewGroup, FriendMessageCommentModel friendMessageCommentModel, BaseViewHolder baseViewHolder) {
        this.commentAdapter = commentAdapter;
        this.group = viewGroup;
        this.model = friendMessageCommentModel;
        this.helper = baseViewHolder;
    }

    public void onClick(View v) {
        // Selected means status "1" or "2", so only an unfollow needs confirmation.
        if (this.group.isSelected()) {
            DialogManager.getInstance().showDualActionDialog(this.commentAdapter.context, "提示", "确定要取消对该用户的的关注吗?", new NoOpListener(this), new ConfirmCancelListener(this));
            return;
        }
        this.commentAdapter.follow(this.model, this.helper.getLayoutPosition());
    }
}
