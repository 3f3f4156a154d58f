package com.belrenix.www.appstonemarket.activity.baseActivity;

/**
 * Background thread for saving the bitmap, so file writing stays off the UI thread.
 */
class SaveImageThread extends Thread {

    final SaveImageListener listener;

    SaveImageThread(SaveImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // saveBitmap sets up a Looper for its toast and blocks in loop(), so this thread does not
        // finish after saving.
        listener.activity.saveBitmap(listener.bitmap);
    }
}
