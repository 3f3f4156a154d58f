/*
 * Receives the outcome of the cost dialog opened for an existing fee row. A save hands the
 * dialog's fee to the fragment's updateCost. A delete first opens a confirmation dialog, and its
 * confirm listener later reads item and itemListener from this object.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import com.belrenix.www.appstonemarket.dialog.AddScheduleDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;

class CostEditCallback implements AddScheduleDialog.ScheduleCallback {
    final CostItemClickListener itemListener;
    /**
     * The tapped row; its id, not the dialog's data, selects which fee is deleted.
     */
    final ProcessFee item;

    CostEditCallback(CostItemClickListener costItemClickListener, ProcessFee processFee) {
        itemListener = costItemClickListener;
        item = processFee;
    }

    @Override
    public void onSave(Processes schedule, ProcessFee cost) {
        itemListener.fragment.updateCost(cost);
    }

    @Override
    public void onDelete() {
        DialogManager.getInstance().showDualActionDialog(itemListener.fragment.getBasicActivity(), "提示", "确定要删除该条加工费用吗?", new CostCancelListener(this), new CostDeleteListener(this));
    }
}
