/*
 * Opens the cost dialog in edit mode when a fee row is tapped. It wires in a CostEditCallback that
 * carries this listener, and through it the fragment, together with the tapped fee.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.dialog.AddScheduleDialog;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;

class CostItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PwmsMachiningCostFragment fragment;

    CostItemClickListener(PwmsMachiningCostFragment outerClass) {
        fragment = outerClass;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Users without edit permission get no dialog, so the canEdit passed below is always true.
        if (!fragment.canEdit)
            return;
        final ProcessFee cost = (ProcessFee) adapter.getItem(position);
        AddScheduleDialog.newInstance(fragment.getBasicActivity()).setData(1, true, null, cost, fragment.canEdit)
                .setListener(new CostEditCallback(this, cost))
                .show();
    }
}
