/*
 * Confirm-button handler that deletes one detail row from a bill group. A group holding a single
 * row is removed whole; otherwise only the row at its position inside the group is removed. The
 * nested list is then told the row is gone, and for every type except dlcl the row's did is also
 * dropped from the activity's selected balances.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;

class ItemDeleteClickListener implements View.OnClickListener {

    final GroupItemClickListener owner;
    final int position;
    final SLBillDtlItem item;

    ItemDeleteClickListener(GroupItemClickListener owner, int position, SLBillDtlItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Deleting the last item of a group removes the whole group from billDtlGroups. The group
        // index is the captured adapter position minus groupAdapter.getHeaderLayoutCount().
        if (owner.list.size() == 1) {
            owner.adapter.activity.billDtlGroups.remove(owner.position - owner.adapter.activity.groupAdapter.getHeaderLayoutCount());
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.adapter.activity.billDtlGroups.get(owner.position - owner.adapter.activity.groupAdapter.getHeaderLayoutCount()).remove(position);
        }
        // Runs in both branches, so the nested list is notified even when the whole group was
        // dropped.
        owner.detailAdapter.notifyItemRemoved(position);
        if (owner.adapter.activity.abType.equals("dlcl")) {
        } else {
            owner.adapter.activity.removeBalanceById(item.getDid());
        }
    }
}
