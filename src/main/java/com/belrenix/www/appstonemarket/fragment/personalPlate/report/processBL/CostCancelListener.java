/*
 * Click listener for the cancel button of the confirmation dialog that CostEditCallback.onDelete
 * opens; it keeps that callback.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class CostCancelListener implements View.OnClickListener {
    final CostEditCallback editCallback;

    CostCancelListener(CostEditCallback outerClass) {
        editCallback = outerClass;
    }

    @Override
    public void onClick(View v) {

    }
}
