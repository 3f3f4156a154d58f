/*
 * Mutable holder of an image string and a URL string, with a getter and setter for each. Both
 * fields are null until set.
 */
package com.belrenix.www.appstonemarket.model;

public class StoneExhibition {
    String stoneExhibitionImg;
    String stoneExhibitionUrl;

    public String getStoneExhibitionImg() {
        return stoneExhibitionImg;
    }

    public String getStoneExhibitionUrl() {
        return stoneExhibitionUrl;
    }

    public void setStoneExhibitionImg(String stoneExhibitionImg) {
        this.stoneExhibitionImg = stoneExhibitionImg;
    }

    public void setStoneExhibitionUrl(String stoneExhibitionUrl) {
        this.stoneExhibitionUrl = stoneExhibitionUrl;
    }
}
