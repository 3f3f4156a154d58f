/*
 * Opens the schedule dialog in edit mode when an entry row is tapped. It attaches a
 * ScheduleEditCallback that carries this listener, and through it the fragment, along with the
 * tapped entry.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.dialog.AddScheduleDialog;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;

class ScheduleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PwmsScheduleFragment fragment;

    ScheduleItemClickListener(PwmsScheduleFragment outerClass) {
        fragment = outerClass;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Users without edit permission get no dialog, so the canEdit passed below is always true.
        if (!fragment.canEdit)
            return;
        final Processes schedule = (Processes) adapter.getItem(position);
        AddScheduleDialog.newInstance(fragment.getBasicActivity()).setData(0, true, schedule, null, fragment.canEdit)
                .setListener(new ScheduleEditCallback(this, schedule))
                .show();
    }
}
