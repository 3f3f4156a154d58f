/*
 * Clears and measures the app's cached files through a lazily created singleton. It deletes the
 * app cache directory and empties the image and video directories reported by the application
 * class. It runs Glide's disk and memory clearing on the thread each one needs. It also sums the
 * bytes under the same three directories into a readable size string. Exceptions from the Glide
 * calls, size counting and directory emptying are caught and turned into false or a fixed failure
 * text.
 */
package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    private static CacheManager instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;

    }

    /**
     * 清除缓存
     */
    public boolean clearAllCache() {
        // The && chain short-circuits: if deleting the cache directory fails, the image and video
        // directories are left untouched and false is returned. The cache directory itself is
        // removed, while the other two keep their root folder because deleteRoot is false.
        if (deleteRecursively(BelreNixApplication.getInstance().getCacheDir()) &&
                clearDirectory(BelreNixApplication.getImageDir(), false) &&
                clearDirectory(BelreNixApplication.getVideoDir(), false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清除本应用内部缓存
     */
    public boolean clearDiskCache2() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so here the work moves to a
            // new thread and true is returned before clearing has finished.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //这个方法必须得在子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //会包括本APP内的磁盘缓存
                        Glide.get(BelreNixApplication.getInstance()).clearDiskCache();

                    }
                }).start();

            } else {
                // Already off the main thread, so clearing runs inline and is done by the time
                // true is returned.
                Glide.get(BelreNixApplication.getInstance()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除图片内存缓存
     */
    public boolean clearMemoryCache() {
        try {
            // Called from a background thread, this clears nothing and returns false.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(BelreNixApplication.getInstance()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 获取缓存大小
     *
     * @return CacheSize
     */
    public String getTotalCacheSize() {

        try {
            // The three sizes are added as raw bytes before a single formatting step. An
            // unreadable directory adds 0, because getFileSize catches its own errors.
            long cacheSize = getFileSize(BelreNixApplication.getInstance().getCacheDir());
            cacheSize += getFileSize(new File(BelreNixApplication.getImageDir()));
            cacheSize += getFileSize(new File(BelreNixApplication.getVideoDir()));
            return formatSize(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "获取失败";
    }

    /**
     * 格式缓存大小
     */
    private static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is below 1 at the next step is
        // used, rounded half-up to two places. For example, 1536 bytes gives 1.5 and prints
        // "1.50KB", while 500 bytes stays in bytes and prints "500.0B" because size is a double.
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the double's decimal form, so setScale rounds the
            // printed value rather than its exact binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }


        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TZ";
    }

    // 循环读取的内容长度
    private long getFileSize(File dir) throws Exception {
        // Recurses into sub-directories and adds the length of each plain file. If listFiles
        // returns null, the NullPointerException from flist.length is caught and whatever was
        // summed so far is returned.
        long size = 0;
        try {
            File[] flist = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                // 如果下面还有文件
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param deleteRoot 代表是否删除该目录 true 代表删除 false 代表不删除
     */
    private boolean clearDirectory(String filePath, boolean deleteRoot) {
        // Children are always cleared with deleteRoot true, so each sub-directory is emptied
        // depth-first and then deleted once it is empty; deleteRoot only decides the fate of the
        // top folder. A delete that fails does not change the result, which is false only when an
        // exception is thrown, such as when listFiles returns null.
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File mfile : files) {
                    clearDirectory(mfile.getAbsolutePath(), true);
                }
            }
            if (deleteRoot) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    File[] files = file.listFiles();
                    if (files.length == 0) {
                        file.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean deleteRecursively(File path) {
        // Deletes children depth-first and stops at the first one that can't be removed.
        // File.delete refuses non-empty directories, so a directory goes only after everything
        // under it is gone.
        if (null != path && path.isDirectory()) {
            String[] children = path.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(path, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return path.delete();
    }
}
