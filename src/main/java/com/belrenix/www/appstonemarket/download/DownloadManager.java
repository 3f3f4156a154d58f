/*
 * Downloads one or more files over HttpURLConnection on a new thread per start call and reports
 * back on the main looper. start unpacks the request's builder into a url list, a target
 * directory, an optional fixed file name and a progress listener, then calls download for each url
 * in order. The first IOException stops the loop and is delivered wrapped in a VolleyError, and
 * files saved before it are not reported.
 */
package com.belrenix.www.appstonemarket.download;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a DownloadRequest on a worker thread: each url is saved under the builder's directory
 * (file type) or the Download folder (multi type); the callback gets the saved path(s),
 * comma separated, or the error, on the main thread.
 */
public class DownloadManager {
    /**
     * Eager singleton; the Handler is bound to the main looper, so callbacks run on the UI thread
     * whichever thread calls start.
     */
    private static final DownloadManager instance = new DownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return instance;
    }

    public void start(final DownloadRequest request, final DownloadResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadBuilder b = request.getBuilder();
                List<String> urls = new ArrayList<>();
                String dir;
                String name = null;
                ByteProgressListener listener;
                // File type means one url saved with the builder's directory and file name. Batch
                // type takes the single url first, if set, then the list, and saves them in the
                // directory a new FileDownloadBuilder holds.
                if (request.isFileType()) {
                    FileDownloadBuilder fb = (FileDownloadBuilder) b;
                    urls.add(fb.url);
                    dir = fb.directory;
                    name = fb.fileName;
                    listener = fb.listener;
                } else {
                    BatchDownloadBuilder bb = (BatchDownloadBuilder) b;
                    if (bb.url != null) {
                        urls.add(bb.url);
                    }
                    urls.addAll(bb.urls);
                    dir = new FileDownloadBuilder().directory;
                    listener = bb.listener;
                }
                try {
                    StringBuilder paths = new StringBuilder();
                    for (String url : urls) {
                        // Without a fixed name, the file takes everything after the url's last
                        // slash: a url ending in /a/b.jpg gives b.jpg, and any query string stays
                        // in the name.
                        String fileName = name != null ? name : url.substring(url.lastIndexOf('/') + 1);
                        File file = download(url, b.headers, new File(dir, fileName), listener);
                        // Paths are joined with commas; two files give "/dir/a.jpg,/dir/b.jpg".
                        if (paths.length() > 0) {
                            paths.append(",");
                        }
                        paths.append(file.getAbsolutePath());
                    }
                    final String result = paths.toString();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (final IOException e) {
                    // Only IOException is caught here, and it is posted to the main thread inside
                    // a VolleyError.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onErrorResponse(new VolleyError(e));
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String url, Map<String, Object> headers, File target, ByteProgressListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, Object> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
            }
        }
        // A status outside 200–299 fails the url before any file is created; a 404 gives
        // IOException "HTTP 404 " followed by the url.
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        target.getParentFile().mkdirs();
        // getContentLength gives -1 when the server sends no length, so a listener can see a total
        // of -1.
        long total = conn.getContentLength();
        long done = 0;
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Progress fires after each chunk of up to 8192 bytes, with the running byte
                // count.
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
        } finally {
            // The file, the response stream and the connection are closed whether or not the copy
            // fails.
            out.close();
            in.close();
            conn.disconnect();
        }
        return target;
    }
}
