/*
 * Makes both ViewPager touch entry points depend on scrollEnable. When it is false, the pager
 * neither intercepts nor consumes touches, so they go to the pages' own views or to the parent,
 * while setCurrentItem still changes pages.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.ScrollEnableViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe can be switched off; pages still change through setCurrentItem.
 */
public class ScrollEnableViewPager extends ViewPager {
    private boolean scrollEnable = true;

    public ScrollEnableViewPager(Context context) {
        super(context);
    }

    public ScrollEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager's own handling is skipped entirely while disabled.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
