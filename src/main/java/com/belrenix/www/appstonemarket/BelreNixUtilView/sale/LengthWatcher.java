/*
 * After the shared decimal check, each length edit recomputes previous area and area from length,
 * width, turnQty and deducted area, but only once the layout has stopped loading values.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class LengthWatcher extends TsInventorySLTurnLayout.DecimalWatcher{

    private TsInventorySLTurnLayout view;

    LengthWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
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
