/*
 * Runs the shared decimal check on each previous-area edit, then, outside of loading, sets area to
 * previous area minus deducted area; recalcArea's writes to previous area also pass through here.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class PreAreaWatcher extends TsInventorySLTurnLayout.DecimalWatcher{

    private TsInventorySLTurnLayout view;

    PreAreaWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
        view.super(editText, maxDecimals, isOpen);
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!view.loading) {
            view.computeDifference(view.preAreaEdit, view.dedAreaEdit, view.areaEdit);
        }
    }
}
