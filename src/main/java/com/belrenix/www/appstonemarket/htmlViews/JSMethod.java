/*
 * Singleton whose helpers call fixed global functions in a page by loading javascript: URLs into
 * the given WebView. Each helper returns without doing anything when the WebView is null.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.webkit.WebView;

public final class JSMethod {

    private static JSMethod instance;

    private JSMethod() {

    }

    /**
     * Creates the single instance lazily; the lock and second null check stop two threads from
     * each creating one.
     */
    public static JSMethod getInstance() {
        if (instance == null) {
            synchronized (JSMethod.class) {
                if (instance == null) {
                    instance = new JSMethod();
                }
            }
        }
        return instance;
    }

    //选中了actionsheet的item
    public void onActionSheetItemSeleted(WebView webView, int index) {
        if (webView == null) {
            return;
        }
        // Example: index 2 loads javascript:onActionSheetItemSeleted(2).
        webView.loadUrl("javascript:onActionSheetItemSeleted(" + index + ")");
    }

    //点击了标题
    public void onCaseActivityTitleClick(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:pagetitleclick()");
    }

    //收藏
    public void onFavorCallback(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:onFavorCallback()");
    }

    // 刷新
    public void onWebRefreshStart(WebView webview) {
        if (webview == null) {
            return;
        }
        webview.loadUrl("javascript:onrefresh()");
    }

}
