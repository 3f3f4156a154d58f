/*
 * Saves off the UI thread: it takes the context and bitmap from the callback's listener and calls
 * saveBitmap, so the context must be a BaseActivity.
 */
package com.belrenix.www.appstonemarket.dialog;

import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

class SaveBitmapThread extends Thread {
    final SavePermissionCallback callback;

    SaveBitmapThread(SavePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SaveBitmapLongClickListener longClickListener = callback.longClickListener;
        ((BaseActivity) longClickListener.context).saveBitmap(longClickListener.bitmap);
    }
}
