/*
 * Holds the header of a bill as a mutable, serializable bean. It carries source and second
 * warehouse ids and names, factory, status, audit user ids and timestamps, numbering and type
 * codes, and summary totals of area, quantity and turns. It holds no collection of detail lines;
 * they refer to it only through a matching billid value. The totals are plain fields that nothing
 * in this class computes, so whoever fills the header must set them to agree with its detail
 * lines.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

public class SLBillHead implements Serializable {

    /**
     * Unset int fields read as 0, so a billid, status or createUser of 0 cannot be told apart from
     * one whose setter was never called.
     */
    private int billid;
    private int whsId;
    /**
     * whsInId and whsInName are independent of whsId and whsName, and setting an id never updates
     * its name, so an id and its name can disagree if only one is set.
     */
    private int whsInId;
    private int pwmsUserId;
    private String whsName;
    private String whsInName;
    /**
     * All dates and times here are Strings stored without parsing or format checks, so sorting
     * them as text matches time order only if the caller uses one fixed-width format throughout.
     */
    private String billDate;
    private String factoryName;
    private String notes;
    /**
     * Any int is accepted, and this class defines no allowed status values.
     */
    private int status;
    private String createTime;
    private int createUser;
    private String checkTime;
    private int checkUser;
    private int factoryId;
    private String storageType;
    /**
     * These BigDecimal totals start as null, unlike the int totals below, which start at 0, so a
     * header whose totalArea was never set returns null rather than zero.
     */
    private BigDecimal totalArea;
    private BigDecimal totalDedArea;
    private BigDecimal totalPreArea;
    /**
     * A single String that this class never splits or joins, so the format of its contents, like
     * that of mtlNames, is set entirely by whoever fills it.
     */
    private String SLockNos;
    private int totalQty;
    private String mtlNames;
    private String billNo;
    private String billType;
    private String abType;
    private String updateTime;
    private int updateUser;
    private int totalTurnsQty;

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

    public String getSLockNos() {
        return SLockNos;
    }

    public int getStatus() {
        return status;
    }

    public String getStorageType() {
        return storageType;
    }

    public BigDecimal getTotalArea() {
        return totalArea;
    }

    public BigDecimal getTotalDedArea() {
        return totalDedArea;
    }

    public BigDecimal getTotalPreArea() {
        return totalPreArea;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public int getTotalTurnsQty() {
        return totalTurnsQty;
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

    public void setSLockNos(String SLockNos) {
        this.SLockNos = SLockNos;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setTotalArea(BigDecimal totalArea) {
        this.totalArea = totalArea;
    }

    public void setTotalDedArea(BigDecimal totalDedArea) {
        this.totalDedArea = totalDedArea;
    }

    public void setTotalPreArea(BigDecimal totalPreArea) {
        this.totalPreArea = totalPreArea;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTotalTurnsQty(int totalTurnsQty) {
        this.totalTurnsQty = totalTurnsQty;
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
