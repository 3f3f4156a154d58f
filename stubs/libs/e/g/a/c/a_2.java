// Stand-in for the HTTP wrapper's client over OkHttp (outside code, not served; scrambled name kept).
package e.g.a.c;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class a_2 {
    // The JVM's proxy settings (http.proxyHost/http.proxyPort) apply through ProxySelector.getDefault().
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Sends a GET request; the handle gets the answer. */
    public static Call a(Request request, e.g.a.c.d.a_2 handle) {
        return send(request, handle);
    }

    /** Sends a POST request; the handle gets the answer. */
    public static Call b(Request request, e.g.a.c.d.a_2 handle) {
        return send(request, handle);
    }

    private static Call send(Request request, e.g.a.c.d.a_2 handle) {
        Call call = CLIENT.newCall(request);
        call.enqueue(handle);
        return call;
    }
}
