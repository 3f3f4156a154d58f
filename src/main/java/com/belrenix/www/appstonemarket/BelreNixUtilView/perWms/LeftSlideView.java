/*
 * A horizontal scroll row that reveals a menu child with id tv_delete by sliding left, and snaps
 * fully open or fully closed when the finger lifts. onMeasure finds the menu view once, onLayout
 * records its width as the slide distance, and settle, open and close scroll between 0 and that
 * width while tracking isOpen. A SlidingListener is told on every touch-down and move through
 * onSlideOpened and on each opening through onItemOpened, so an owner can close other rows. Layout
 * must run before settle or open, because menuWidth stays 0 until then.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.perWms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

public class LeftSlideView extends HorizontalScrollView {

    /**
     * 左滑菜单
     */
    private TextView deleteView;
    private TextView contentView;
    /**
     * 是否量测过
     */
    private Boolean measured = false;
    /**
     * 是否是展开状态
     */
    private Boolean isOpen = false;

    private int menuWidth;   //可左滑的距离

    private SlidingListener slidingListener;

    public LeftSlideView(Context context) {
        super(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LeftSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Over-scroll is turned off only by this three-argument constructor; the one- and
        // two-argument constructors call super directly and skip this step.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On each layout pass that changes size or position, the row scrolls back to 0 so the menu
        // starts hidden, and the slide distance is re-read from the menu's laid-out width.
        if (changed) {
            //第一次隐藏菜单
            this.scrollTo(0, 0);
            menuWidth = deleteView.getWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The lookup runs only on the first measure pass, which comes before the first layout, so
        // deleteView is set before onLayout reads its width.
        if (!measured) {
            deleteView = (TextView) findViewById(R.id.tv_delete);
            measured = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // contentView is never assigned in this class, so this line skips it until it is set
        // elsewhere.
        if (contentView != null) {
            contentView.setTranslationX(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Down and move still go to the scroll view so the drag scrolls. The listener is
            // called on every such event, so a single drag calls it many times.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (slidingListener != null) {
                    slidingListener.onSlideOpened(LeftSlideView.this);
                }
                return super.onTouchEvent(ev);
            // Up and cancel are consumed here and not passed to super, so settle picks the final
            // position instead of a fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 判断 并设定点击Item的状态
     */
    public void settle() {
        int currentScroll = this.getScrollX();
        // The halfway point decides the result. With menuWidth 200, a scroll of 100 or more opens
        // to 200, and 99 or less closes to 0. While menuWidth is still 0, every scroll passes this
        // test, and onItemOpened fires with no movement.
        if (currentScroll >= menuWidth / 2) {
            this.smoothScrollTo(menuWidth, 0);
            isOpen = true;

            if (slidingListener != null) {
                slidingListener.onItemOpened(this);
            }
        } else {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 关闭左滑
     */
    public void close() {
        // The isOpen guard makes close a no-op on a row that is already closed.
        if (!isOpen)
            return;
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }


    /**
     * 打开左滑
     */
    public void open() {
        if (isOpen)
            return;
        // Unlike settle, this opens regardless of the current scroll position, but it still
        // notifies the listener the same way.
        this.smoothScrollTo(menuWidth, 0);
        isOpen = true;

        if (slidingListener != null) {
            slidingListener.onItemOpened(this);
        }
    }

    /**
     * 设置左滑管理器
     */
    public void setSlidingButtonListener(SlidingListener listener) {
        slidingListener = listener;
    }

    /**
     * Callbacks for a manager of several rows. onSlideOpened reports a row being touched or
     * dragged, and onItemOpened reports a row that has snapped open.
     */
    public interface SlidingListener {
        //ps:该接口值在item中的onTouchEvent的case MotionEvent.ACTION_DOWN 和 case MotionEvent.ACTION_MOVE 调用
        //当前打开项
        void onSlideOpened(LeftSlideView leftSlideView);

        /**
         * 菜单展开后回调
         * view :当前展开的item
         */
        void onItemOpened(View view);
    }
}
