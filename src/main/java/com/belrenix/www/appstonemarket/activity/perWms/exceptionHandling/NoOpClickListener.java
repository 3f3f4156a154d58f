/*
 * Cancel-button handler for the row delete dialog opened by GroupItemClickListener; a click leaves
 * the row untouched.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final GroupItemClickListener owner;

    NoOpClickListener(GroupItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
