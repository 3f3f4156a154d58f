package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Date;

/**
 * Shared single instance that tracks one pressed span across the touch events of any text view
 * using it.
 */
public class EmojiLinkMovementMethod extends LinkMovementMethod {

	private static EmojiLinkMovementMethod instance;

	private EmojiClickableSpan pressedSpan;

	/**
	 * Press and release times, read on release to tell a long press from a tap.
	 */
	long downTime=0;
	long upTime=0;

	public static EmojiLinkMovementMethod getInstance() {
		if (instance == null)
			instance = new EmojiLinkMovementMethod();
		return instance;
	}

	private EmojiLinkMovementMethod() {

	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

		int action = event.getAction();

		// Timing is wall-clock time in milliseconds.
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = new Date().getTime();

		} else if (action == MotionEvent.ACTION_UP) {

			upTime = new Date().getTime();
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			pressedSpan = findClickableSpan(action, widget, buffer, event);

			// Returning false on a down outside a span lets the event go on to the view itself.
			if (pressedSpan == null) {
				return false;
			}

			pressedSpan.setPressed(true);
			Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
			}

			// While moving, the pressed span follows the finger; leaving all spans clears the
			// selection.
			pressedSpan = findClickableSpan(action, widget, buffer, event);
			if (pressedSpan != null) {
				pressedSpan.setPressed(true);

				Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
			} else {
				Selection.removeSelection(buffer);
			}
		} else {
			// release
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
			}

			// On release the span under the finger handles the click or long press; any span found
			// is then cleared.
			pressedSpan = findClickableSpan(action, widget, buffer, event);
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
				pressedSpan = null;
				Selection.removeSelection(buffer);
			}
			// Every release path clears the selection and returns false.
			if (pressedSpan == null) {
				Selection.removeSelection(buffer);
				return false;
			}
		}

		return true;
	}

	private EmojiClickableSpan findClickableSpan(int action, TextView widget, Spannable buffer, MotionEvent event) {

		if (widget == null || buffer == null) {
			return null;
		}

		EmojiClickableSpan returnedSpan = null;

		int x = (int) event.getX();
		int y = (int) event.getY();

		// Touch coordinates are made relative to the text layout by removing padding and adding
		// scroll offset.
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		if (layout == null) {
			return null;
		}

		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		EmojiClickableSpan[] spans = buffer.getSpans(off, off, EmojiClickableSpan.class);

		if (spans.length != 0) {
			returnedSpan = spans[0];

			// A press of 600 ms or more is a long press, which marks the span selected instead of
			// clicking it.
			boolean longPressed = isLongPress(downTime, upTime, 600);

			if (action == MotionEvent.ACTION_UP && !longPressed) {
				if (pressedSpan != null) {
					pressedSpan.setPressed(false);
				}
				spans[0].onClick(widget);
			} else if (action == MotionEvent.ACTION_UP && longPressed) {
				spans[0].setSelected(true);
			}
		}

		return returnedSpan;
	}

	private boolean isLongPress(long startTime, long endTime, long minLongPressDuration) {

		// Both times are wall-clock milliseconds, so the length is up minus down.
		long duration = endTime - startTime;
		return (duration >= minLongPressDuration) ? true : false;
	}
}
