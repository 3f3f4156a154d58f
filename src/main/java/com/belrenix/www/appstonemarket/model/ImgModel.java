package com.belrenix.www.appstonemarket.model;

/**
 * One picture of a case, product or service order: its id and its url.
 */
public class ImgModel {
    private String imgId;
    private String imgUrl;

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
