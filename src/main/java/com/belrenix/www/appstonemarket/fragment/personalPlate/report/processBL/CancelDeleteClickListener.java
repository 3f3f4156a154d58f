/*
 * Cancel button handler for the delete-picture confirmation dialog opened by EditPicCallback,
 * holding that callback like its confirm counterpart.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.EditPicCallback editPicCallback;

    CancelDeleteClickListener(com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.EditPicCallback editPicCallback) {
        this.editPicCallback = editPicCallback;
    }

    @Override
    public void onClick(View v) {

    }
}
