/*
 * Receives the result of the storage permission request that SaveBitmapLongClickListener starts.
 * Every method except onClose closes the tip dialog. onFinish starts the save thread and cancels
 * the QR dialog; onDeny shows a toast through BaseActivity.
 */
package com.belrenix.www.appstonemarket.dialog;

import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

import me.weyye.hipermission.PermissionCallback;

class SavePermissionCallback implements PermissionCallback {
    final SaveBitmapLongClickListener longClickListener;

    SavePermissionCallback(SaveBitmapLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFinish() {
        TipDialog.dismissExisting();
        // The thread is started before the QR dialog is cancelled; the bitmap it saves is held by
        // the listener, not the dialog.
        new SaveBitmapThread(this).start();
        longClickListener.dialog.cancel();
    }

    @Override
    public void onDeny(String permission, int requestCode) {
        TipDialog.dismissExisting();
        ((BaseActivity) longClickListener.context).makeToast("申请权限被拒绝,操作失败");
    }

    @Override
    public void onGuarantee(String permission, int requestCode) {
        TipDialog.dismissExisting();
    }
}
