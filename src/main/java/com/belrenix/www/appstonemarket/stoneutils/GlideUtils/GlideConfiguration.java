/*
 * A Glide module that places Glide's disk cache in a CacheConstants-named folder inside the app's
 * internal cache directory, capped at MAX_DISK_CACHE_SIZE bytes; it registers no extra components.
 */
package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CacheConstants.DISK_CACHE_NAME, CacheConstants.MAX_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull com.bumptech.glide.Registry registry) {

    }
}
