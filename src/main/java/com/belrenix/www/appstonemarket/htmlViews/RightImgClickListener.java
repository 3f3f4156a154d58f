/*
 * Declares a single onClick(View) callback for right-image clicks.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.view.View;

public interface RightImgClickListener {
    void onClick(View v);

}
