package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span whose text and background colors follow the pressed state; it draws no underline.
 */
public class EmojiClickableSpan extends ClickableSpan {

	private int normalColor;
	private int pressedColor;
	private int pressedBgColor;
	private int normalBgColor;

	private boolean pressed = false;
	private boolean selected = false;

	public EmojiClickableSpan(int normalColor, int pressedColor, int pressedBgColor, int normalBgColor) {
		super();
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		this.pressedBgColor = pressedBgColor;
		this.normalBgColor = normalBgColor;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A click does nothing here; subclasses supply the action.
	 */
	@Override
	public void onClick(View widget) {
		
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);

		// The pressed flag is set by the movement method, and the colors change at the next
		// redraw.
		ds.setColor(pressed ? pressedColor : normalColor);

		ds.bgColor = pressed ? pressedBgColor : normalBgColor;

		ds.setUnderlineText(false);
	}

}
