package com.belrenix.www.appstonemarket.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;

/**
 * Android资源相关工具类
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Always resolves through the application instance, so BelreNixApplication must be created
     * before any of these helpers are called.
     */
    public static Resources getResources2() {
        return BelreNixApplication.getInstance().getResources();
    }

    public static float getDimension2(int id) {
        return getResources2().getDimension(id);
    }

    /**
     * Uses ContextCompat so the lookup works on every API level, with the application context
     * rather than an activity theme.
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(BelreNixApplication.getInstance(), id);
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    /**
     * 获取颜色值
     *
     * @param id 颜色Id
     * @return int color
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(BelreNixApplication.getInstance(), id);
    }

    /**
     * 按遮罩透明度将颜色向黑色加深，结果不透明
     *
     * @param color color
     * @param alpha 黑色遮罩透明度 0-255
     * @return 颜色
     */
    public static int fadeColor(int color, int alpha) {
        // Alpha 0 keeps the color unchanged and alpha 255 gives pure black. For example, alpha 51
        // makes fraction 0.8, so a red channel of 200 becomes 160.
        float fraction = 1.0f - ((float) alpha) / 255.0f;
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
        int redComponent = ((int) ((((float) ((color >> 16) & 255)) * fraction) + 0.5d)) << 16;
        int greenComponent = ((int) ((((float) ((color >> 8) & 255)) * fraction) + 0.5d)) << 8;
        int blueComponent = (int) ((((float) (color & 255)) * fraction) + 0.5d);
        // The source alpha byte is dropped and the result is forced fully opaque.
        return 0xff000000 | redComponent | greenComponent | blueComponent;
    }

}
