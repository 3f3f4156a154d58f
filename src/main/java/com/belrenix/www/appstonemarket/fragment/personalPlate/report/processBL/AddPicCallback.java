/*
 * Save listener for the add-picture dialog: a saved picture goes to the album fragment's uploadPic
 * with the add endpoint, reached through the item click listener that created this callback.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import com.belrenix.www.appstonemarket.dialog.PicEditDialog;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;

class AddPicCallback implements PicEditDialog.PicSaveListener {
    final com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.ItemClickListener itemClickListener;

    AddPicCallback(com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onDelete() {

    }

    @Override
    public void onSave(ProcessPic p, boolean shouldUploadPic) {
        // shouldUploadPic is passed on unchanged, and uploadPic sends the local file only when it
        // is true.
        itemClickListener.fragment.uploadPic("http://files.example:8099/app/pwms/addProcessDetail.do", p, shouldUploadPic);
    }
}
