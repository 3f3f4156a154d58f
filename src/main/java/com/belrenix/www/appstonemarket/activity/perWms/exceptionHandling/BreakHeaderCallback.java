/*
 * Receives the delete request from a break group's header view and asks the user to confirm in a
 * two-button dialog. Cancelling does nothing. Confirming runs BreakDeleteClickListener with this
 * callback's activity, its group list and the header view that raised the request.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import com.belrenix.www.appstonemarket.dialog.DialogManager;

import java.util.List;

class BreakHeaderCallback implements PerWmsBreakHeaderView.SlDeleteListener {

    final PerWmsExceHandlingSLAct activity;
    final List list;

    BreakHeaderCallback(PerWmsExceHandlingSLAct activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSlDelete(View headerView) {
        DialogManager.getInstance().showDualActionDialog(activity, "\u63d0\u793a",
            "\u5220\u9664\u540e\u5bf9\u5e94\u5904\u7406\u540e\u7684\u4fe1\u606f\u4e5f\u4f1a\u6e05\u7a7a\uff0c\u786e\u5b9a\u5220\u9664\u5417",
            new BreakNoOpClickListener(this),
            new BreakDeleteClickListener(this, headerView));
    }
}
