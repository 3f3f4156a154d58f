/*
 * Handles a child click in the nested detail list of one bill group row by asking the user to
 * confirm deleting that row. It holds the row's GroupAdapter, the group's item list, the group's
 * adapter position captured at bind time and the nested adapter. It passes itself, the clicked
 * item and its position inside the group to ItemDeleteClickListener.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;

import java.util.List;

class GroupItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final PerWmsExceHandlingSLAct.GroupAdapter adapter;

    final List list;

    /**
     * Adapter position of the group row with header views counted, not a billDtlGroups index.
     */
    final int position;

    final PerWmsExceHandlingSLAct.SlDetailAdapter detailAdapter;

    GroupItemClickListener(PerWmsExceHandlingSLAct.GroupAdapter adapter, List list, int position,
                           PerWmsExceHandlingSLAct.SlDetailAdapter detailAdapter) {
        this.adapter = adapter;
        this.list = list;
        this.position = position;
        this.detailAdapter = detailAdapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter parent, View view, int position) {
        // This position parameter is the row index inside the nested list and hides the field of
        // the same name.
        SLBillDtlItem item = (SLBillDtlItem) parent.getItem(position);
        DialogManager.getInstance().showDualActionDialog(adapter.activity, "\u63d0\u793a",
            "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u7269\u6599\u4fe1\u606f\u5417?", new NoOpClickListener(this),
            new ItemDeleteClickListener(this, position, item));
    }
}
