/*
 * An EditText that shares vertical touch scrolling with a scrolling parent. While its text
 * overflows and the gesture is not blocked, it asks the parent not to intercept, so the text
 * scrolls inside. When a scroll lands on the top or bottom edge, it lets the parent intercept and
 * turns the rest of that gesture into cancel events. onMeasure and each ACTION_DOWN refresh
 * offsetHeight and scrollable through hasScrollRange. dispatchTouchEvent clears touchBlocked on
 * each down, and onScrollChanged sets it.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.orhanobut.logger.Logger;

public class EditTextWithScrollView extends EditText {

    /**
     * Becomes true when a scroll reaches an edge and false again on the next ACTION_DOWN; while
     * true, dispatchTouchEvent rewrites every event to ACTION_CANCEL.
     */
    private boolean touchBlocked = false;
    private int offsetHeight;
    private boolean scrollable;

    public EditTextWithScrollView( Context context) {
        super(context);
        initView();
    }


    public EditTextWithScrollView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextWithScrollView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /** 计算内容超出可见区域的高度 offsetHeight，并判断当前是否可以在内部滚动 */
    private boolean hasScrollRange() {
        final int scrollY = getScrollY();
        // Example: text layout height 500, view height 300 and compound padding 20 top and 20
        // bottom give an extent of 260 and offsetHeight 240.
        final int scrollRange = getLayout().getHeight();
        int scrollExtent = getHeight()
                - getCompoundPaddingTop()
                - getCompoundPaddingBottom();
        offsetHeight = scrollRange - scrollExtent;
        if (offsetHeight == 0) {
            return false;
        }
        Logger.e("scrollY=%d, mOffsetHeight=%d, scrollRange=%d, scrollExtent=%d",
                scrollY, offsetHeight, scrollRange, scrollExtent);
        // With offsetHeight 240 this is true even at scrollY 0 (0 < 239). With negative overflow,
        // such as -50 at scrollY 0, both tests fail and it returns false.
        return (scrollY > 0) || (scrollY < offsetHeight - 1);
    }

    private void initView() {
    }

    /**
     *
     * Controller:
     * 1> 测量时通过 hasScrollRange 计算内容超出的高度 offsetHeight，判断是否可以内部滚动
     * 2> 滚动到顶部或底部时（onScrollChanged 中 t 等于 offsetHeight 或 0），
     * 允许父布局拦截触摸事件，并把本次触摸的后续事件改为取消事件
     */
    // 1 检查内容高度是否超出可见高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = hasScrollRange();
    }

    // 2/1 滚动到顶部或底部时，允许父布局拦截触摸事件，并标记取消后续事件
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t equals offsetHeight at the bottom edge and 0 at the top, so reaching either edge hands
        // the gesture to the parent.
        if (t == offsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            touchBlocked = true;
        }
    }
    // 2/2 可以内部滚动且未标记时，禁止父布局拦截触摸事件；不能内部滚动时允许父布局拦截
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base EditText handles the event first, so cursor and text scrolling still work
        // before the parent request is made.
        boolean onTouchEvent = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recomputed on each press so text changed since the last measure is taken into
            // account.
            this.scrollable = hasScrollRange();
        }
        if (scrollable) {
            if (!touchBlocked) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return onTouchEvent;
    }

    // 2/3 按下时清除标记；已标记时把事件改为取消事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        // By now the parent may intercept again, so the cancelled events end this view's handling
        // of the gesture.
        if (touchBlocked) {
            // 将后续事件改为取消事件
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void reset() {
    }

}
