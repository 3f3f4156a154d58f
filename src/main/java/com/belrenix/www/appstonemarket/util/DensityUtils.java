package com.belrenix.www.appstonemarket.util;

import android.content.Context;

// dp -> px is htmlViews.ToolBarCreator.dip2px; this is the other way.
public class DensityUtils {

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
