/*
 * Serializable bean of five string fields, each with its own getter and setter, so an instance can
 * be passed whole wherever a Serializable value is accepted.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;

public class OutStoreDriverMessage implements Serializable{
    String id;
    String csnName;
    String csnPhone;
    String idCard;
    String license;

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLicense() {
        return license;
    }

    /**
     * Accessor names differ from field names here: getName and setName use csnName, and getPhone
     * and setPhone use csnPhone. Renaming either field means updating those accessors too.
     */
    public String getName() {
        return csnName;
    }

    public String getPhone() {
        return csnPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String csnName) {
        this.csnName = csnName;
    }

    public void setPhone(String csnPhone) {
        this.csnPhone = csnPhone;
    }
}
