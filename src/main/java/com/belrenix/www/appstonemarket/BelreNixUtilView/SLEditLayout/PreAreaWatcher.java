/*
 * Text watcher for the pre-area field: it applies its decimal limit, then sets the area to the pre
 * area minus the deduction, unless the layout is filling its fields.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.SLEditLayout;

import android.text.Editable;
import android.widget.EditText;

class PreAreaWatcher extends SLEditLayout.DecimalTextWatcher {
    final SLEditLayout layout;

    PreAreaWatcher(SLEditLayout layout, EditText editText, int maxDecimals) {
        layout.super(editText, maxDecimals);
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!layout.suppressListeners) {
            layout.updateDifference(layout.preAreaEdit, layout.dedAreaEdit, layout.areaEdit);
        }
    }

}
