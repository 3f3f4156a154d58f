/*
 * Holds one balance row as a mutable bean with ids and names, block and other reference numbers,
 * dimensions, several area figures, a quantity, a bill count, a frozen flag and date strings. Each
 * field has one plain getter and setter with no logic between them, so nothing is validated or
 * derived and each getter returns what was last set. It is Serializable with no declared
 * serialVersionUID, so Java computes the stream identity from the class shape, and adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance.sl;

import java.io.Serializable;
import java.math.BigDecimal;

public class SlBalance implements Serializable {

    /**
     * Area and size values are BigDecimal and start as null, while the int fields start at 0.
     * Callers reading area, dedArea, preArea, length, width or height before they are set must
     * handle null.
     */
    private BigDecimal area;
    private int billCount;
    /**
     * billDate and receiptDate are plain strings, and no format is parsed or checked here.
     */
    private String billDate;
    private String blockNo;
    private BigDecimal dedArea;
    private int did;
    private BigDecimal height;
    /**
     * isfrozen is an int, not a boolean, so any integer is accepted and kept; the class imposes no
     * 0/1 range.
     */
    private int isfrozen;
    private BigDecimal length;
    /**
     * Ids such as mtlId, mtltypeId, whsId and storeareaId are ints that default to 0. An unset id
     * reads as 0 and cannot be told apart from a real id of 0.
     */
    private int mtlId;
    private String mtlName;
    private int mtltypeId;
    private String mtltypeName;
    private BigDecimal preArea;
    private int pwmsUserId;
    private int qty;
    private String receiptDate;
    private String slNo;
    private String storageType;
    private int storeareaId;
    private String turnsNo;
    private int whsId;
    private String whsName;
    private BigDecimal width;

    /**
     * Getters hand back the stored BigDecimal reference itself. BigDecimal is immutable, so a
     * caller holding it cannot change this object's state.
     */
    public BigDecimal getArea() {
        return area;
    }

    public int getBillCount() {
        return billCount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public BigDecimal getDedArea() {
        return dedArea;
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

    public BigDecimal getPreArea() {
        return preArea;
    }

    public int getPwmsUserId() {
        return pwmsUserId;
    }

    public int getQty() {
        return qty;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getSlNo() {
        return slNo;
    }

    public String getStorageType() {
        return storageType;
    }

    public int getStoreareaId() {
        return storeareaId;
    }

    public String getTurnsNo() {
        return turnsNo;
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

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setDedArea(BigDecimal dedArea) {
        this.dedArea = dedArea;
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

    public void setPreArea(BigDecimal preArea) {
        this.preArea = preArea;
    }

    public void setPwmsUserId(int pwmsUserId) {
        this.pwmsUserId = pwmsUserId;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setStoreareaId(int storeareaId) {
        this.storeareaId = storeareaId;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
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
