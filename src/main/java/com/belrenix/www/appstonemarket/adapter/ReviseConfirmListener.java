/*
 * Confirm action of the revise dialog: it sends the tapped driver's name and phone to the
 * adapter's updateDriver.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.view.View;

class ReviseConfirmListener implements View.OnClickListener {
    final ItemClickListener itemListener;

    ReviseConfirmListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        itemListener.adapter.updateDriver(itemListener.driver.getName(), itemListener.driver.getPhone());
    }
}
