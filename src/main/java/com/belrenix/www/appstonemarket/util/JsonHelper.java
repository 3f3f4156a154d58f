package com.belrenix.www.appstonemarket.util;

import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.PwmsUserShare;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pulls one field out of a JSON object answer, as JSON text (null when absent or not an object).
 */
public class JsonHelper {

    public static String parseField(Object json, String name) {
        try {
            Object value = new JSONObject(String.valueOf(json)).opt(name);
            return value == null || value == JSONObject.NULL ? null : value.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    // Paged answers carry their rows under "list".
    public static String parseListField(String json) {
        return parseField(json, "list");
    }

    public static String extractData(String json) {
        return parseField(json, "data");
    }

    // A payload sent as a JSON string ("[{\"a\":1}]") back to its JSON text.
    public static String unescape(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof String ? (String) value : json;
        } catch (JSONException e) {
            return json;
        }
    }

    // The add-share answer (imgUrl, shareUrl) over the share that was posted.
    public static PwmsUserShare applyShareJson(PwmsUserShare share, String json) {
        PwmsUserShare got = GsonHolder.getGson().fromJson(json, PwmsUserShare.class);
        if (got == null) {
            return share;
        }
        if (got.getTitle() == null) got.setTitle(share.getTitle());
        if (got.getDescribe() == null) got.setDescribe(share.getDescribe());
        if (got.getContent() == null) got.setContent(share.getContent());
        if (got.getShareType() == null) got.setShareType(share.getShareType());
        return got;
    }
}
