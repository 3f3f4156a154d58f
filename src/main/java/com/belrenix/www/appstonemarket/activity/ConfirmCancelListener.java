/*
 * Confirm action of the unfollow dialog: it asks the row's comment adapter to cancel the follow
 * for the item whose focus button was tapped.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final FocusClickListener focusClickListener;

    ConfirmCancelListener(
            FocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public void onClick(View v) {
        this.focusClickListener.commentAdapter.cancelFollow(this.focusClickListener.model, this.focusClickListener.helper.getLayoutPosition());
    }
}
