/*
 * Runs the shared decimal check on each edit of the deducted-area field, then, unless the layout
 * is still loading values, rewrites the area field as previous area minus deducted area.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class DedAreaWatcher extends TsInventorySLTurnLayout.DecimalWatcher{

    private TsInventorySLTurnLayout view;

    DedAreaWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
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
