package com.belrenix.www.appstonemarket.htmlViews;

/**
 * js事件执行后回调
 */
public interface JsEventConsumeCallback {
    /**
     * js事件执行后调用
     * @param withKey ：js事件对应的key
     * @param msg :值，具体情况看具体事件
     */
    public void onCallBack(String withKey,String msg);
}
