package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.content.Context;

import androidx.annotation.h0;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.p.b0.h_2;

/**
 * Glide module that places the disk cache in a named folder with a size cap.
 */
public class GlideConfiguration implements com.bumptech.glide.p.c_2 {

    @Override
    public void a(Context context, com.bumptech.glide.b_2 builder) {
        // Cache folder name and byte limit come from CacheConstants, so changing them there moves
        // or resizes the cache.
        builder.a(new h_2(context, CacheConstants.DISK_CACHE_NAME, CacheConstants.MAX_DISK_CACHE_SIZE));
    }

    @Override
    public void a(@h0 Context context, @h0 Glide glide, @h0 com.bumptech.glide.h_2 registry) {

    }
}
