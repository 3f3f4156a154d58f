/*
 * Serializable profile of one user or shop: address, phone, shop logo and name, status and user
 * type, a collection id, and area, volume and weight figures as BigDecimal. TsInventory holds one
 * of these, so when a listing is serialized its owner's details are written along with it.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;
import java.math.BigDecimal;

public class TsUser implements Serializable {
    private String address;
    /**
     * The BigDecimal figures start as null, unlike the zero defaults in TsInventoryDet, so code
     * that sums them across users must skip or replace null before calling add.
     */
    private BigDecimal area;
    private int collectionId;
    private int id;
    private String phone;
    private String shopLogo;
    private String shopName;
    /**
     * status and userType are stored as given, with no allowed values checked, and status reads 0
     * when it was never set.
     */
    private int status;
    private String userType;
    private BigDecimal volume;
    private BigDecimal weight;

    public String getAddress() {
        return address;
    }

    public BigDecimal getArea() {
        return area;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
