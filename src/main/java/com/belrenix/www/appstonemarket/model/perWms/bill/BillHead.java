/*
 * Holds the header of a bill as a mutable bean: its id, number, type strings, date and time
 * strings, creating, updating and checking users, a status code, two warehouse id and name pairs,
 * and totals. No method derives or validates anything, and each getter returns what the matching
 * setter last stored, or the Java default of 0 or null. Totals and the plural-named text fields
 * blockNos and mtlNames are supplied by callers, so keeping them consistent with the detail lines
 * is the caller's job.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillHead implements Serializable {
    /**
     * billid has the same name and type as the billid field of BillDtlItem. It stays 0 until set,
     * so an unsaved head and one with id 0 look alike.
     */
    private int billid;
    private String billNo;
    private String blockNos;
    /**
     * createTime, updateTime, checkTime and billDate are strings with no format checks. The
     * matching user fields are ints that stay 0 until set.
     */
    private String createTime;
    private int createUser;
    private int factoryId;
    private String factoryName;
    private String mtlNames;
    private String notes;
    private int pwmsUserId;
    /**
     * status is a bare int with no range or named constants here, so every value a caller sets is
     * kept, and an unset head reports 0.
     */
    private int status;
    private String storageType;
    private int whsId;
    private String whsName;
    private String updateTime;
    private int updateUser;
    private String billType;
    private String abType;
    private String billDate;
    private String checkTime;
    private int checkUser;
    /**
     * totalQty, totalVolume and totalWeight are stored, not summed from detail lines. A head whose
     * totals are never set reads 0, null and null.
     */
    private int totalQty;
    private BigDecimal totalVolume;
    private BigDecimal totalWeight;
    /**
     * whsInName and whsInId form a second warehouse pair beside whsName and whsId. Each field is
     * set on its own, so changing an id leaves its name unchanged.
     */
    private String whsInName;
    private int whsInId;

    public String getAbType() {
        return abType;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillType() {
        return billType;
    }

    public int getBillid() {
        return billid;
    }

    public String getBlockNos() {
        return blockNos;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public int getCheckUser() {
        return checkUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getMtlNames() {
        return mtlNames;
    }

    public String getNotes() {
        return notes;
    }

    public int getPwmsUserId() {
        return pwmsUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getStorageType() {
        return storageType;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public BigDecimal getTotalVolume() {
        return totalVolume;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public int getWhsId() {
        return whsId;
    }

    public int getWhsInId() {
        return whsInId;
    }

    public String getWhsInName() {
        return whsInName;
    }

    public String getWhsName() {
        return whsName;
    }

    public void setAbType(String abType) {
        this.abType = abType;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setBillid(int billid) {
        this.billid = billid;
    }

    public void setBlockNos(String blockNos) {
        this.blockNos = blockNos;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckUser(int checkUser) {
        this.checkUser = checkUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setMtlNames(String mtlNames) {
        this.mtlNames = mtlNames;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPwmsUserId(int pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setWhsId(int whsId) {
        this.whsId = whsId;
    }

    public void setWhsInId(int whsInId) {
        this.whsInId = whsInId;
    }

    public void setWhsInName(String whsInName) {
        this.whsInName = whsInName;
    }

    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }
}
