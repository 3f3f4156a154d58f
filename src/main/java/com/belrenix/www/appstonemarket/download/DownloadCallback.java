/*
 * Adds start, success-with-file and failure notifications to byte progress.
 */
package com.belrenix.www.appstonemarket.download;

import java.io.File;

public interface DownloadCallback extends ByteProgressListener {
    void onSuccess(File file);

    void onFailure(Exception e);

    void onStart();
}
