/*
 * Hands subclasses the text, with leading and trailing whitespace removed, after each change, so
 * an entry of only spaces arrives as an empty string.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.text.Editable;

public abstract class TrimmedTextWatcher extends SimpleTextWatcher {

    @Override
    public void afterTextChanged(Editable newText) {
        final String trimmed = newText.toString().trim();
        onTrimmedTextChanged(trimmed);
    }

    public abstract void onTrimmedTextChanged(String trimmed);

}
