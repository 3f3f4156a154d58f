/*
 * Click listener for the cancel button of the confirmation dialog opened by
 * ScheduleEditCallback.onDelete; it keeps that callback.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class ScheduleCancelListener implements View.OnClickListener {
    final ScheduleEditCallback editCallback;

    ScheduleCancelListener(ScheduleEditCallback outerClass) {
        editCallback = outerClass;
    }

    @Override
    public void onClick(View v) {

    }
}
