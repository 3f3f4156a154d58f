package com.belrenix.www.appstonemarket.util;

public class StringUtils {

    // A reply holding a bare number, possibly quoted ("2" or 2).
    public static int parseInt(String text) {
        String s = text == null ? "" : text.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return Integer.parseInt(s);
    }
}
