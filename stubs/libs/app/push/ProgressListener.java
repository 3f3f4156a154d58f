// Stand-in for the push client's action listener (app.push.ProgressListener in the tree; the vendor push
// SDKs are not served): one int result code, 0 for success.
package app.push;

public interface ProgressListener {
    void onProgress(int code);
}
