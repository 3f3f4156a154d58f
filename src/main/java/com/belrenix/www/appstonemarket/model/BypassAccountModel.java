/*
 * Read-only serializable view of an account: five strings, two int statuses and a UserPermission,
 * exposed through getters only.
 */
package com.belrenix.www.appstonemarket.model;

import com.belrenix.www.appstonemarket.model.systemuser.UserPermission;

import java.io.Serializable;

public class BypassAccountModel implements Serializable{
    /**
     * No setter or constructor writes these package-private fields, so only same-package code or
     * reflection can fill them; until then strings read null and ints read 0.
     */
    String childId,mobilePhone,photo,userIdentity,userName;
    int erpUserStatus,status;
    /**
     * Serializing this object also serializes acc when it is non-null, which fails unless
     * UserPermission is itself Serializable.
     */
    UserPermission acc;

    public UserPermission getAcc() {
        return acc;
    }

    public String getChildId() {
        return childId;
    }

    public int getErpUserStatus() {
        return erpUserStatus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStatus() {
        return status;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUserName() {
        return userName;
    }
}
