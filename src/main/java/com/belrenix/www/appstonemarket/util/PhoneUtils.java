/*
 * Text helpers for phone numbers.
 */
package com.belrenix.www.appstonemarket.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    // Every run of digits in the text.
    public static List<String> extractNumbers(String text) {
        List<String> list = new ArrayList<>();
        // For example, "tel 021-5566" gives ["021", "5566"]. A null text throws.
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    // 13812345678 -> 138 1234 5678
    public static String formatPhone(String phone) {
        // Only the length is checked, not that every character is a digit, so any 11-character
        // string is split 3-4-4.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
