/*
 * Carries one stone record with its owning enterprise's id, name and contact number, an address,
 * an exhibition location, and a list of images built from the inner ImageInfo class. Fields are
 * plain properties with unchecked getters and setters. location holds a LocationDTO object while
 * locationId holds a separate Long, and neither setter updates the other, so callers must keep
 * them consistent. The top-level url and urlOrigin have the same names as the two fields on each
 * ImageInfo, yet nothing copies values between them.
 */
package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable bean for one stone record.
 */
public class SCStoneData implements Serializable {

    private String address;
    private String contactNumber;
    private Long enterpriseId;
    private String enterpriseNameCn;
    private String exhibitionLocation;
    /**
     * Elements must be created through an SCStoneData, as stone.new ImageInfo(). The list
     * reference is stored and returned as is, so an element can sit in the list of a different
     * SCStoneData from the one that built it.
     */
    private List<ImageInfo> imageList;
    private LocationDTO location;
    private Long locationId;
    /**
     * A String, while each ImageInfo has its own identityId String, and no code here ties the two
     * together.
     */
    private String stoneIdentityId;
    private String stoneName;
    private String stoneType;
    private String url;
    private String urlOrigin;

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseNameCn() {
        return enterpriseNameCn;
    }

    public String getExhibitionLocation() {
        return exhibitionLocation;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public LocationDTO getLocation() {
        return location;
    }

    public Long getLocationId() {
        return locationId;
    }

    public String getStoneIdentityId() {
        return stoneIdentityId;
    }

    public String getStoneName() {
        return stoneName;
    }

    public String getStoneType() {
        return stoneType;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseNameCn(String enterpriseNameCn) {
        this.enterpriseNameCn = enterpriseNameCn;
    }

    public void setExhibitionLocation(String exhibitionLocation) {
        this.exhibitionLocation = exhibitionLocation;
    }

    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public void setLocation(LocationDTO location) {
        this.location = location;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setStoneIdentityId(String stoneIdentityId) {
        this.stoneIdentityId = stoneIdentityId;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }

    public void setStoneType(String stoneType) {
        this.stoneType = stoneType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlOrigin(String urlOrigin) {
        this.urlOrigin = urlOrigin;
    }

    /**
     * Non-static inner class that needs an enclosing SCStoneData to be built. Has no toString
     * override.
     */
    public class ImageInfo implements Serializable {
        /**
         * Serializing an ImageInfo on its own also writes its hidden reference to the enclosing
         * SCStoneData, with all of that record's fields and images.
         */
        private String identityId;
        private String url;
        private String urlOrigin;

        public String getIdentityId() {
            return identityId;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlOrigin() {
            return urlOrigin;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlOrigin(String urlOrigin) {
            this.urlOrigin = urlOrigin;
        }
    }
}
