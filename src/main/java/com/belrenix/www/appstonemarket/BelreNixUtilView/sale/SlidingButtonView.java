/*
 * A HorizontalScrollView row with a delete view past its content that snaps fully open or closed.
 * Scroll leftWidth means closed and leftWidth + menuWidth means open. Each layout change
 * remeasures the delete view and snaps the row closed. Touch up or cancel calls autoSettle to snap
 * to the nearer end. closeMenu and openMenu post messages that the handler turns into smooth
 * scrolls. The listener hears about touches and openings and must be set first, since it is called
 * without a null check.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

public class SlidingButtonView extends HorizontalScrollView {

    public interface SlidingListener {

        void onMenuOpened(View view);

        void onMenuTouched(SlidingButtonView view);
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 scrolls to the closed position and message 1 scrolls to the open position.
            if (msg.what == 2) {
                smoothScrollTo(leftWidth, 0);
            } else if (msg.what == 1) {
                smoothScrollTo(leftWidth + menuWidth, 0);
            }
        }
    };

    private int menuWidth;

    /**
     * Makes the child lookups happen only on the first measure.
     */
    private Boolean viewsFound = false;

    private Boolean open = false;

    private boolean canTouch = true;

    private SlidingListener listener;

    private TextView deleteView;

    private TextView contentText;

    /**
     * This class never assigns leftWidth, so it stays 0: closed is scroll 0 and open is scroll
     * menuWidth.
     */
    private int leftWidth;

    public SlidingButtonView(Context context) {
        this(context, null);

    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!viewsFound) {
            deleteView = findViewById(R.id.tv_delete);
            contentText = findViewById(R.id.text);

            viewsFound = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // deleteView was found during onMeasure, which comes before layout, so its laid-out
            // width is available here.
            menuWidth = deleteView.getWidth();
            scrollTo(leftWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When touch is turned off, every event is consumed and ignored, so the row neither
        // scrolls nor passes touches on.
        if (!canTouch) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Returns before super, so the base view's own fling on release is skipped and the
                // snap takes its place.
                autoSettle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                autoSettle();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Down and move still reach super, so the row follows the finger while the
                // listener is told about the touch.
                listener.onMenuTouched(this);
                break;
            case MotionEvent.ACTION_DOWN:
                listener.onMenuTouched(this);
                break;
        }
        return super.onTouchEvent(ev);
    }


    public void autoSettle() {

        int scrollX = getScrollX();

        // Example: menuWidth 160 and leftWidth 0 put the midpoint at 80, so scrollX 70 closes and
        // scrollX 90 opens and notifies the listener.
        if (scrollX - leftWidth < (menuWidth / 2)) {
            smoothScrollTo(leftWidth, 0);
            open = false;
        } else {
            smoothScrollTo(leftWidth + menuWidth, 0);
            open = true;
            listener.onMenuOpened(this);
        }
    }

    public void closeMenu() {
        if (!open) {
            return;
        }
        // The scroll happens later on the handler, but open is cleared at once, so getOpen()
        // already reports closed.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
        open = false;
    }

    public void openMenu() {

        // Unlike closeMenu, there is no check of the current state, so the listener is notified on
        // every call.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        open = true;
        listener.onMenuOpened(this);
    }

    public int getLeftWidth() {
        return leftWidth;
    }

    public Boolean getOpen() {
        return open;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Changes only the flag; no scroll is made.
     */
    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setSlidingButtonListener(SlidingListener listener) {
        this.listener = listener;
    }
}
