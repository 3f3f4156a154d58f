package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

/**
 * Text view that shows emoji as images, with an option to color up to two names.
 */
public class EmojiTextView extends TextView {

	private int emojiSize;

	public EmojiTextView(Context context) {
		super(context);
		initAttributes(null);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// Without attributes, the emoji size matches the text size.
		if (attrs == null) { // no attributes? Set a default
			emojiSize = (int) getTextSize();
		} else {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
			emojiSize = (int) a.getDimension(0, getTextSize());
			a.recycle();
		}

		// force update
		setText(getText());
	}

	/**
	 * Set the size of emoticon in pixels.
	 */
	public void setEmojiconSize(int pixels) {
		emojiSize = pixels;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		EmojiSpanner.addEmojis(getContext(), builder, emojiSize);
		super.setText(builder, type);
	}

	public void setTextWithColoredSpans(CharSequence text, BufferType type, String firstName, String secondName) {
		// Both names get the same fully opaque color.
		int color = Color.argb(255, 87, 107, 149);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// Only the first occurrence of a name is colored.
		int firstStart = text.toString().indexOf(firstName);
		int firstEnd = firstStart + firstName.length();
		if (firstStart >= 0) {
			builder.setSpan(new ForegroundColorSpan(color), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// An empty or null second name leaves only the first name colored.
		if (secondName != null && !secondName.equals("")) {
			int mrsStart = text.toString().indexOf(secondName);
			int mrsEnd = mrsStart + secondName.length();
			if (mrsStart >= 0) {
				builder.setSpan(new ForegroundColorSpan(color), mrsStart, mrsEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}

		EmojiSpanner.addEmojis(getContext(), builder, emojiSize);

		super.setText(builder, type);
	}
}
