/*
 * Mutable bean of four private strings with a getter and setter for each. There is only the
 * default constructor, so every field starts as null. Each setter changes one field and leaves the
 * other three as they were.
 */
package com.belrenix.www.appstonemarket.model;

public class ProCaseStoneImg {
    private String imgId;
    private String stoneId;
    private String imgUrl;
    private String proName;

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProName() {
        return proName;
    }

    public String getStoneId() {
        return stoneId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }
}
