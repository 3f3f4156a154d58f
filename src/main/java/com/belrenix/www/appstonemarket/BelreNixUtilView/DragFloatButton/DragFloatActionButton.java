/*
 * An ImageView the user can drag around the screen. It stays within the screen width and between
 * the status bar and the screen bottom. When released after a drag, it glides for 500 ms to the
 * left or right edge, depending on which half of the screen the finger is in. Screen width, height
 * and status bar height are read once at construction. lastX and lastY carry the previous raw
 * pointer position from one touch event to the next. A touch that never moves leaves dragging
 * false and falls through to the ImageView's normal click handling.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.DragFloatButton;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.belrenix.www.utils.ScreenUtils;

public class DragFloatActionButton extends ImageView {

    //控件是否移动，默认false
    private boolean dragging;
    private int screenWidth, halfWidth, screenHeight, statusBarHeight;
    private int lastX, lastY;

    public DragFloatActionButton(Context context){
        super(context);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        halfWidth = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        // The context is cast to Activity, so this view must be created with an Activity context.
        statusBarHeight = ScreenUtils.getStatusBarHeight((Activity) getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so that moving the view does not distort the measured
        // deltas.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                //通知父元素不要阻断该触屏操作
                getParent().requestDisallowInterceptTouchEvent(true);

                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;

                int distance = (int)Math.sqrt(dx * dx + dy * dy);

                // A move event with zero displacement does not start a drag, so a still tap
                // remains a click.
                if(distance == 0){
                    break;
                }

                dragging = true;

                float x1 = getX() + dx;
                float y1 = getY() + dy;

                //边缘检测
                x1 = x1 < 0 ? 0 : x1 > screenWidth - getWidth() ? screenWidth - getWidth() : x1;
                // For example, with a 1920 px screen and a 150 px view, y1 1800 gives 1800+150 >
                // 1920, so y1 is clamped to 1770. Values above the status bar are pushed down to
                // its height.
                y1 = y1 < statusBarHeight ? statusBarHeight : y1 + getHeight() > screenHeight ? screenHeight - getHeight() : y1;

                setX(x1);
                setY(y1);

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
                if(dragging){
                    //取消按下状态
                    setPressed(false);

                    // The side is chosen from the finger's x, not from the button's centre.
                    if(x >= halfWidth){
                        // xBy moves the button by the remaining distance to the right edge, which
                        // leaves the button flush against it.
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(screenWidth - getWidth() - getX())
                                .start();
                    }
                    else{
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);

                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
        }

        // The event is consumed while dragging, so a drag does not also trigger a click.
        return dragging || super.onTouchEvent(event);
    }
}
