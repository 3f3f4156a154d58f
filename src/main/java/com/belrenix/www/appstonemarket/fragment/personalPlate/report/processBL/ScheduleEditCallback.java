/*
 * Receives the outcome of the schedule dialog opened for an existing entry row. A save passes the
 * dialog's entry to the fragment's updateSchedule. A delete opens a confirmation dialog whose
 * confirm listener later reads item and itemListener from this object.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import com.belrenix.www.appstonemarket.dialog.AddScheduleDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;

class ScheduleEditCallback implements AddScheduleDialog.ScheduleCallback {
    final ScheduleItemClickListener itemListener;
    /**
     * The tapped entry; its id, not the dialog's data, selects what is deleted.
     */
    final Processes item;

    ScheduleEditCallback(ScheduleItemClickListener scheduleItemClickListener, Processes processes) {
        itemListener = scheduleItemClickListener;
        item = processes;
    }

    @Override
    public void onSave(Processes schedule, ProcessFee cost) {
        itemListener.fragment.updateSchedule(schedule);
    }

    @Override
    public void onDelete() {
        DialogManager.getInstance().showDualActionDialog(itemListener.fragment.getBasicActivity(), "提示", "确定要删除该条进度吗?", new ScheduleCancelListener(this), new ScheduleDeleteListener(this));

    }
}
