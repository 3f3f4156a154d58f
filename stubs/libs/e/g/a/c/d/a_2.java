// Stand-in for the HTTP wrapper's answer handle (outside code, not served; scrambled name kept).
// Reads the server's envelope {"Result": bool, "MSG_CODE": code, "Data": payload} and answers the
// callback on Android's main thread: onSuccess(Data as JSON text, or parsed into cls when given),
// onFailure(ApiException, code) with the codes named in ApiException.
package e.g.a.c.d;

import android.os.Handler;
import android.os.Looper;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 implements Callback {
    private final Class<?> cls;
    private final ResultCallback listener;

    public a_2(Class<?> cls, ResultCallback listener) {
        this.cls = cls;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(ApiException.NETWORK_ERROR, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            fail(ApiException.NETWORK_ERROR, String.valueOf(e.getMessage()));
            return;
        }
        if (!response.isSuccessful()) {
            fail(ApiException.NETWORK_ERROR, "HTTP " + response.code());
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (!json.getBoolean("Result")) {
                fail(ApiException.SERVER_REFUSED, json.optString("MSG_CODE"));
                return;
            }
            Object data = json.opt("Data");
            String text = data == null || data == JSONObject.NULL ? "" : data.toString();
            final Object result = cls == null ? text : new Gson().fromJson(text, cls);
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
            }
        } catch (JSONException | RuntimeException e) {
            fail(ApiException.UNREADABLE, String.valueOf(e.getMessage()));
        }
    }

    private void fail(final int code, final String reason) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new ApiException(reason), code));
        }
    }
}
