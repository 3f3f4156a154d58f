/*
 * Save and delete listener for the dialog opened on an existing picture cell. Saving sends the
 * edited picture to the fragment's uploadPic with the update endpoint. Deleting first asks for
 * confirmation in a two-button dialog. Both of its buttons receive this callback, so the confirm
 * handler can reach the fragment and the clicked picture.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL;

import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.PicEditDialog;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;

class EditPicCallback implements PicEditDialog.PicSaveListener {
    final com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.ItemClickListener itemClickListener;
    /**
     * The picture of the tapped cell; ConfirmDeleteClickListener reads its id when deletion is
     * confirmed.
     */
    final ProcessPic clickedPic;

    EditPicCallback(com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.ItemClickListener itemClickListener, ProcessPic clickedPic) {
        this.itemClickListener = itemClickListener;
        this.clickedPic = clickedPic;
    }

    @Override
    public void onSave(ProcessPic p, boolean shouldUploadPic) {
        itemClickListener.fragment.uploadPic("http://files.example:8099/app/pwms/updateProcessDetail.do", p, shouldUploadPic);
    }

    @Override
    public void onDelete() {
        DialogManager.getInstance().showDualActionDialog(itemClickListener.fragment.getBasicActivity(),
                "提示", "确定要删除该照片吗?", new com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.CancelDeleteClickListener(this),
                new com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.ConfirmDeleteClickListener(this));
    }
}
