/*
 * Text watcher for the area field of a TsInventorySLTurnLayout row, built on that layout's inner
 * DecimalWatcher. It keeps the area from before each edit. After the superclass has handled the
 * change, and only while the layout is not loading, it compares the new area with the kept one.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

class TurnAreaWatcher extends TsInventorySLTurnLayout.DecimalWatcher {

    private BigDecimal preValue;
    private TsInventorySLTurnLayout view;

    TurnAreaWatcher(TsInventorySLTurnLayout view, EditText editText, int maxDecimals, boolean isOpen) {
        // DecimalWatcher is an inner class, so its constructor needs an enclosing instance, which
        // view.super(...) supplies.
        view.super(editText, maxDecimals, isOpen);
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!view.loading) {
            // Reads the layout's areaEdit, with an empty field counting as zero.
            String areaText = TextUtils.isEmpty(view.areaEdit.getText().toString()) ? "0" : view.areaEdit.getText().toString();
            BigDecimal newValue = new BigDecimal(areaText);
            //判断获取的上一个面积 和 现在的面积 是否想等，不想等就刷新
            boolean signed = newValue.compareTo(preValue) != 0;
            // compareTo ignores scale, so going from 1.0 to 1.00 counts as no change.
            if (signed) {
                String defaultValue = "0";
                areaText = TextUtils.isEmpty(view.areaEdit.getText().toString()) ? defaultValue : view.areaEdit.getText().toString();
                // Posts the new area with the list position and row so the parent can update its
                // totals; unchanged values post nothing.
                EventBus.getDefault().post(new Holders.AmountRecord(new BigDecimal(areaText), view.position, view.rowIndex));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        //备份修改之前的值
        String temp = TextUtils.isEmpty(view.areaEdit.getText().toString()) ? "0" : view.areaEdit.getText().toString();
        // Empty text also counts as zero here, so clearing a field that showed 0 posts nothing.
        preValue = new BigDecimal(temp);

    }
}
