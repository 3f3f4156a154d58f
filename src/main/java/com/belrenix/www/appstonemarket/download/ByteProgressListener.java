package com.belrenix.www.appstonemarket.download;

/**
 * Both values are in bytes.
 */
public interface ByteProgressListener {

    /**
     * 进度回调
     *
     * @param downloadedBytes 已下载的字节数
     * @param totalBytes      总字节数
     */
    void onProgress(long downloadedBytes, long totalBytes);

}
