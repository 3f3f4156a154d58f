/*
 * A Glide bitmap transformation that crops the source around its centre to the target's aspect
 * ratio and draws the crop with rounded corners. Any corners chosen with setSquareCorners stay
 * square. The corner radius is given in target pixels and scaled to the crop's resolution. The
 * output bitmap comes from the Glide BitmapPool taken in the constructor and is returned wrapped
 * so the pool can reclaim it.
 */
package com.belrenix.www.appstonemarket.stoneutils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * explain：实现glide变换类
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    private float radius;
    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;
    /**
     * 转化前先缓存glide的图片容器对象
     */
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public RoundedCornersTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * 设置哪些角保持直角(不做圆角处理)
     */
    public void setSquareCorners(boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
    }

    public String getId() {
        return RoundedCornersTransformation.class.getName();
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeigh) {
        Bitmap source = resource.get();
        int finalWidth, finalHeigh;
        // Picks the largest crop with the out aspect ratio. For a 1000x300 source and a 200x100
        // out size, full width would need height 500, which is more than 300, so the height
        // becomes 300 and the width 300*2 = 600.
        if (outWidth > outHeigh) {//width>heigh
            finalWidth = source.getWidth();
            finalHeigh = (int) (source.getWidth() * ((float) outHeigh / (float) outWidth));
            if (finalHeigh > source.getHeight()) {
                finalHeigh = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeigh));
            }
        } else if (outWidth < outHeigh) {//width<heigh
            finalHeigh = source.getHeight();
            finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeigh));
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeigh = (int) (source.getWidth() * ((float) outHeigh / (float) outWidth));
            }
        } else {//width = heigh
            // Equal out sides give a square crop whose side is the source's shorter edge.
            finalHeigh = Math.min(source.getWidth(), source.getHeight());
            finalWidth = finalHeigh;
        }
        // The radius is scaled by crop height over out height, so the corners look the same once
        // Glide scales the bitmap down. Radius 10 with crop height 300 and out height 100 gives 30
        // pixels on the crop.
        float radius = this.radius * (float) finalHeigh / outHeigh;
        // ARGB_8888 keeps an alpha channel, so the area cut off at the rounded corners stays
        // transparent. A new bitmap is created only when the pool has none of this size and
        // config.
        Bitmap result = bitmapPool.get(finalWidth, finalHeigh, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(finalWidth, finalHeigh, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader back by half the excess centres the crop; in the 1000x300 example,
        // dx = (1000-600)/2 = 200 and dy = 0.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeigh) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each square corner is restored by painting a radius-sized rectangle over it with the
        // same shader, filling in the part the rounded rectangle cut away.
        if (squareTopLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (squareBottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // BitmapResource.obtain wraps the result so that releasing it returns the bitmap to the
        // same pool.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
