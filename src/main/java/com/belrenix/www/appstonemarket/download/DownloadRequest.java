/*
 * Wraps a configured builder. execute hands this request and the callback to DownloadManager. The
 * type checks compare the builder's getType to tell single-file requests from multi-URL ones.
 */
package com.belrenix.www.appstonemarket.download;

public class DownloadRequest {

    private DownloadBuilder builder;

    public DownloadRequest(DownloadBuilder builder) {
        this.builder = builder;

    }

    public void execute(DownloadResultCallback callback){
        DownloadManager.getInstance().start(this, callback);
    }

    public boolean isFileType() {
        return builder.getType() == DownloadBuilder.TYPE_FILE;
    }

    public boolean isMultiType() {
        return builder.getType() == DownloadBuilder.TYPE_MULTI;
    }

    public DownloadBuilder getBuilder() {
        return builder;
    }

}
