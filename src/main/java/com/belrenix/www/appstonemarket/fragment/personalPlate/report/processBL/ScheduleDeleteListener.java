/*
 * Handles the confirm button of the schedule delete dialog by following the edit callback and its
 * item listener to the fragment, then deleting the entry the user tapped.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class ScheduleDeleteListener implements View.OnClickListener {
    final ScheduleEditCallback editCallback;

    ScheduleDeleteListener(ScheduleEditCallback outerClass) {
        editCallback = outerClass;
    }

    @Override
    public void onClick(View v) {
        editCallback.itemListener.fragment.deleteSchedule(editCallback.item.getId());
    }
}
