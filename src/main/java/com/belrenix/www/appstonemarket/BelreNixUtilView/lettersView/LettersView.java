/*
 * Draws a vertical index of 27 entries, A to Z and "#", in equal slots over the view's height, and
 * highlights the one under the finger. A touch maps its y position to a slot. Each time the slot
 * changes, the view shows that entry in the optional TextView and calls the listener. Lifting or
 * cancelling the touch clears the highlight and hides the TextView.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.lettersView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z side index: touching or dragging over a letter shows it in the toast view and tells the
 * listener, which scrolls its list to that letter.
 */
public class LettersView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted slot, or -1 when no slot is highlighted.
     */
    private int choose = -1;
    private TextView mTextView;
    private OnLettersListViewListener listener;

    public interface OnLettersListViewListener {
        void scrollToLetter(String word);
    }

    public LettersView(Context context) {
        this(context, null);
    }

    public LettersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnLettersListViewListener(OnLettersListViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF3385FF : Color.GRAY);
            // Each entry is drawn at the centre of its slot. Adding a third of the text size
            // lowers the baseline so the glyph sits near the slot's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot comes from the y fraction. On a view 540px tall, y 100 gives 100/540*27 = 5,
        // which is "F". A finger below the bottom gives 27 or more, which the range check skips.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextView != null) mTextView.setVisibility(View.GONE);
            invalidate();
            return true;
        }
        // Acts only when the slot changes, so dragging within one letter calls the listener once.
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (mTextView != null) {
                mTextView.setText(LETTERS[index]);
                mTextView.setVisibility(View.VISIBLE);
            }
            if (listener != null) listener.scrollToLetter(LETTERS[index]);
            invalidate();
        }
        return true;
    }
}
