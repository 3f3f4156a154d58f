package com.belrenix.www.appstonemarket.util;

import android.icu.text.Transliterator;

public class PinyinUtil {

    // Chinese characters to plain Latin pinyin ("阿三" -> "a san"); other text stays as is.
    public static String getPinyin(String text) {
        return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
    }
}
