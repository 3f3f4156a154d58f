package com.belrenix.www.appstonemarket.BelreNixUtilView.testemoji.emoji;

import android.content.Context;
import android.text.Spannable;

import com.belrenix.www.appstonemarket.common.util.emoji.EmojiDetector;

/**
 * Puts an image span of the given size over each emoji in a text that has a drawable named
 * emoji_<hex code point> (e.g. emoji_1f604); emoji without one stay as text.
 */
public class EmojiSpanner {

    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        if (text == null) return;
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int len = Character.charCount(cp);
            if (EmojiDetector.isEmoji(cp)
                    && text.getSpans(i, i + len, EmojiDrawableSpan.class).length == 0) {
                int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(cp), "drawable", context.getPackageName());
                if (resId != 0) {
                    text.setSpan(new EmojiDrawableSpan(context, resId, emojiSize), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += len;
        }
    }
}
