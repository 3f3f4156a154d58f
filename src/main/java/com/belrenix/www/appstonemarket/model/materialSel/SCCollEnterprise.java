/*
 * Pairs a collectionId with an enterprise name and logo through plain getters and setters. Unlike
 * the other beans in this package it does not implement Serializable.
 */
package com.belrenix.www.appstonemarket.model.materialSel;

public class SCCollEnterprise {
    private Long collectionId;
    private String logo;
    private String name;

    public Long getCollectionId() {
        return collectionId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints collectionId, name, then logo, showing any unset field as the text null.
     */
    @Override
    public String toString() {
        return "SCCollEnterprise{" +
                "collectionId=" + collectionId +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
