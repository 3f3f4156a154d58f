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

        // saveBitmap shows its toast on the main thread, so this thread finishes after saving.
        listener.activity.saveBitmap(listener.bitmap);
    }
}
