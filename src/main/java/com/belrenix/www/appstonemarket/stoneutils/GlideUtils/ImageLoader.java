/*
 * Static helpers that start Glide image loads into an ImageView, each tied to the lifecycle of the
 * given Context. They share one pattern: a throwaway ImageView turns the failure drawable into a
 * Drawable for the placeholder, the same image is the error drawable, and animation is off. The
 * helpers differ in the source they load (a URL, a bundled fallback for a null URL, or a fixed
 * resource), the disk-cache strategy, a centre-crop transform, and whether the result is decoded
 * as a Bitmap.
 */
package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belrenix.www.appstonemarket.R;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        // The temporary ImageView exists only to resolve the resource into a Drawable for
        // placeholder(); it is never added to a layout.
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        // The placeholder shows while loading and the error image when the load fails; dontAnimate
        // swaps in the result without a crossfade. No disk-cache strategy is set, so Glide's
        // default applies.
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .dontAnimate();
        // Glide.with(context) binds the request to that context's lifecycle, so it stops when an
        // activity context is destroyed.
        Glide
                .with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    //加载服务器url图片
    public static void loadCenterCropImage(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        Glide
                .with(context)
                .load(url == null ? (Object) Integer.valueOf(R.drawable.img_load_failed1) : (Object) url)
                .apply(options)
                .into(view);
    }

    public static void loadImageNoCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        // Uses cache strategy ALL, unlike the RESOURCE used by the other no-cache and full-cache
        // helpers, so the two behave differently despite similar names.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .dontAnimate();
        Glide
                .with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    //加载服务器url图片
    public static void loadCroppedImage(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        // Same options as loadCenterCropImage, but a null URL goes straight to Glide, which then
        // shows the error drawable.
        Glide
                .with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadImageWithIcon(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .dontAnimate();
        Glide
                .with(context)
                .load(url == null ? (Object) Integer.valueOf(R.drawable.icon) : (Object) url)
                .apply(options)
                .into(view);
    }

    //加载服务器url图片
    public static void loadCroppedImageWithIcon(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        Glide
                .with(context)
                .asBitmap()
                .load(url == null ? (Object) Integer.valueOf(R.drawable.icon) : (Object) url)
                .apply(options)
                .into(view);
    }

    public static void loadCroppedImageNoCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadImageIfNotNull(Context context, String url, ImageView view) {
        // A null URL returns before any Glide call, so the view keeps its previous image.
        // Otherwise this matches loadCroppedImageNoCache.
        if (url == null) {
            return;
        }
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadImageFullCache(Context context, String url, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        // With no transform, RESOURCE caches the decoded bitmap at the size Glide fits to the
        // view.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .dontAnimate();
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * Always shows the bundled banner_1 resource, cropped by the CenterCrop transformation.
     */
    public static void loadBanner(Context context, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        // Integer.valueOf makes the resource id an Integer model, which Glide loads as a bundled
        // drawable.
        Glide
                .with(context)
                .asBitmap()
                .load(Integer.valueOf(R.drawable.banner_1))
                .apply(options)
                .into(view);
    }

    public static void loadPlaceholder(Context context, ImageView view) {
        ImageView ivPlaceHolder = new ImageView(context);
        ivPlaceHolder.setImageResource(R.drawable.img_load_failed1);
        RequestOptions options = new RequestOptions()
                .placeholder(ivPlaceHolder.getDrawable())
                .error(R.drawable.img_load_failed1)
                .transform(new CenterCrop())
                .dontAnimate();
        // Loads the failure drawable itself, so the placeholder, the result and the error image
        // are all the same picture, centre-cropped.
        Glide
                .with(context)
                .asBitmap()
                .load(Integer.valueOf(R.drawable.img_load_failed1))
                .apply(options)
                .into(view);
    }
}
