package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.R;

/**
 * Edit field that turns emoji in the text it holds into image spans while typing.
 */
public class EmojiEditText extends EditText {

	private int emojiSize;

	public EmojiEditText(Context context) {
		super(context);
		// Code-built fields have no attributes, so the emoji size is the text size.
		emojiSize = (int) getTextSize();
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
		emojiSize = (int) a.getDimension(0, getTextSize());
		a.recycle();

		// force update
		setText(getText());
	}

	/**
	 * Spans are added straight onto the live editable text on every change; the superclass
	 * callback is not called.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		EmojiSpanner.addEmojis(getContext(), getText(), emojiSize);
	}

	/**
	 * Set the size of emoticon in pixels.
	 */
	public void setEmojiconSize(int pixels) {
		emojiSize = pixels;
	}
}
