/*
 * Works like the length watcher but for the width field: the shared decimal check runs first,
 * then, if values are not being loaded, previous area and area are recomputed.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.widget.EditText;

class WidthWatcher extends TsInventorySLTurnLayout.DecimalWatcher {
    private TsInventorySLTurnLayout view;

    WidthWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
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
