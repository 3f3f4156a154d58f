/*
 * Carries one row of a PWMS account list as a serializable bean with nine fields, each read and
 * written through a plain getter and setter pair without validation.
 */
package com.belrenix.www.appstonemarket.model.systemuser;

import java.io.Serializable;

//和pwms多账号有关系的

public class PwmsUserListVo implements Serializable {

    /**
     * No constructor is declared, so the default one leaves id, sysUserId and status at 0 and the
     * six text fields at null.
     */
    private int id;
    private String signingMode;//签名模式
    private int sysUserId;// 系统用户id
    private int status; //用户状态
    private String notes; //备注
    private String contactPhone;//手机
    private String userName;  //用户名
    private String companyName; //公司名
    /**
     * Kept as whatever string the setter receives; nothing here parses or formats it.
     */
    private String createTime; //创建时间



    public String getCompanyName() {
        return companyName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public String getSigningMode() {
        return signingMode;
    }

    public int getStatus() {
        return status;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSigningMode(String signingMode) {
        this.signingMode = signingMode;
    }

    /**
     * Accepts any int; no range of status codes is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
