/*
 * Confirm button handler for the delete-picture dialog: a click asks the album fragment to delete
 * the picture the edit dialog was opened for.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.EditPicCallback editPicCallback;

    ConfirmDeleteClickListener(com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.EditPicCallback editPicCallback) {
        this.editPicCallback = editPicCallback;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the ProcessPic captured when the cell was tapped, not from the current
        // list.
        editPicCallback.itemClickListener.fragment.deletePic(editPicCallback.clickedPic.getId());
    }
}
