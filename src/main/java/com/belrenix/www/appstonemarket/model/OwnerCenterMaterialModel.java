/*
 * Mutable bean of private fields with a paired getter and setter for each and no explicit
 * constructor, so every field starts as null. The count and the specification are kept as strings,
 * so any arithmetic or sorting on them must parse them first.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 库存主界面的Model
 */

public class OwnerCenterMaterialModel {
    private String stoneName;//石材名
    private String erpUserCode;//ERPcode
    private String storeArea;//库址名称
    private String stoneNum;//数量
    private String stoneTotalMessage;//规格
    /**
     * setPhotos stores the caller's list reference itself, and getPhotos hands back that same
     * reference. Changes either side makes to the list are seen through this object, and it reads
     * as null until set.
     */
    private List<String> photos;//照片

    public String getErpUserCode() {
        return erpUserCode;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getStoneName() {
        return stoneName;
    }

    public String getStoneNum() {
        return stoneNum;
    }

    public String getStoneTotalMessage() {
        return stoneTotalMessage;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public void setErpUserCode(String erpUserCode) {
        this.erpUserCode = erpUserCode;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }

    public void setStoneNum(String stoneNum) {
        this.stoneNum = stoneNum;
    }

    public void setStoneTotalMessage(String stoneTotalMessage) {
        this.stoneTotalMessage = stoneTotalMessage;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }
}
