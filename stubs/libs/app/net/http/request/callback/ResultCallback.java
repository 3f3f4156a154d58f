// Stand-in for the HTTP wrapper's result callback (outside code, not served): one answer per request.
package app.net.http.request.callback;

public interface ResultCallback {
    /** The answer's payload (the envelope's "Data", as JSON text, or the model parsed from it). */
    void onSuccess(Object responseObj);

    /** reasonObj is an app.net.error.ApiException; code is one of its kinds. */
    void onFailure(Object reasonObj, int code);
}
