/*
 * Holds one ERP account record as a serializable bean. The constructor sets four identity fields,
 * and the system user id, sub-account identity and parent id are filled in later through setters.
 * Every getter returns its stored field, and every setter overwrites it without checks.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * a field makes previously serialized instances unreadable.
 */
public class ErpUser implements Serializable {
    private String erpUserCode;//erpusercode
    private String erpUserName;//erp用户名
    private String erpUserType;//erp用户类型
    private String subUserName;  //子账号名字
    private int sysUserId;//系统用户
    private String  subUserIdentity; //子账号身份
    private String parentId;

    /**
     * As the only constructor, it removes the implicit no-argument one. sysUserId starts at 0, and
     * subUserIdentity and parentId start at null until their setters run.
     */
    public ErpUser(String erpUserCode, String erpUserName, String erpUserType, String subUserName) {
        this.erpUserCode = erpUserCode;
        this.erpUserName = erpUserName;
        this.erpUserType = erpUserType;
        this.subUserName = subUserName;
    }

    public String getErpUserCode() {
        return erpUserCode;
    }

    public String getErpUserName() {
        return erpUserName;
    }

    public String getErpUserType() {
        return erpUserType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSubUserIdentity() {
        return subUserIdentity;
    }

    public String getSubUserName() {
        return subUserName;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setErpUserCode(String erpUserCode) {
        this.erpUserCode = erpUserCode;
    }

    public void setErpUserName(String erpUserName) {
        this.erpUserName = erpUserName;
    }

    public void setErpUserType(String erpUserType) {
        this.erpUserType = erpUserType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubUserIdentity(String subUserIdentity) {
        this.subUserIdentity = subUserIdentity;
    }

    public void setSubUserName(String subUserName) {
        this.subUserName = subUserName;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }
}
