package com.belrenix.www.appstonemarket.download;

import com.android.volley.Response;

/*
* 普通下载只需要一个回调即可获得下载结果
* */
public interface DownloadResultCallback extends Response.Listener<String>, Response.ErrorListener{
}
