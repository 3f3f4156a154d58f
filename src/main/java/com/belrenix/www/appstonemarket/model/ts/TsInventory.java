/*
 * Serializable record of one stock listing, holding prices, quantities, names, an owning user, a
 * list of images, a list of TsInventoryDet detail rows and a single video entry. The two lists and
 * the video start as non-null objects, so a freshly built instance can be iterated without null
 * checks; the setters then swap in whatever reference they are given. No method computes or
 * cross-checks values, such as price against originalPrice and discount.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TsInventory implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it and breaks reading back instances serialized before the
     * change.
     */
    private int collectionId;
    private BigDecimal discount;
    private int id;
    private String identityId;
    /**
     * getImageList hands out this same list rather than a copy, so adding to the returned list
     * changes this object; setImageList stores the caller's list the same way, and passing null
     * replaces the empty default.
     */
    private List<TsFileVo> imageList = new ArrayList<>();
    private String imageUrl;
    private BigDecimal inventory;
    private int isComplete;
    private BigDecimal originalPrice;
    private BigDecimal price;
    private int qty;
    private String shopName;
    private int status;
    private String stockType;
    private List<TsInventoryDet> stoneDtlList = new ArrayList<>();
    private String stoneName;
    /**
     * tsUser starts as null and is set independently of tsUserId; setting one does not update the
     * other, so tsUser.getId() and tsUserId can differ.
     */
    private TsUser tsUser;
    private int tsUserId;
    private String unit;
    /**
     * Video starts as a freshly constructed TsFileVo rather than null, so getVideo returns a
     * usable object until setVideo replaces it.
     */
    private TsFileVo video = new TsFileVo();
    private BigDecimal weight;

    public int getCollectionId() {
        return collectionId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public String getIdentityId() {
        return identityId;
    }

    public List<TsFileVo> getImageList() {
        return imageList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getInventory() {
        return inventory;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public String getStockType() {
        return stockType;
    }

    public List<TsInventoryDet> getStoneDtlList() {
        return stoneDtlList;
    }

    public String getStoneName() {
        return stoneName;
    }

    public TsUser getTsUser() {
        return tsUser;
    }

    public int getTsUserId() {
        return tsUserId;
    }

    public String getUnit() {
        return unit;
    }

    public TsFileVo getVideo() {
        return video;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setImageList(List<TsFileVo> imageList) {
        this.imageList = imageList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInventory(BigDecimal inventory) {
        this.inventory = inventory;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setStoneDtlList(List<TsInventoryDet> stoneDtlList) {
        this.stoneDtlList = stoneDtlList;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }

    public void setTsUser(TsUser tsUser) {
        this.tsUser = tsUser;
    }

    public void setTsUserId(int tsUserId) {
        this.tsUserId = tsUserId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideo(TsFileVo video) {
        this.video = video;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
