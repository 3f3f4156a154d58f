/*
 * Carries an owner profile made of scalar strings, a list of contacts, an address array and a list
 * of licence pictures. Getters return and setters store the same list and array objects, so
 * callers and the model share them. Java serialization of the model works only if those lists and
 * their elements are serializable too. toString prints every field and expands the address array
 * with Arrays.toString.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable owner profile. The inner OwnerLinkMan class is non-static and implements
 * Serializable.
 */
public class StoneOwnerFriendCenterModel implements Serializable {
    String backgroundImgUrl;
    String ownerLogo;
    String ownerName;
    String ownerPhone;
    String blockNum;
    String slabNum;
    String ERP_USER_CODE;
    /**
     * Starts as an empty ArrayList, so getOwnerLinkMan returns a usable list until setOwnerLinkMan
     * replaces it, possibly with null.
     */
    private List<OwnerLinkMan> ownerLinkMan = new ArrayList<OwnerLinkMan>();
    /**
     * Starts as 100 null slots, so until it is replaced toString prints the addresses as "[null,
     * null, …]" with 100 entries.
     */
    private String[] ownerAdress = new String[100];
    /**
     * Has no initializer, unlike ownerLinkMan, so getBusinessLicenseList returns null until
     * setBusinessLicenseList is called.
     */
    private List<BusinessLicencePic> businessLicenseList;


    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public List<BusinessLicencePic> getBusinessLicenseList() {
        return businessLicenseList;
    }

    public String getERP_USER_CODE() {
        return ERP_USER_CODE;
    }

    /**
     * Returns the array itself, so writing into a slot changes this model.
     */
    public String[] getOwnerAdress() {
        return ownerAdress;
    }

    public List<OwnerLinkMan> getOwnerLinkMan() {
        return ownerLinkMan;
    }

    public String getOwnerLogo() {
        return ownerLogo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getSlabNum() {
        return slabNum;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }

    public void setBusinessLicenseList(List<BusinessLicencePic> businessLicenseList) {
        this.businessLicenseList = businessLicenseList;
    }

    public void setERP_USER_CODE(String ERP_USER_CODE) {
        this.ERP_USER_CODE = ERP_USER_CODE;
    }

    /**
     * Keeps the caller's array reference, so the caller's later writes show up here. A null array
     * is accepted, and toString then prints "ownerAdress=null".
     */
    public void setOwnerAdress(String[] ownerAdress) {
        this.ownerAdress = ownerAdress;
    }

    public void setOwnerLinkMan(List<OwnerLinkMan> ownerLinkMan) {
        this.ownerLinkMan = ownerLinkMan;
    }

    public void setOwnerLogo(String ownerLogo) {
        this.ownerLogo = ownerLogo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setSlabNum(String slabNum) {
        this.slabNum = slabNum;
    }

    @Override
    public String toString() {
        // The lists print through their own toString. OwnerLinkMan does not override toString, so
        // each contact appears as its class name and hash code rather than its fields.
        return "StoneOwnerFriendCenterModel{" +
                "backgroundImgUrl='" + backgroundImgUrl + '\'' +
                ", ownerLogo='" + ownerLogo + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", blockNum='" + blockNum + '\'' +
                ", slabNum='" + slabNum + '\'' +
                ", ERP_USER_CODE='" + ERP_USER_CODE + '\'' +
                ", ownerLinkMan=" + ownerLinkMan +
                ", ownerAdress=" + Arrays.toString(ownerAdress) +
                ", businessLicenseList=" + businessLicenseList +
                '}';
    }

    /**
     * Because the class is non-static, serializing an OwnerLinkMan also writes the enclosing
     * StoneOwnerFriendCenterModel it refers to. Creating one needs outer.new OwnerLinkMan().
     */
    public class OwnerLinkMan implements Serializable {
        /**
         * Inside this class, ownerLinkMan and ownerPhone mean these fields, which hide the outer
         * class's list and phone fields of the same names.
         */
        private String ownerLinkMan;
        private String ownerPhone;

        public String getOwnerLinkMan() {
            return ownerLinkMan;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerLinkMan(String ownerLinkMan) {
            this.ownerLinkMan = ownerLinkMan;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }
    }
}
