/*
 * Collects settings for a single-file download: target directory, file name and a byte progress
 * listener, plus the inherited url, headers and tag. Setters return this builder for chaining, and
 * build wraps it in a DownloadRequest of type TYPE_FILE.
 */
package com.belrenix.www.appstonemarket.download;

import android.os.Environment;

import java.util.Map;

public class FileDownloadBuilder extends DownloadBuilder{

    protected String directory;
    protected String fileName;
    protected ByteProgressListener listener;

    public FileDownloadBuilder(){
        // The default ends in a slash; setDirectory replaces it wholesale, and fileName stays null
        // until set.
        directory = Environment.getExternalStorageDirectory() + "/Download/" ;
    }

    public FileDownloadBuilder setFileName(String fileName){
        this.fileName = fileName;
        return this;
    }

    public FileDownloadBuilder setDirectory(String directory){
        this.directory = directory;
        return this;
    }

    public FileDownloadBuilder setListener(ByteProgressListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public FileDownloadBuilder setHeaders(Map<String, Object> headers){
        this.headers = headers;
        return this;
    }

    @Override
    public FileDownloadBuilder setTag(Object tag){
        this.tag = tag;
        return this;
    }

    @Override
    public FileDownloadBuilder setUrl(String url){
        this.url = url;
        return this;
    }

    @Override
    public DownloadRequest build(){
        return new DownloadRequest(this);
    }

    @Override
    public int getType(){
        return TYPE_FILE;
    }

}
