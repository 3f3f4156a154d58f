/*
 * Downloads a URL on a background thread into Download/AppStone.apk under the application's
 * external directory. Progress is reported to a listener on the thread that called downloadFile.
 * The worker thread writes the bytes and updates a shared DownloadState, while a runnable on the
 * handler's thread polls that state every 400 ms and posts a progress message when the whole
 * percentage changes. Message codes tie the two sides together: 0 is start, 1 success, 2 error
 * with the exception, and any other code progress. The handler uses the no-argument constructor,
 * so the calling thread must have a Looper.
 */
package com.belrenix.www.appstonemarket.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description : 文件下载
 */
public final class FileDownloader {

    private static final String LOG_TAG = "DownloadUtil";

    private FileDownloader() {}

    public interface DownloadListener {

        void onStart();
        void onProgress(long currentCount, long totalCount, boolean flag);
        void onSuccess();
        void onError(Exception e);

    }

    /**
     * Written by the download thread and read by the polling runnable: downloaded is the byte
     * count so far, percent the last reported whole percentage, and finished stops the polling.
     */
    private static class DownloadState {
        public int percent;
        public boolean finished;
        public int downloaded;
    }

    /**
     * 文件下载，保存到应用目录下的 Download/AppStone.apk.
     *
     * @param downloadUrl 下载链接
     * @param filePath    未使用
     */
    public static void downloadFile(final String downloadUrl,
                             final String filePath, final DownloadListener listener) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                int what = msg.what;
                if (what == 0) {
                    listener.onStart();
                } else if (what == 1) {
                    listener.onSuccess();
                } else if (what == 2) {
                    listener.onError((Exception) msg.obj);
                } else {
                    // Progress messages carry contentLength in arg1 and the downloaded count in
                    // arg2, which are passed to onProgress in that order.
                    listener.onProgress(msg.arg1, msg.arg2, false);
                }

            }
        };

        new Thread() {
            @Override
            public void run() {
                final DownloadState downloadState = new DownloadState();
                try {
                    handler.sendEmptyMessage(0);

                    URL url = new URL(downloadUrl);
                    URLConnection urlConnection = url.openConnection();

                    InputStream in = urlConnection.getInputStream();

                    // The length reported by the server; it feeds the percentage and the
                    // completion check below.
                    final int contentLength = urlConnection.getContentLength();
                    Log.e(LOG_TAG, "contentLength = " + contentLength);
                    String savePath = BelreNixApplication.getExternalDir() + "/Download/" ;
                    // 创建下载目录
                    File file = new File(savePath);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level.
                        file.mkdir();
                    }
                    savePath += "AppStone.apk";
                    File downLoadFile = new File(savePath);
                    // Any earlier file at the same path is removed before writing.
                    if (downLoadFile.exists()) {
                        downLoadFile.delete();
                    }
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    OutputStream os = new FileOutputStream(savePath);
                    int total = 0;
                    // Posted once; it reposts itself every 400 ms until finished is set or the
                    // downloaded count equals contentLength.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadState.finished) {
                                handler.removeCallbacks(this);
                            } else {
                                if (contentLength == downloadState.downloaded) {
                                    Message message = handler.obtainMessage(3,
                                            contentLength, downloadState.downloaded);
                                    handler.sendMessage(message);
                                    handler.removeCallbacks(this);
                                } else {
                                    // Whole percent by integer math, so 512000 of 2048000 bytes
                                    // gives 25; a message is sent only when this value changes.
                                    int percentNow =
                                            downloadState.downloaded * 100 / contentLength;
                                    if (percentNow != downloadState.percent) {
                                        downloadState.percent = percentNow;

                                        Message message = handler.obtainMessage(3,
                                                contentLength, downloadState.downloaded);
                                        handler.sendMessage(message);
                                    }
                                    handler.postDelayed(this, 400);
                                }
                            }
                        }
                    });
                    // 写入文件并记录已下载字节数
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        total += len;
                        downloadState.downloaded = total;
                    }
                    Log.e(LOG_TAG, "download-finish");
                    os.close();
                    in.close();
                    // Set before the success message so that the polling runnable stops on its
                    // next run.
                    downloadState.finished = true;
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // Also stops the polling; the exception then reaches onError as message code
                    // 2.
                    downloadState.finished = true;
                    e.printStackTrace();
                    Message message = handler.obtainMessage(2, e);
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

}
