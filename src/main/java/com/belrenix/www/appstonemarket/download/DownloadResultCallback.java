package com.belrenix.www.appstonemarket.download;

import e.b.a.o;

/*
* 普通下载只需要一个回调即可获得下载结果
* */
public interface DownloadResultCallback extends o.b_2<String>, o.a_2{
}
