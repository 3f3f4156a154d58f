/*
 * Carries one stone entry as eight String properties. Each property is read and written only
 * through its own getter and setter, with no checks or conversion. Every field stays null until
 * set and takes empty or null text as given, and nothing here links the fields to one another.
 */
package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field makes streams written before the change fail to read back.
 */
public class HXSQStoneData implements Serializable {
    private String deaCode;
    private String deaName;
    private String location;
    private String mtlClass;
    private String mtlName;
    private String mtlType;
    private String ownerPhone;
    private String stoneImageUrl;

    public String getDeaCode() {
        return deaCode;
    }

    public String getDeaName() {
        return deaName;
    }

    public String getLocation() {
        return location;
    }

    public String getMtlClass() {
        return mtlClass;
    }

    public String getMtlName() {
        return mtlName;
    }

    public String getMtlType() {
        return mtlType;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getStoneImageUrl() {
        return stoneImageUrl;
    }

    public void setDeaCode(String deaCode) {
        this.deaCode = deaCode;
    }

    public void setDeaName(String deaName) {
        this.deaName = deaName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMtlClass(String mtlClass) {
        this.mtlClass = mtlClass;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setMtlType(String mtlType) {
        this.mtlType = mtlType;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setStoneImageUrl(String stoneImageUrl) {
        this.stoneImageUrl = stoneImageUrl;
    }
}
