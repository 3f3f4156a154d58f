/*
 * Folder name and byte cap for Glide's disk cache.
 */
package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

public class CacheConstants {

    // 磁盘缓存文件夹名字
    public static final String DISK_CACHE_NAME = "image_catch";

    // 默认磁盘缓存大小 150 MB
    public static final int MAX_DISK_CACHE_SIZE = 150000000;
}
