/*
 * Watches the block's area field and, once the owning layout has finished initializing, posts a
 * Holders.PriceRecord on the EventBus with the new area and the layout's position whenever the
 * numeric value changes. beforeTextChanged captures the old value and afterTextChanged compares
 * it, reading an empty field as 0; the inherited decimal limit runs first.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

class AreaWatcher extends TsInventorySLLayout.DecimalLimitWatcher {
    private BigDecimal previousArea;
    final TsInventorySLLayout layout;

    AreaWatcher(TsInventorySLLayout layout, EditText text, int maxDecimals, boolean enabled) {
        // The qualified super call supplies the enclosing layout that the inner
        // DecimalLimitWatcher class needs.
        layout.super(text, maxDecimals, enabled);
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!layout.initializing) {
            BigDecimal currentArea = new BigDecimal(TextUtils.isEmpty(layout.areaView.getText().toString()) ? "0" : layout.areaView
                    .getText()
                    .toString());
            // compareTo ignores scale, so changing "2.5" to "2.50" posts nothing.
            if(currentArea.compareTo(previousArea)!=0){
                Logger.e("countVolume change");
                EventBus.getDefault().post(new Holders.PriceRecord(null, new BigDecimal(!TextUtils.isEmpty(layout.areaView.getText().toString
                        ()) ? layout.areaView.getText().toString() : "0"), layout.position, false));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        previousArea = new BigDecimal(TextUtils.isEmpty(layout.areaView.getText().toString())?"0":layout.areaView.getText().toString());
    }

}
