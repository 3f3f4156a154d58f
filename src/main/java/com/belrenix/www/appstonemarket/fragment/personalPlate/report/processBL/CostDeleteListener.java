/*
 * Handles the confirm button of the cost delete dialog by going through the edit callback and its
 * item listener to the fragment, then deleting the fee row the user tapped.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class CostDeleteListener implements View.OnClickListener {
    final CostEditCallback editCallback;

    CostDeleteListener(CostEditCallback outerClass) {
        editCallback = outerClass;
    }

    @Override
    public void onClick(View v) {
        editCallback.itemListener.fragment.deleteCost(editCallback.item.getId());
    }
}
