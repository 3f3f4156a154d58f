package com.belrenix.www.appstonemarket.BelreNixUtilView.stoneViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//纵向滑动时不分发事件，避免与纵向滚动的控件发生滑动冲突
public class StoneViewPager extends ViewPager {

    private float downX = 0;
    private float downY = 0;
    private float moveX = 0;
    private float moveY = 0;


    public StoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoneViewPager(Context context){
        super(context);
    }


    /**
     * Positions are raw screen coordinates, so they stay comparable even if the pager moves during
     * the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            moveX = ev.getRawX();
            moveY = ev.getRawY();
            // When the drag so far is more vertical than horizontal, the move is not dispatched,
            // leaving vertical scrolling to other views; a tie counts as horizontal and goes to
            // the pager.
            if (Math.abs(moveX - downX)<Math.abs(moveY -downY)){
                return  false;
            }else {
                return super.dispatchTouchEvent(ev);
            }

        }
        return super.dispatchTouchEvent(ev);
    }


    //对事件的拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
