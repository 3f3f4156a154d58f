/*
 * Scrolls the text sideways one pixel every 10 ms by posting this view as a Runnable, and brings
 * it back in from the right edge once all of it has passed. The width of the text is measured on
 * the first draw after each setText, and the start, stop and restart calls steer the loop through
 * stopped and scrollOffset.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义marqueetext，可主动控制滚动的开始与停止
 */
public class MarqueeText extends TextView implements Runnable {

    private int textWidth;
    private int scrollOffset;
    private boolean stopped = false;
    private boolean widthMeasured = false;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void restartScroll() {
        scrollOffset = 0;
        startScroll();
    }

    public void startScroll() {
        stopped = false;
        // Removing any pending tick first keeps a single chain alive, so calling startScroll again
        // does not speed the scroll up.
        this.removeCallbacks(this);
        post(this);
    }

    public void stopScroll() {
        scrollOffset = 0;
        stopped = true;
    }

    public void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!widthMeasured) {
            getTextWidth();
            widthMeasured = true;
        }

    }

    @Override
    public void run() {
        scrollOffset += 1;
        scrollTo(scrollOffset, 0);
        if (stopped)
            return;
        // Example: a 200 px text in a 300 px view scrolls until the offset reaches 200, then jumps
        // to -300 and enters again from the right edge.
        if (getScrollX() >= textWidth) {
            scrollTo(-this.getWidth(), 0);
            scrollOffset = -this.getWidth();
        }
        postDelayed(this, 10);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Makes onDraw measure again, so the wrap check uses the new text's width.
        widthMeasured = false;
    }


}
