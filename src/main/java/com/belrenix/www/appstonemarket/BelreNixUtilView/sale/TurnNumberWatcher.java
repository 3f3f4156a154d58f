/*
 * Sends each edit of the turnQty field through the shared decimal check, then, outside of loading,
 * recomputes previous area and area from length, width, turnQty and deducted area.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class TurnNumberWatcher extends TsInventorySLTurnLayout.DecimalWatcher{
    private TsInventorySLTurnLayout view;

    TurnNumberWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
        view.super(editText, maxDecimals, isOpen);
        this.view = view;

    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!view.loading) {
            view.recalcArea(view.lengthEdit, view.widthEdit, view.dedAreaEdit, view.preAreaEdit, view.areaEdit, view.turnQtyEdit);
        }
    }
}
