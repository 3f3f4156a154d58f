/*
 * Cancel-button handler for the break-group delete dialog; a click does nothing, so the group is
 * kept.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

class BreakNoOpClickListener implements View.OnClickListener {

    final BreakHeaderCallback callback;

    BreakNoOpClickListener(BreakHeaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
    }

}
