/*
 * Serializable bean for one stock balance row: identifiers, names, dimensions, weight, quantity
 * and dates, each in a private field with a plain getter and setter. Nothing is computed or
 * validated. Each setter stores exactly what it is given and each getter returns it, so callers
 * may fill and read the fields in any order.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and forms serialized earlier then fail to load.
 */
public class BlBalance implements Serializable {
    /**
     * The int fields start at 0 and the BigDecimal, String and Date fields start at null. A row
     * whose qty or billCount was never set therefore reads 0, which cannot be told from a real
     * zero.
     */
    private int billCount;
    private String billDate;
    private String billType;
    private String blockNo;
    private int did;
    /**
     * Each BigDecimal measure stays null until set, so arithmetic on a getter result needs a null
     * check first.
     */
    private BigDecimal height;
    /**
     * isfrozen is an int rather than a boolean, and no range of values is enforced here.
     */
    private int isfrozen;
    private BigDecimal length;
    private int mtlId;
    private String mtlName;
    private int mtltypeId;
    private String mtltypeName;
    private int pwmsUserId;
    private int qty;
    /**
     * receiptDate is a java.util.Date while billDate is a String, so the two dates arrive in
     * different forms and are neither converted nor compared here.
     */
    private Date receiptDate;
    private String storageType;
    private int storeareaId;
    private BigDecimal volume;
    private BigDecimal weight;
    private int whsId;
    private String whsName;
    private BigDecimal width;

    public int getBillCount() {
        return billCount;
    }
    public String getBillDate() {
        return billDate;
    }
    public String getBillType() {
        return billType;
    }
    public String getBlockNo() {
        return blockNo;
    }
    public int getDid() {
        return did;
    }
    public BigDecimal getHeight() {
        return height;
    }
    public int getIsfrozen() {
        return isfrozen;
    }
    public BigDecimal getLength() {
        return length;
    }
    public int getMtlId() {
        return mtlId;
    }
    public String getMtlName() {
        return mtlName;
    }
    public int getMtltypeId() {
        return mtltypeId;
    }
    public String getMtltypeName() {
        return mtltypeName;
    }
    public int getPwmsUserId() {
        return pwmsUserId;
    }
    public int getQty() {
        return qty;
    }
    public Date getReceiptDate() {
        return receiptDate;
    }
    public String getStorageType() {
        return storageType;
    }
    public int getStoreareaId() {
        return storeareaId;
    }
    public BigDecimal getVolume() {
        return volume;
    }
    public BigDecimal getWeight() {
        return weight;
    }
    public int getWhsId() {
        return whsId;
    }
    public String getWhsName() {
        return whsName;
    }
    public BigDecimal getWidth() {
        return width;
    }
    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
    public void setBillType(String billType) {
        this.billType = billType;
    }
    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }
    public void setDid(int did) {
        this.did = did;
    }
    public void setHeight(BigDecimal height) {
        this.height = height;
    }
    public void setIsfrozen(int isfrozen) {
        this.isfrozen = isfrozen;
    }
    public void setLength(BigDecimal length) {
        this.length = length;
    }
    public void setMtlId(int mtlId) {
        this.mtlId = mtlId;
    }
    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }
    public void setMtltypeId(int mtltypeId) {
        this.mtltypeId = mtltypeId;
    }
    public void setMtltypeName(String mtltypeName) {
        this.mtltypeName = mtltypeName;
    }
    public void setPwmsUserId(int pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }
    public void setQty(int qty) {
        this.qty = qty;
    }
    /**
     * Keeps the caller's Date reference rather than a copy, and getReceiptDate hands back that
     * same object, so mutating it afterwards changes this row too.
     */
    public void setReceiptDate(Date receiptDate) {
        this.receiptDate = receiptDate;
    }
    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }
    public void setStoreareaId(int storeareaId) {
        this.storeareaId = storeareaId;
    }
    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
    public void setWhsId(int whsId) {
        this.whsId = whsId;
    }
    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }
    public void setWidth(BigDecimal width) {
        this.width = width;
    }
}
