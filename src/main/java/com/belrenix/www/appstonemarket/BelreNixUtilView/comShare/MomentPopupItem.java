package com.belrenix.www.appstonemarket.BelreNixUtilView.comShare;

/**
 * One entry of the moment action popup.
 */
public class MomentPopupItem {
    public String title;

    public MomentPopupItem(String title) {
        this.title = title;
    }
}
