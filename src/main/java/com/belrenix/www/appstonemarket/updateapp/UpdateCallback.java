package com.belrenix.www.appstonemarket.updateapp;

/**
 * Progress of UpdateManager.checkUpdate. onCheckResult gets the update mode when the user cancels
 * the update dialog (1 = forced update).
 */
public interface UpdateCallback {
    void onCheckStart();

    default void onCheckSuccess() {
    }

    void onCheckFailed();

    void onNoUpdate();

    void onDownloadStart();

    default void onDownloadProgress() {
    }

    void onDownloadFinish();

    void onDownloadFailed();

    void onCheckResult(int code);
}
