package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.common.util.emoji.EmojiDetector;

/**
 * Text view that swaps emoji in its text for image spans sized by emojiSize.
 */
public class EmojiCommentText extends TextView {

	private int emojiSize;

	public EmojiCommentText(Context context) {
		super(context);
		initAttributes(null);
	}

	public EmojiCommentText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public EmojiCommentText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// Code-built views have no attribute set, so the emoji size falls back to the current text
		// size.
		if (attrs == null) { // no attributes? Set a default
			emojiSize = (int) getTextSize();
		} else {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
			// Index 0 reads the first attribute of the Emoji styleable; if it is absent the text
			// size is used.
			emojiSize = (int) a.getDimension(0, getTextSize());
			a.recycle();
		}

		// force update
		setText(getText());
	}

	public static int dpToPxInt(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 7dp at density 3 gives
		// 21.5, so 21.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float dpToPx(Context context, float dp) {
		// The 0.5 is kept in the float result, so this is half a pixel larger than dp times
		// density.
		return dp * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	@Override
	@SuppressLint("FloatMath")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 计算高度
	 */
	@SuppressLint("NewApi")
    private float calculateTextHeight(String mreaseText){
		int lineNum = 0;
		float lineHeight = 0f;

      	//手机的宽度   单位：px
		float screenWidth = getScreenWidth(this.getContext());
      	//减去左侧 80dp 对应的像素px
		 screenWidth = screenWidth - dpToPx(this.getContext(), 80);

		TextPaint paint = new TextPaint();

		paint.setTextSize(getTextSize());

		//计算实时行数
		if (mreaseText.contains("\n")) {
			String array[] = mreaseText.split("\n");
			for (int i = 0; i < array.length; i++) {
				// Each part split on a newline counts ceil(width / available width) lines, so an
				// empty part adds zero lines.
				int tempHeight = (int) Math.ceil(paint.measureText(array[i]) / screenWidth);
				lineNum += tempHeight;
			}
		} else {
			lineNum = (int) Math.ceil(paint.measureText(mreaseText) / screenWidth);
		}

		//判断是否需要加额外高度
		int lineBuchaHeight = 0;
		// Text with any emoji gets an extra 7dp on every line.
		if (EmojiDetector.containsEmoji(getText().toString())){
			lineBuchaHeight = EmojiCommentText.dpToPxInt(getContext(),7);
		}

		//计算行高
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){lineHeight = emojiSize * lineNum+lineNum* getLineSpacingExtra()+lineNum * lineBuchaHeight;
		}else{
			lineHeight = emojiSize * lineNum + lineNum* dpToPx(this.getContext(), 1) +lineNum * lineBuchaHeight;

		}

		return lineHeight;
	}

	/**
	 * When a movement method is set, it gets the whole touch event and the result is returned; the
	 * text must then be a Spannable, which setText makes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getMovementMethod() != null)
			return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
		return super.onTouchEvent(event);
	}

	/**
	 * Set the size of emoticon in pixels.
	 */
	public void setEmojiconSize(int pixels) {
		emojiSize = pixels;
	}

	/**
	 * Every text set through here passes through the emoji spanner, so emoji images follow
	 * emojiSize at set time; changing the size later does not resize text already set.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		EmojiSpanner.addEmojis(getContext(), builder, emojiSize);
		super.setText(builder, type);
	}

	/**
	 * Set ClickableSpan first.
	 *
	 * @param text
	 * @param type
	 */
	public void setTextWithSpans(CharSequence text, BufferType type, String firstName, String secondName, EmojiClickableSpan firstCS, EmojiClickableSpan mrsCS, EmojiClickableSpan commentCS) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// Only the first occurrence of each name gets a span.
		int firstStart = text.toString().indexOf(firstName);

		int firstEnd = firstStart + firstName.length();

		this.setMovementMethod(EmojiLinkMovementMethod.getInstance());
		if (firstStart >= 0) {
			builder.setSpan(firstCS, firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		if (secondName != null && !secondName.equals("")) { // to
			int mrsStart = text.toString().indexOf(secondName);
			int mrsEnd = mrsStart + secondName.length();
			if (mrsStart >= 0) {
				builder.setSpan(mrsCS, mrsStart, mrsEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}

			// The comment span begins 3 characters after the end of the second name and runs to
			// the end of the text.
			builder.setSpan(commentCS, mrsEnd + 3, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else { // no to
			builder.setSpan(commentCS, firstEnd + 3, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		EmojiSpanner.addEmojis(getContext(), builder, emojiSize);

		super.setText(builder, type);
	}

	/**
	 * Get current screen width
	 *
	 * @param context
	 * @return
	 */
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

}
