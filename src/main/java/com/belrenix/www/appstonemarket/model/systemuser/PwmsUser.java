/*
 * Plain bean for a pwms account. It holds its own id, a parent id, a role as both id and name, the
 * user's name, phone, type and company, and a nested permission object. All fields have unchecked
 * getters and setters.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.io.Serializable;

/**
 * The personal-warehouse (pwms) account of a SystemUser, and a row of the pwms user list.
 */
public class PwmsUser implements Serializable {
    private int id;
    private int parentId;
    /**
     * The role id and role name are stored apart; setting one does not update the other.
     */
    private int roleId;
    private String roleName;
    private String userName;
    private String userPhone;
    private String userType;
    private String companyName;
    /**
     * Stays null until setAccess is called, so readers of getAccess must allow for null.
     */
    private PwmsUserPermission access;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserType() {
        return userType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public PwmsUserPermission getAccess() {
        return access;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAccess(PwmsUserPermission access) {
        this.access = access;
    }
}
