/*
 * A callback receiving the chosen entry's two-character text and its zero-based position.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout;

public interface OnItemSelectListener {
    void onItemSelected(String item, int position);
}
