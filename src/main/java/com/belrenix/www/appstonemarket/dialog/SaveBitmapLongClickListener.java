/*
 * Handles a long press on the QR image. It requests storage permission with a
 * SavePermissionCallback that wraps this listener, then shows a tip dialog explaining why; the
 * callback later reads this listener's context, bitmap and dialog.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.belrenix.www.appstonemarket.util.PermissionRequests;

class SaveBitmapLongClickListener implements View.OnLongClickListener {
    final DialogManager dialogManager;
    final Context context;
    final Bitmap bitmap;
    final Dialog dialog;

    SaveBitmapLongClickListener(DialogManager dialogManager, Context context, Bitmap bitmap, Dialog dialog) {
        this.dialogManager = dialogManager;
        this.context = context;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        PermissionRequests.requestWriteReadStorage(context, new SavePermissionCallback(this));
        // 1.创建Dialog
        TipDialog.createDialog(context)
                // 2.配置内容
                .setContent("用于保存照片等场景")
                // 3.显示
                .show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
