/*
 * A ScrollView that reports over-scroll events to a listener. When the scroll offset reaches zero
 * it reports the top, and when the visible bottom lines up exactly with the end of the first child
 * it reports the bottom.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.BottomScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 *
 * 实现滚动到底的监听
 *
 *
 */
public class BottomScrollView extends ScrollView {

    /*
     * 当内容高度超出ScrollView高度,手指滑动到ScrollView底部回调该接口
     */
    public interface OnScrollToBottomListener {
        /*
         *status 为true 代表底部 ，为false 代表顶部
         */
        void onBottomChanged(boolean status);
    }

    /**
     * Set through setOnScrollToBottomLintener. onOverScrolled calls it with no null check, so it
     * must be set before any over-scroll happens.
     */
    private OnScrollToBottomListener scrollListener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX,scrollY,clampedX,clampedY);
        // A ScrollView holds a single child, so child 0 is the whole scrolled content.
        View contentView = getChildAt(0);
        int measuredHeight = contentView.getMeasuredHeight();
        // The bottom case matches only on exact equality. For example, with content 1500 px tall
        // and the view 600 px tall, it fires at scrollY 900.
        if (scrollY == 0) {
            scrollListener.onBottomChanged(false);//代表滚动到顶部
        } else if (scrollY + getHeight() == measuredHeight) {
            scrollListener.onBottomChanged(true); //代表滚动到底部
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        scrollListener = listener;
    }
}
