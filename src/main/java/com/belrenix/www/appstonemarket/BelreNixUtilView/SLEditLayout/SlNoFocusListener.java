/*
 * Focus listener for the sl number field that passes straight to FieldFocusListener, which already
 * checks this field's id.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.SLEditLayout;

import android.view.View;
import android.widget.EditText;

class SlNoFocusListener extends SLEditLayout.FieldFocusListener {

    SlNoFocusListener(SLEditLayout layout, EditText editText) {
        layout.super(editText);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        super.onFocusChange(view, b);
    }
}
