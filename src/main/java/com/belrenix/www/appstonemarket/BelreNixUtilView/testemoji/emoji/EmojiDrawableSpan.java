package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Image span that loads its drawable once, on first use, and scales it to a size by size square.
 */
class EmojiDrawableSpan extends DynamicDrawableSpan {
	
	private final Context context;
    private final int drawableResId;
    private final int size;
    private Drawable drawable;

    public EmojiDrawableSpan(Context context, int resourceId, int size) {
    	this.context = context;
        this.drawableResId = resourceId;
        this.size = size;
    }

    /**
     * {@see android.text.style.DynamicDrawableSpan#getDrawable()}
     */
    @Override
    public Drawable getDrawable() {
        // A failed load leaves drawable null, so the next call tries again.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(drawableResId);
                drawable.setBounds(0, 0, size, size);
            } catch (Exception e) {
                // swallow
            }
        }
        return drawable;
    }
}
