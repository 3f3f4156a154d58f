// Stand-in for the HTTP wrapper's request factory (outside code, not served; scrambled name kept).
package e.g.a.c.e;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class a_2 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** GET with the params as query. */
    public static Request a(String url, b_2 params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /** Form POST (application/x-www-form-urlencoded). */
    public static Request c(String url, b_2 params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /** POST of the params as one JSON object. */
    public static Request d(String url, b_2 params) {
        String json = new JSONObject(params == null ? new java.util.HashMap<String, String>() : params.urlParams).toString();
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }
}
