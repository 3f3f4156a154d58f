/*
 * Runs a marquee by scrolling the inner LinearLayout, not the HorizontalScrollView itself, one
 * pixel per tick, and ignores all touch input. addItem appends each child and grows totalWidth.
 * startScroll cancels any pending tick, sets the starting x from the direction and posts the view
 * as its own Runnable. run then reposts itself every 50 / scrollSpeed ms until stopScroll removes
 * it. Leftward mode counts x down and jumps back to totalWidth, while rightward mode moves the
 * first child to the end once it has scrolled past.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belrenix.www.appstonemarket.R;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向循环滚动的跑马灯视图
 */
public class MarqueeView extends HorizontalScrollView implements Runnable {
    /**
     * 滚动速度，数值越大越快
     */
    private int scrollSpeed = 5;

    /**
     * 滚动方向，默认向左
     */
    private int scrollDirection = 1;
    /**
     * 左右滚动
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    /**
     * 元素与元素间的间隔
     */
    private int viewMargin = 20;
    /**
     * 子View集合
     */
    private List<View> itemViews = new ArrayList<View>();
    /**
     * ScrollView的子View，用于放置真正的内容容器
     */
    private LinearLayout contentLayout;
    /**
     * 所有内容的总宽度
     */
    private int totalWidth;
    /**
     * 最末一个元素的宽度
     */
    private int lastItemWidth;
    /**
     * 当前需要滚动到达的x坐标
     */
    private int currentX;
    /**
     * 屏幕显示的宽度
     */
    private int displayWidth;
    private boolean running;
    private boolean ready;
    private Context context;

    public MarqueeView(Context context) {
        this(context,null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initContent();
    }

    void initContent() {
        displayWidth = ((android.view.WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scroll_content,null);
        addView(contentLayout);
    }


    public void startScroll() {
        stopScroll();
        // With three 100-pixel items and a 20-pixel margin, totalWidth is 360, so leftward mode
        // starts at 360 and rightward mode at -20.
        currentX = scrollDirection == DIRECTION_LEFT ? totalWidth : -viewMargin;
        Logger.e("currentX="+currentX);
        post(this);
    }

    public void stopScroll() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (scrollDirection == DIRECTION_LEFT) {
            contentLayout.scrollTo(currentX, 0);
            currentX--;
            // On a 1080-pixel display, leftward mode runs from totalWidth down to -1080 before
            // jumping back.
            if (-currentX >= displayWidth) {
                contentLayout.scrollTo(totalWidth, 0);
                currentX = totalWidth;
            }
        } else if (scrollDirection == DIRECTION_RIGHT) {
            contentLayout.scrollTo(currentX, 0);
            currentX++;
            // The threshold is the width of the most recently added item, whichever child is
            // currently first.
            if (currentX >= lastItemWidth) {
                // The first child is detached before being re-added at the end, because a view
                // that still has a parent cannot be added again. itemViews is then rotated the
                // same way so that its head stays in step with the first child.
                contentLayout.removeViewAt(0);
                contentLayout.addView(itemViews.get(0));
                itemViews.add(itemViews.get(0));
                itemViews.remove(itemViews.get(0));
                currentX = -viewMargin;
            }
        }
        // This is integer division: speed 5 gives 10 ms, any speed above 50 gives 0, and the speed
        // must not be 0.
        postDelayed(this, 50 / scrollSpeed);
    }

    /**
     * 设置滚动方向
     */
    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    /**
     * 设置滚动速度
     */
    public void setScrollSpeed(int speed) {
        scrollSpeed = speed;
    }

    /**
     * 设置元素与元素间的间距
     */
    public void setViewMargin(int margin) {
        viewMargin = margin;
    }

    /**
     * 添加Item
     */
    public void addItem(View itemView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is fixed when an item is added, so setViewMargin only affects later items and
        // the start position.
        layoutParams.setMargins(viewMargin, 0, 0, 0);
        itemView.setLayoutParams(layoutParams);
        contentLayout.addView(itemView);
        itemViews.add(itemView);

        // measure(0, 0) passes UNSPECIFIED specs, which gives the item's natural width before any
        // layout pass.
        itemView.measure(0, 0);
        lastItemWidth = itemView.getMeasuredWidth();
        totalWidth += lastItemWidth + viewMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
