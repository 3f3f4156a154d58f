package com.belrenix.www.utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Request data as JSON text; values may be JSONObject/JSONArray (kept as nested JSON).
 */
public class JsonUtils {

    public static String toJson(Map<?, ?> map) {
        if (map == null) {
            return new JSONObject().toString();
        }
        return new JSONObject(map).toString();
    }
}
