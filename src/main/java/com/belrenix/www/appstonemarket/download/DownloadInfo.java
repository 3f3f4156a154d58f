/*
 * Holds one download's offsets, byte counts, retry count and cancel flag; isComplete needs exact
 * equality, so a fresh instance, both zero, reports complete.
 */
package com.belrenix.www.appstonemarket.download;

public class DownloadInfo {

    public long startOffset;
    public long endOffset;
    public long downloadedLength;
    public long totalLength;
    public int retryCount = 0;
    public boolean cancelled = false;

    public boolean isComplete() {
        return downloadedLength == totalLength;
    }

}
