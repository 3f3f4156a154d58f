/*
 * Static helpers for file lengths, existence checks and deletion by path. The length helpers count
 * empty paths and missing files as zero bytes. deleteFile also tells the media scanner about a
 * successful deletion. The private constructor prevents instances.
 */
package com.belrenix.www.appstonemarket.download;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class FileUtils {

    private FileUtils() {

    }

    /**
     * Only the first path counts. For example, ["a.apk", "b.apk"] gives the length of a.apk alone;
     * a null or empty list, an empty first path or a missing file gives 0.
     */
    public static long getFirstFileLength(List<String> filePaths) {
        if (filePaths == null || filePaths.size() == 0) return 0;

        String path = filePaths.get(0);

        if (TextUtils.isEmpty(path)) return 0;

        File file = new File(path);

        return file.exists() ? file.length() : 0;

    }

    public static long getTotalFilesLength(List<String> filePaths) {
        long length = 0;
        // Sums only paths that exist. For example, a 100-byte file, an empty string and a missing
        // path give 100; a null list throws NullPointerException.
        for (String path : filePaths) {
            if (TextUtils.isEmpty(path)) continue;
            File file = new File(path);
            if (file.exists()) {
                length += file.length();
            }
        }

        return length;
    }

    public static long getFileLength(String filePath) {

        if (filePath == null) return 0;

        if (TextUtils.isEmpty(filePath)) return 0;

        File file = new File(filePath);

        return file.exists() ? file.length() : 0;

    }

    public static boolean checkFileExists(String path) throws NullPointerException {
        // Never returns false: an empty path or a missing file throws NullPointerException
        // instead.
        if (TextUtils.isEmpty(path)) throw new NullPointerException(path + "is null!");

        File file = new File(path);

        if (!file.exists()) throw new NullPointerException(path + " is not exist!");

        return true;
    }

    /**
     * 递归地删除文件及目录
     *
     * @param filepath 要删除的文件
     */
    public static void deleteRecursively(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            try {
                File file = new File(filepath);
                if (file.isDirectory()) { //判断是否是目录
                    File files[] = file.listFiles();
                    // Children are deleted first so the directory can be empty when checked below.
                    for (int i = 0; i < files.length; i++)
                        deleteRecursively(files[i].getAbsolutePath());//递归
                }

                if (!file.isDirectory())     //判断是否是目录
                    file.delete();
                else {//如果它为一个目录
                    //查看目录是否为空
                    File files[] = file.listFiles();
                    // The directory is removed only if nothing is left, so a child that failed to
                    // delete keeps its parent; any exception is printed, not thrown.
                    if (files.length == 0) {
                        file.delete();//删除目录
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(Context context, String path) {

        // An empty path counts as deleted, while a missing file returns false; the media scan runs
        // only after a real deletion.
        if (TextUtils.isEmpty(path)) return true;

        File file = new File(path);

        boolean isDeleted = file.exists() && file.delete();

        if (isDeleted) notifyMediaScan(context, file);

        return isDeleted;
    }

    private static void notifyMediaScan(Context context, File file) {
        // From KitKat on, the storage root and the deleted file's path are scanned, with a
        // completion listener that does nothing; older versions broadcast ACTION_MEDIA_MOUNTED for
        // the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

}
