/*
 * Holds one enterprise profile: names, text details, image URLs, a location object, licence
 * pictures, a collection flag, and two nested lists of the inner EnterpriseStore and EnterpriseMan
 * beans. Each field has its own getter and setter with no validation. The list setters keep the
 * caller's list reference rather than copying it. The nested beans carry their own enterpriseId,
 * which nothing here checks against this profile's id. toString builds a one-line dump that reads
 * each list and the location through their own toString methods.
 */
package com.belrenix.www.appstonemarket.model.materialSel;

import com.belrenix.www.appstonemarket.model.BusinessLicencePic;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable bean; the inner classes EnterpriseStore and EnterpriseMan are Serializable too.
 * Serializing an instance whose man or store lists hold elements writes those elements along
 * with it. Empty or null lists serialize fine.
 */
public class SCEnterpriseData implements Serializable {
    private String address;
    private String backgroundUrl;
    private List<BusinessLicencePic> businessLicenseList;
    /**
     * Boxed Integer, so besides 1 and 0 it is null when the data never set it, and auto-unboxing a
     * null value into an int throws NullPointerException.
     */
    private Integer collectionState;            //是否收藏 1收藏,0 没收藏
    private String contacts;
    private List<EnterpriseMan> enterpriseManList;
    private List<EnterpriseStore> enterpriseStoreList;
    private Long id;
    private String introduction;
    private LocationDTO location;
    private String logoUrl;
    private String mainBusiness;
    private String nameCn;
    private String nameEn;  //英文名
    private String operatingStores;
    private Integer sysUserId;
    private List<String> urlList;

    public String getAddress() {
        return address;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public List<BusinessLicencePic> getBusinessLicenseList() {
        return businessLicenseList;
    }

    public Integer getCollectionState() {
        return collectionState;
    }

    public String getContacts() {
        return contacts;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean, and null comes back if
     * setEnterpriseManList was never called.
     */
    public List<EnterpriseMan> getEnterpriseManList() {
        return enterpriseManList;
    }

    public List<EnterpriseStore> getEnterpriseStoreList() {
        return enterpriseStoreList;
    }

    public Long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public LocationDTO getLocation() {
        return location;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getOperatingStores() {
        return operatingStores;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBusinessLicenseList(List<BusinessLicencePic> businessLicenseList) {
        this.businessLicenseList = businessLicenseList;
    }

    public void setCollectionState(Integer collectionState) {
        this.collectionState = collectionState;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setEnterpriseManList(List<EnterpriseMan> enterpriseManList) {
        this.enterpriseManList = enterpriseManList;
    }

    public void setEnterpriseStoreList(List<EnterpriseStore> enterpriseStoreList) {
        this.enterpriseStoreList = enterpriseStoreList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLocation(LocationDTO location) {
        this.location = location;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setOperatingStores(String operatingStores) {
        this.operatingStores = operatingStores;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    @Override
    public String toString() {
        // Every field except collectionState appears here. The man and store lists print through
        // List.toString, and because EnterpriseMan and EnterpriseStore have no toString override,
        // each element shows as its class name, an @ sign and a hex hash code.
        return "SCEnterpriseData{" +
                "id=" + id +
                ", nameCn='" + nameCn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", contacts='" + contacts + '\'' +
                ", enterpriseManList=" + enterpriseManList +
                ", enterpriseStoreList=" + enterpriseStoreList +
                ", address='" + address + '\'' +
                ", operatingStores='" + operatingStores + '\'' +
                ", introduction='" + introduction + '\'' +
                ", mainBusiness='" + mainBusiness + '\'' +
                ", sysUserId=" + sysUserId +
                ", urlList=" + urlList +
                ", location=" + location +
                ", businessLicenseList=" + businessLicenseList +
                '}';
    }

    /**
     * Non-static inner class, so building one needs an existing SCEnterpriseData, as in data.new
     * EnterpriseStore(). Each instance keeps a hidden reference to that outer object, so
     * serializing a store on its own also writes the whole enclosing profile.
     */
    public class EnterpriseStore implements Serializable {
        /**
         * Held apart from the outer id, so a store listed under one profile may carry any
         * enterpriseId, including null.
         */
        private Long enterpriseId;
        private String storeAddress;
        private String storeName;

        public Long getEnterpriseId() {
            return enterpriseId;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setEnterpriseId(Long enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * Built the same way as EnterpriseStore, through an enclosing instance with data.new
     * EnterpriseMan(), and it also carries that enclosing profile along when serialized by itself.
     */
    public class EnterpriseMan implements Serializable {
        private String contactManName;
        /**
         * Kept as a String, so leading zeros, spaces or a plus sign survive exactly as given.
         */
        private String contactNumber;
        private Long enterpriseId;

        public String getContactManName() {
            return contactManName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public Long getEnterpriseId() {
            return enterpriseId;
        }

        public void setContactManName(String contactManName) {
            this.contactManName = contactManName;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setEnterpriseId(Long enterpriseId) {
            this.enterpriseId = enterpriseId;
        }
    }
}
