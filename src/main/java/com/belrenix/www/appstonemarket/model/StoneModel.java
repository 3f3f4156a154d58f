/*
 * Mutable name and image pair. The fields are private, so the setters are the only way to assign
 * them from outside the class.
 */
package com.belrenix.www.appstonemarket.model;

public class StoneModel {
    private String stoneName;
    private String stoneImg;


    public String getStoneImg() {
        return stoneImg;
    }

    public String getStoneName() {
        return stoneName;
    }

    public void setStoneImg(String stoneImg) {
        this.stoneImg = stoneImg;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }
}
