/*
 * Base builder holding url, headers and tag; each subclass returns its own type from getType, and
 * DownloadRequest reads it to tell requests apart.
 */
package com.belrenix.www.appstonemarket.download;

import java.util.Map;

public abstract class DownloadBuilder {

    public static final int TYPE_FILE = 0;
    public static final int TYPE_MULTI = 1;

    protected String url;								//下载地址
    protected Map<String, Object> headers;				//请求头
    protected Object tag;								//标签

    public abstract DownloadBuilder setHeaders(Map<String, Object> headers);

    public abstract DownloadBuilder setTag(Object tag);

    public abstract DownloadBuilder setUrl(String url);

    public abstract DownloadRequest build();

    public abstract int getType();
}
