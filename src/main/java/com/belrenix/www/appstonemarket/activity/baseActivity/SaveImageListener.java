/*
 * Action-sheet listener that holds the activity and bitmap to save. Any button press shows the
 * progress dialog and starts SaveImageThread, which calls back into the activity's saveBitmap.
 */
package com.belrenix.www.appstonemarket.activity.baseActivity;

import android.graphics.Bitmap;

import com.baoyz.actionsheet.ActionSheet;

class SaveImageListener implements ActionSheet.ActionSheetListener {


    final Bitmap bitmap;
    final BaseActivity activity;

    SaveImageListener(BaseActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        activity.showProgressView("正在保存");
        new SaveImageThread(this).start();
    }
}
