/*
 * A horizontal LinearLayout whose first child (content) and second child (menu) are dragged
 * together with ViewDragHelper to show or hide the menu. Touch events go to the helper through
 * onInterceptTouchEvent and onTouchEvent. DragCallback clamps positions and moves the other child
 * by the same dx. On release, DragCallback settles the content either open at -menuWidth or closed
 * at 0. computeScroll then drives that animation frame by frame. menuWidth comes from onMeasure,
 * and currentLeft follows the content's left edge. The menu stays hidden until a drag moves it.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SlideLayout extends LinearLayout {


    private ViewDragHelper dragHelper;

    public SlideLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public SlideLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SlideLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    private class DragCallback extends ViewDragHelper.Callback {


        // 只允许拖动内容视图和菜单视图
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only these two children can be captured; any other child is never dragged.
            return child == contentView || child == menuView;
        }

        // 限制水平方向的位置
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int left2;
            if (child == contentView) {
                // The content stays between -paddingLeft - menuWidth and 25. Example: padding 0
                // and menuWidth 200 give the range -200 to 25.
                left2 = Math.max(-getPaddingLeft() - menuWidth, left);
                left2 = Math.min(left2, 25);
            } else {
                // Example: padding 0, content width 1000 and menuWidth 200 keep the menu's left
                // between 800 and 1000.
                final int width = contentView.getMeasuredWidth();
                int min = getPaddingLeft() + width - menuWidth;
                int max = getPaddingLeft() + getPaddingRight() + width;
                left2 = Math.max(left, min);
                left2 = Math.min(left2, max);
                System.out.println("action " + left2);
            }
            return left2;
        }

        // 位置变化时让另一个视图跟随移动
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // When the menu moved, the content has not been offset yet, so its old left plus dx is
            // where it is about to be.
            currentLeft = changedView == contentView ? left : contentView.getLeft() + dx;
            if (changedView == contentView) {
                menuView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            // Any movement shows the menu; a reported left of exactly 25 hides it again.
            if (menuView.getVisibility() == View.GONE) {
                menuView.setVisibility(View.VISIBLE);
            }
            if (left == 25) {
                menuView.setVisibility(View.GONE);
            }
            invalidate();
        }

        // 松手后根据速度和位置决定展开或收起菜单
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            final boolean settleToOpen;
            // Velocity is in pixels per second: a fast rightward fling closes, a fast leftward
            // fling opens, and otherwise position decides. Example: menuWidth 200 and currentLeft
            // -120 satisfy -120 <= -100, so the menu opens and the content slides to -200.
            if (xvel > flingThreshold) {
                settleToOpen = false;
            } else if (xvel < -flingThreshold) {
                settleToOpen = true;
            } else {
                settleToOpen = currentLeft <= -menuWidth / 2;
            }
            int settleDestX = 0;
            if (settleToOpen) {
                settleDestX = -menuWidth;
            }
            // Only the content is animated; the menu follows it through onViewPositionChanged.
            dragHelper.smoothSlideViewTo(contentView, settleDestX, 0);
            // 请求刷新，以显示滑动动画
            ViewCompat.postInvalidateOnAnimation(SlideLayout.this);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range tells ViewDragHelper that children can be dragged horizontally.
            return menuWidth;
        }

        // 垂直方向固定为 25
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Every child's top is pinned to 25, whatever the drag asks for.
            if (top == 25) {
                return top;
            }
            return 25;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }
    }

    private int currentLeft;
    private View menuView;
    private View contentView;
    private int menuWidth;
    private final double flingThreshold = 800.0d;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children inflated from XML; index 0 is the content and index 1 the
        // menu.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
        menuView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        menuWidth = menuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper.shouldInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so this layout keeps getting the rest of the gesture for the
        // helper.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves the settling view one step and asks for another frame until the
        // animation finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
