/*
 * Extends WebView to report when scrolling reaches the bottom of the content, and to inject two
 * page scripts on demand.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RefreshableWebView extends WebView {
    public RefreshableWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefreshableWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RefreshableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height in pixels is getContentHeight() times getScale(). For example, 2000 minus
        // (800 + 1200) is 0, so the listener fires, and it fires again on each further scroll at
        // the bottom.
        if ((int) (getContentHeight() * getScale()) - (getHeight() + getScrollY()) <= 0) {
            if(mOnLoadMoreListener != null) mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }
    public void perform(String next) {
        String key = next;

        String script1 = "javascript:var b = '"+ key +"';" +
                "try {" +
                "var a = OnBack(); window.control.putPrivateKeyValue('"+ key +"',a);} catch(e) {} finally { var iframe = document.createElement(\"IFRAME\" );\n" +
                "  iframe.setAttribute( \"src\" , \"androidhtml://ready?key=\" + b );\n" +
                "  iframe.setAttribute(\"style\", \"display:none;\");\n" +
                "  iframe.setAttribute(\"height\", \"0px\");\n" +
                "  iframe.setAttribute(\"width\", \"0px\");\n" +
                "  iframe.setAttribute(\"frameborder\", \"0\");\n" +
                "  document.documentElement.appendChild(iframe);}";

        // Adds a viewport meta tag to the head that allows zooming between 0.5x and 3x.
        String vp = "javascript:(function(){" +
                "var script = document.createElement('meta');" +
                "script.name = 'viewport';" +
                "script.content=\"width=device-width, initial-scale=1.0," +
                " maximum-scale=3.0, minimum-scale=0.5, user-scalable=yes\";" +
                "document.getElementsByTagName('head')[0].appendChild(script);})()";

        loadUrl(script1);
        loadUrl(vp);
    }
}
