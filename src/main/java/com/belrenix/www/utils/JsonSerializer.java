/*
 * Turns a Map<String, Object>, or a List of such maps, into JSON-style text whose keys and string
 * values sit in single quotes. toJsonObject hands List values to toJsonArray, which recurses for
 * nested lists. Both methods escape strings the same way: they double backslashes, escape single
 * quotes, then pass the text through escapeControlChars. Every entry is written with a trailing
 * comma, and the last comma is cut before the closing bracket.
 */
package com.belrenix.www.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 序列化为json串的方法
 */
public class JsonSerializer {

    private JsonSerializer() {
    }

    /**
     * Map，序列化为JSON串
     *
     * @param m
     * @return
     */
    public static <T extends Map<String, Object>> String
    toJsonObject(final T m) {
        // Values of any type not tested below, null included, add nothing for their key, so the
        // output can have fewer entries than the map.
        StringBuffer sb = new StringBuffer("{");
        if (null == m || m.isEmpty()) {
            return "{}";
        }

        Set<String> keys = m.keySet();

        for (String key : keys) {

            Object value = m.get(key);
            if (value instanceof String) {
                String temp = (String) value;
                // Backslashes must be doubled before quotes are escaped; done the other way round,
                // the backslash added before each quote would itself be doubled. Example: it's
                // becomes it\'s, and a\b becomes a\\b.
                if (temp.contains("\\")) {
                    temp = temp.replace("\\", "\\\\");
                }
                if (temp.contains("'")) {
                    temp = temp.replace("'", "\\'");
                }
                temp = escapeControlChars(temp);
                sb.append("'").append(key).append("':'").append(temp)
                        .append("',");
            } else if (value instanceof Integer) {
                sb.append("'").append(key).append("':").append(value).append(",");
            } else if (value instanceof Boolean) {
                sb.append("'").append(key).append("':").append(value).append(",");
            } else if (value instanceof Double) {
                sb.append("'").append(key).append("':").append(value).append(",");
            } else if (value instanceof List) {

                // The unchecked cast is erased at run time, so a list element that is not a Map
                // throws ClassCastException inside toJsonArray.
                sb.append("'").append(key).append("':")
                        .append(toJsonArray((List<T>) value)).append(",");
            } else if (value instanceof JSONObject) {

                // org.json values are appended through toString, so their inner text keeps
                // standard double quotes.
                sb.append("'").append(key).append("':").append(value).append(",");

            } else if (value instanceof JSONArray) {
                sb.append("'").append(key).append("':").append(value).append(",");
            } else if (value instanceof int[]) {
                sb.append("'").append(key).append("':").
                        append(Arrays.toString((int[]) value)).append(",");
            }
        }
        // 确保json串正确，去调最后一个逗号，再加上右侧大括号
        String ret = sb.charAt(sb.length() - 1) == ','
                ? sb.substring(0, sb.length() - 1) : sb.toString();
        // When no entry was written the buffer is just {, which has no trailing comma, so the
        // result is {}.
        return ret + "}";
    }

    // A raw newline or other control character would end the quoted string early.
    private static String escapeControlChars(String temp) {
        StringBuilder esc = new StringBuilder();
        for (char c : temp.toCharArray()) {
            if (c < 0x20) {
                esc.append(String.format("\\u%04x", (int) c));
            } else {
                esc.append(c);
            }
        }
        return esc.toString();
    }

    /**
     * List<Map<String, Object>> 序列化为JSON串
     *
     * @param list
     * @return
     */

    public static <T extends Map<String, Object>> String
    toJsonArray(final List<T> list) {
        StringBuffer sb = new StringBuffer("[");
        if (list.size() == 0) {
            return "[]";
        }
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = list.get(i);
            if (m.isEmpty()) {
                sb.append("{},");
                continue;
            }
            sb.append("{");
            for (String key : m.keySet()) {
                Object value = m.get(key);
                // Unlike toJsonObject, this loop writes only String, Integer, Boolean, Double and
                // List values; JSONObject, JSONArray and int[] values are left out.
                if (value instanceof String) {
                    String temp = (String) value;
                    if (temp.contains("\\")) {
                        temp = temp.replace("\\", "\\\\");
                    }
                    if (temp.contains("'")) {
                        temp = temp.replace("'", "\\'");
                    }
                    temp = escapeControlChars(temp);
                    sb.append("'").append(key).append("':'").append(temp)
                            .append("',");
                } else if (value instanceof Integer) {
                    sb.append("'").append(key).append("':").append(value)
                            .append(",");
                } else if (value instanceof Boolean) {
                    sb.append("'").append(key).append("':").append(value)
                            .append(",");
                } else if (value instanceof Double) {
                    sb.append("'").append(key).append("':").append(value)
                            .append(",");
                } else if (value instanceof List) {
                    sb.append("'").append(key).append("':")
                            .append(toJsonArray((List<T>) value)).append(",");
                }
            }
            // 作此转换，确保上面去掉最后一个逗号方法的正确
            if (sb.charAt(sb.length() - 1) == ',') {
                // Cuts the comma after this object's last entry; a map whose values were all
                // skipped still closes as {}.
                sb = new StringBuffer(sb.substring(0, sb.length() - 1));
            }
            sb.append("},");
        }
        // Drops the comma that follows the final object. Example: a single map {a=1} builds
        // [{'a':1}, and ends as [{'a':1}].
        StringBuffer temp = new StringBuffer(sb.substring(0, sb.length() - 1));
        temp.append("]");
        return temp.toString();
    }

}
