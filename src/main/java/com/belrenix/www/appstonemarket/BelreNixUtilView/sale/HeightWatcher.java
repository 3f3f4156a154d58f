/*
 * Applies only the shared decimal-place check to the height field; no recalculation follows,
 * because neither area formula in the layout reads height.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class HeightWatcher extends TsInventorySLTurnLayout.DecimalWatcher {

    HeightWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
        view.super(editText, maxDecimals, isOpen);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
    }
}
