/*
 * Text watcher for the length field: it applies its decimal limit, then recomputes both the pre
 * area and the area from length and width, unless the layout is suppressing listeners.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.SLEditLayout;

import android.text.Editable;
import android.widget.EditText;

class LengthWatcher extends SLEditLayout.DecimalTextWatcher {
    final SLEditLayout layout;

    LengthWatcher(SLEditLayout layout, EditText editText, int maxDecimals) {
        // DecimalTextWatcher is an inner class, so its constructor must be qualified with the
        // enclosing layout.
        layout.super(editText, maxDecimals);
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!layout.suppressListeners) {
            layout.updateAreas(layout.lengthEdit, layout.widthEdit, layout.dedAreaEdit, layout.preAreaEdit, layout.areaEdit);
        }
    }
}
