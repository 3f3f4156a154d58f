/*
 * Click listener that does nothing, used as the dismiss action of the unfollow confirm dialog.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;

class NoOpListener implements View.OnClickListener {
    final FocusClickListener focusClickListener;

    NoOpListener(
            FocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public void onClick(View v) {
    }
}
