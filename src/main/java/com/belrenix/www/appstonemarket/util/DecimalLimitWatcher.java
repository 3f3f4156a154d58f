/*
 * A TextWatcher bound to one EditText that, after each edit, keeps the digits after the decimal
 * point within maxDecimals and clears text that starts with a point.
 */
package com.belrenix.www.appstonemarket.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalLimitWatcher implements TextWatcher {

    private EditText editText;
    private int maxDecimals;

    public DecimalLimitWatcher(EditText editText,int maxDecimals){
        this.editText = editText;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        trimExcessDecimals(s, editText);
    }

    // 去除超出限定位数的小数
    private void trimExcessDecimals(Editable s,EditText editText) {
        String text= s.toString();
        int dot = text.indexOf(".");
        int cursorPos = editText.getSelectionStart();
        int textCount = text.length();
        if (dot==0){
            s.delete(0,textCount);
            return;
        }
        if (dot<0) return;
        // With maxDecimals 2 and "3.141" typed with the cursor at 5, the character before the
        // cursor is deleted, giving "3.14"; with the cursor at 0 the excess tail is cut instead.
        if (textCount-dot-1>maxDecimals){
            if (cursorPos>0){
                s.delete(cursorPos-1,cursorPos);
            } else {
                s.delete(dot+1+maxDecimals,textCount);
            }
        }
    }
}
