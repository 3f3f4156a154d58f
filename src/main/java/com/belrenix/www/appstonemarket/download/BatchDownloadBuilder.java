/*
 * Collects settings for a multi-URL download: a URL list, auto retry, resume, a task limit and a
 * byte progress listener, plus the inherited url, headers and tag. Every setter returns this
 * builder for chaining. build wraps the builder in a DownloadRequest whose type is TYPE_MULTI.
 */
package com.belrenix.www.appstonemarket.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchDownloadBuilder extends DownloadBuilder{

    protected List<String> urls;
    protected boolean autoRetry;
    protected int maxTasks;
	protected boolean resumable;
    protected ByteProgressListener listener;

    /**
     * Defaults are an empty URL list, auto retry on and at most 100 tasks; resumable stays false
     * until set.
     */
    public BatchDownloadBuilder() {
        super();
        urls = new ArrayList<String>();
        autoRetry = true;
        maxTasks = 100;
    }

    public BatchDownloadBuilder setAutoRetry(boolean autoRetry){
        this.autoRetry = autoRetry;
        return this;
    }

    public BatchDownloadBuilder enableResume(){
        this.resumable = true;
        return this;
    }

    public BatchDownloadBuilder addUrl(String url){
        // Null or empty strings are skipped, so addUrl("") leaves the list unchanged.
        if (!TextUtils.isEmpty(url)){
            urls.add(url);
        }
        return this;
    }

    public BatchDownloadBuilder setListener(ByteProgressListener listener){
        this.listener = listener;
        return this;
    }

    public BatchDownloadBuilder setResumable(boolean resumable){
        this.resumable = resumable;
        return this;
    }

    public BatchDownloadBuilder setMaxTasks(int maxTasks){
        this.maxTasks = maxTasks;
        return this;
    }

    public BatchDownloadBuilder addUrls(List<String> urls){
        // Unlike addUrl, entries are added unfiltered, empty strings included; a null list throws
        // NullPointerException.
        this.urls.addAll(urls);
        return this;
    }

    @Override
    public BatchDownloadBuilder setHeaders(Map<String, Object> headers){
        this.headers = headers;
        return this;
    }

    @Override
    public BatchDownloadBuilder setTag(Object tag){
        this.tag = tag;
        return this;
    }

    @Override
    public BatchDownloadBuilder setUrl(String url){
        this.url = url;
        return this;
    }

    @Override
    public DownloadRequest build(){
        return new DownloadRequest(this);
    }

    @Override
    public int getType(){
        return TYPE_MULTI;
    }

}
