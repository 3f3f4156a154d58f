/*
 * Holds one system user's profile, permission set, linked ERP accounts and PWMS sub-accounts in a
 * single object. Values come in through the setters and go out through the getters, and nothing is
 * computed. Two accessor pairs use names that differ from the fields behind them.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.util.List;

//和系统的用户有关系
public class SystemUser {
    private int id;
    private int pwmsUserId;
    private String userName;
    private String userPhone;
    private String inviteCode; //邀请码，通过 getJob/setJob 读写
    private String userHead;//用户头像
    private String userCode;
    private String userType;//用户类型
    private int accType; //账号类型
    private int level;  //所属级别
    private int roleId;
    private int parentId;
    private String orgName; //公司名
    private UserPermission access;//权限
    /**
     * getErpUserList returns this list reference itself, so changes made through it alter this
     * object.
     */
    private List<ErpUser> erpUserList;
    /**
     * Nothing checks that this code matches an erpUserCode in erpUserList.
     */
    private String curErpUserCode;//当前登录的账号
    private String erppassWord;//修改账号所需要的密码
    private List<PwmsUserListVo> pwmsuserList;//所有的子账号
    /**
     * This field is set independently of pwmsUserId, and nothing keeps the id and this object in
     * agreement.
     */
    private PwmsUser pwmsUser;

    public int getAccType() {
        return accType;
    }

    public UserPermission getAccess() {
        return access;
    }

    /**
     * The company name is stored in orgName, and this getter and setCompanyName are the only
     * access to it.
     */
    public String getCompanyName() {
        return orgName;
    }

    public String getCurErpUserCode() {
        return curErpUserCode;
    }

    public List<ErpUser> getErpUserList() {
        return erpUserList;
    }

    public String getErppassWord() {
        return erppassWord;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return inviteCode;
    }

    public int getLevel() {
        return level;
    }

    public int getParentId() {
        return parentId;
    }

    public PwmsUser getPwmsUser() {
        return pwmsUser;
    }

    public int getPwmsUserId() {
        return pwmsUserId;
    }

    public List<PwmsUserListVo> getPwmsuserList() {
        return pwmsuserList;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserHead() {
        return userHead;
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

    public void setCompanyName(String companyName) {
        this.orgName = companyName;
    }

    public void setCurErpUserCode(String curErpUserCode) {
        this.curErpUserCode = curErpUserCode;
    }

    public void setJob(String job) {
        this.inviteCode = job;
    }

    public void setPwmsUser(PwmsUser pwmsUser) {
        this.pwmsUser = pwmsUser;
    }

    public void setPwmsUserId(int pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }

    /**
     * This setter stores the caller's list reference, not a copy, so later changes to that list
     * show through getPwmsuserList.
     */
    public void setPwmsuserList(List<PwmsUserListVo> pwmsuserList) {
        this.pwmsuserList = pwmsuserList;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
