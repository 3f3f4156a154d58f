package com.belrenix.www.appstonemarket.BelreNixUtilView.Print;

import android.content.Context;
import android.view.View;

/**
 * Print status box anchored to a view; PrintActivity only creates it.
 */
public class StatusBox {
    private final Context context;
    private final View anchor;

    public StatusBox(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }
}
