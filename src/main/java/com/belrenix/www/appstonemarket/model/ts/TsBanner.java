/*
 * Serializable holder for one banner record: an id, an image URL, a jump target given as jumpType
 * plus jumpId, start and end times, and stone and shop names. Every field is filled and read only
 * through its setters and getters, and nothing here validates the fields or links one to another.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;

public class TsBanner implements Serializable {

    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that the
     * start comes before the end, so a caller that compares them must parse them first.
     */
    private String endTime;
    private int id;
    private String imageUrl;
    private int jumpId;
    private String jumpType;
    private String startTime;
    private String stoneName;
    private String shopName;

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJumpId() {
        return jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStoneName() {
        return stoneName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }
}
