/*
 * Confirm-button handler for deleting a whole break group header. It removes the header view, then
 * removes from pendingGroups the first group equal to the callback's list. It drops each row's did
 * from the selected balances and from billDtlGroups, and finally rebuilds every break header and
 * redraws the list.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;

class BreakDeleteClickListener implements View.OnClickListener {

    final BreakHeaderCallback callback;
    final View header;

    BreakDeleteClickListener(BreakHeaderCallback callback, View header) {
        this.callback = callback;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        callback.activity.groupAdapter.removeHeaderView(header);
        callback.activity.pendingGroups.remove(callback.list);
        // Each row is looked up by did, so every shown break row that came from it goes too.
        for (int i = 0; i < callback.list.size(); i++) {
            callback.activity.removeBalanceById(((SLBillDtlItem) callback.list.get(i)).getDid());
            callback.activity.removeDtlByDid(((SLBillDtlItem) callback.list.get(i)).getDid());
        }
        callback.activity.refreshGroups(callback.activity.pendingGroups);
        callback.activity.groupAdapter.notifyDataSetChanged();
    }
}
