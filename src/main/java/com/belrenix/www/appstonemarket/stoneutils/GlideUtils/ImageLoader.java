package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.p.j;
import com.bumptech.glide.load.r.d.l;
import com.bumptech.glide.r.h_2;
import com.belrenix.www.appstonemarket.R;

/**
 * Static Glide helpers that all use img_load_failed1 as both placeholder and error image.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        // The throwaway ImageView only turns the resource into a Drawable for the placeholder
        // option.
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .f();
        Glide
                .with(context)
                .a(url)
                .a(options)
                .a(view);
    }

    //加载服务器url图片
    public static void loadCenterCropImage(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        // A null url loads the failure image itself instead of going to Glide as a null model.
        Glide
                .with(context)
                .a(url == null ? (Object) Integer.valueOf(R.drawable.img_load_failed1) : (Object) url)
                .a(options)
                .a(view);
    }

    public static void loadImageNoCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        // Uses cache strategy j.a, unlike the j.d used by the other no-cache and full-cache
        // helpers, so the two behave differently despite similar names.
        h_2 options = new h_2()
                .a(j.a)
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .f();
        Glide
                .with(context)
                .a(url)
                .a(options)
                .a(view);
    }

    //加载服务器url图片
    public static void loadCroppedImage(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a(url)
                .a(options)
                .a(view);
    }

    public static void loadImageWithIcon(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .f();
        // A null url falls back to the app icon rather than the failure image.
        Glide
                .with(context)
                .a(url == null ? (Object) Integer.valueOf(R.drawable.icon) : (Object) url)
                .a(options)
                .a(view);
    }

    //加载服务器url图片
    public static void loadCroppedImageWithIcon(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a()
                .a(url == null ? (Object) Integer.valueOf(R.drawable.icon) : (Object) url)
                .a(options)
                .a(view);
    }

    public static void loadCroppedImageNoCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .a(j.d)
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a()
                .a(url)
                .a(options)
                .a(view);
    }

    /**
     * Returns early on null, so the view keeps whatever it showed before.
     */
    public static void loadImageIfNotNull(Context context, String url, ImageView view) {
        if (url == null) {
            return;
        }
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .a(j.d)
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a()
                .a(url)
                .a(options)
                .a(view);
    }

    public static void loadImageFullCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .a(j.d)
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .f();
        Glide
                .with(context)
                .a()
                .a(url)
                .a(options)
                .a(view);
    }

    /**
     * Always shows the bundled banner_1 resource, cropped by the l transformation.
     */
    public static void loadBanner(Context context, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a()
                .a(Integer.valueOf(R.drawable.banner_1))
                .a(options)
                .a(view);
    }

    public static void loadPlaceholder(Context context, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        h_2 options = new h_2()
                .d(ivPlaceHolder.getDrawable())
                .b(R.drawable.img_load_failed1)
                .b(new l())
                .f();
        Glide
                .with(context)
                .a()
                .a(Integer.valueOf(R.drawable.img_load_failed1))
                .a(options)
                .a(view);
    }
}
