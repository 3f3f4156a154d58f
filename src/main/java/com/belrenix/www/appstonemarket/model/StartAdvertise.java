/*
 * Serializable bean of two strings and one int, each with a getter and setter and no explicit
 * constructor. The strings start as null and the int starts at 0.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;

public class StartAdvertise implements Serializable {

    /**
     * startAdvertisementImg : http://203.0.113.20:9401/up/custom/media_201806021441584146
     * startAdvertisementUrl : http://shop.example/code/wap.php?m=goods&a=detail&goods_id=274400
     * startAdvertisementTime : 10
     */

    private String startAdvertisementImg;
    private String startAdvertisementUrl;
    /**
     * Held as an int, so a value arriving as text must be parsed before calling the setter. This
     * class does not fix its unit or check its range, so zero or negative values are stored as
     * given.
     */
    private int startAdvertisementTime;

    public String getStartAdvertisementImg() {
        return startAdvertisementImg;
    }

    public int getStartAdvertisementTime() {
        return startAdvertisementTime;
    }

    public String getStartAdvertisementUrl() {
        return startAdvertisementUrl;
    }

    public void setStartAdvertisementImg(String startAdvertisementImg) {
        this.startAdvertisementImg = startAdvertisementImg;
    }

    public void setStartAdvertisementTime(int startAdvertisementTime) {
        this.startAdvertisementTime = startAdvertisementTime;
    }

    public void setStartAdvertisementUrl(String startAdvertisementUrl) {
        this.startAdvertisementUrl = startAdvertisementUrl;
    }
}
