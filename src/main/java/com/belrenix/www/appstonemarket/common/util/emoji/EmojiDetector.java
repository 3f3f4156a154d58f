/*
 * Checks code points against fixed Unicode ranges and single symbols, and scans strings one code
 * point at a time with that test.
 */
package com.belrenix.www.appstonemarket.common.util.emoji;

/**
 * Tells whether a text holds emoji code points.
 */
public class EmojiDetector {

    /**
     * A pure range test: any code point inside a listed block counts, whether or not it is
     * assigned.
     */
    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, transport, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // misc technical (watch, hourglass...)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows, stars
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049
                || codePoint == 0x2122 || codePoint == 0x2139 || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }

    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        // Stepping by Character.charCount keeps surrogate pairs together, so an emoji above
        // 0xFFFF, stored as two chars, is tested as one code point. Null or empty text gives
        // false.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }
}
