/*
 * Holds one detail line of a bill as a mutable, serializable bean. It carries ids that tie the
 * line to a bill and a warehouse, material and material-type ids with their names, a quantity, and
 * BigDecimal measurements with paired In variants. It also has eight per-side deduction values and
 * text fields for storage, dates and numbering. It has no behaviour beyond field access, so
 * nothing here derives one value from another: area is not recomputed from height, width and
 * length, and whoever fills the object must keep those values consistent. Its only link to a bill
 * head is the shared billid value.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every accessor reads or writes one field directly, with no validation or null check, so a setter
 * accepts negative quantities, null measurements and empty strings alike.
 */
public class SLBillDtlItem implements Serializable {

    /**
     * Primitive int ids default to 0 before their setter runs, so an unset id cannot be told apart
     * from a real id of 0.
     */
    private int did;
    private int billdtlid;
    private int billid;
    private int whsId;
    private int mtltypeId;
    private String mtltypeName;
    /**
     * Each In field is a separate value with its own accessor and is never copied from its
     * counterpart, so setting mtltypeId leaves mtltypeInId unchanged.
     */
    private int mtltypeInId;
    private String mtltypeInName;
    private int mtlId;
    private String mtlName;
    /**
     * No range check is made: setQty(-3) stores -3 as is.
     */
    private int qty;
    /**
     * BigDecimal fields start as null and their getters return the stored instance, so callers
     * must handle null before doing arithmetic. Compare values with compareTo rather than equals,
     * because equals also compares scale: 1.5 and 1.50 are unequal by equals, but compareTo
     * returns 0.
     */
    private BigDecimal area;
    private BigDecimal height;
    private BigDecimal width;
    private BigDecimal length;
    private BigDecimal dedAreaIn;
    private BigDecimal dedArea;
    private BigDecimal preAreaIn;
    private BigDecimal preArea;
    private BigDecimal areaIn;
    private BigDecimal heightIn;
    private BigDecimal widthIn;
    private BigDecimal lengthIn;
    /**
     * Four length-side and four width-side deduction values are stored independently, and nothing
     * here sums them into dedArea or dedAreaIn.
     */
    private BigDecimal dedLengthOne;
    private BigDecimal dedLengthTwo;
    private BigDecimal dedLengthThree;
    private BigDecimal dedLengthFour;
    private BigDecimal dedWidthOne;
    private BigDecimal dedWidthTwo;
    private BigDecimal dedWidthThree;
    private BigDecimal dedWidthFour;
    private String storageType;
    /**
     * Defaults to -1 rather than 0, so getStoreareaId returns -1 on a line where setStoreareaId
     * was never called, which tells it apart from a line assigned to id 0.
     */
    private int storeareaId = -1;
    private String storeareaName;
    private int storeareaInId = -1;
    /**
     * Kept as a String with no parsing, so any text, including one that is not a valid date, is
     * stored as given.
     */
    private String receiptDate;
    private String blockNo;
    private String turnsNo;
    private int mtlInId;
    private String mtlInName;
    /**
     * JavaBeans introspection derives the property name SLockNo from getSLockNo, because a name
     * whose first two letters are uppercase is not decapitalized, so it stays a separate property
     * from slNo below.
     */
    private String SLockNo;
    private String slNo;

    public BigDecimal getArea() {
        return area;
    }

    public BigDecimal getAreaIn() {
        return areaIn;
    }

    public int getBilldtlid() {
        return billdtlid;
    }

    public int getBillid() {
        return billid;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public BigDecimal getDedArea() {
        return dedArea;
    }

    public BigDecimal getDedAreaIn() {
        return dedAreaIn;
    }

    public BigDecimal getDedLengthFour() {
        return dedLengthFour;
    }

    public BigDecimal getDedLengthOne() {
        return dedLengthOne;
    }

    public BigDecimal getDedLengthThree() {
        return dedLengthThree;
    }

    public BigDecimal getDedLengthTwo() {
        return dedLengthTwo;
    }

    public BigDecimal getDedWidthFour() {
        return dedWidthFour;
    }

    public BigDecimal getDedWidthOne() {
        return dedWidthOne;
    }

    public BigDecimal getDedWidthThree() {
        return dedWidthThree;
    }

    public BigDecimal getDedWidthTwo() {
        return dedWidthTwo;
    }

    public int getDid() {
        return did;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public BigDecimal getHeightIn() {
        return heightIn;
    }

    public BigDecimal getLength() {
        return length;
    }

    public BigDecimal getLengthIn() {
        return lengthIn;
    }

    public int getMtlId() {
        return mtlId;
    }

    public int getMtlInId() {
        return mtlInId;
    }

    public String getMtlInName() {
        return mtlInName;
    }

    public String getMtlName() {
        return mtlName;
    }

    public int getMtltypeId() {
        return mtltypeId;
    }

    public int getMtltypeInId() {
        return mtltypeInId;
    }

    public String getMtltypeInName() {
        return mtltypeInName;
    }

    public String getMtltypeName() {
        return mtltypeName;
    }

    public BigDecimal getPreArea() {
        return preArea;
    }

    public BigDecimal getPreAreaIn() {
        return preAreaIn;
    }

    public int getQty() {
        return qty;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getSLockNo() {
        return SLockNo;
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

    public String getStoreareaName() {
        return storeareaName;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    public int getWhsId() {
        return whsId;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public BigDecimal getWidthIn() {
        return widthIn;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setAreaIn(BigDecimal areaIn) {
        this.areaIn = areaIn;
    }

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setBillid(int billid) {
        this.billid = billid;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setDedArea(BigDecimal dedArea) {
        this.dedArea = dedArea;
    }

    public void setDedAreaIn(BigDecimal dedAreaIn) {
        this.dedAreaIn = dedAreaIn;
    }

    public void setDedLengthFour(BigDecimal dedLengthFour) {
        this.dedLengthFour = dedLengthFour;
    }

    public void setDedLengthOne(BigDecimal dedLengthOne) {
        this.dedLengthOne = dedLengthOne;
    }

    public void setDedLengthThree(BigDecimal dedLengthThree) {
        this.dedLengthThree = dedLengthThree;
    }

    public void setDedLengthTwo(BigDecimal dedLengthTwo) {
        this.dedLengthTwo = dedLengthTwo;
    }

    public void setDedWidthFour(BigDecimal dedWidthFour) {
        this.dedWidthFour = dedWidthFour;
    }

    public void setDedWidthOne(BigDecimal dedWidthOne) {
        this.dedWidthOne = dedWidthOne;
    }

    public void setDedWidthThree(BigDecimal dedWidthThree) {
        this.dedWidthThree = dedWidthThree;
    }

    public void setDedWidthTwo(BigDecimal dedWidthTwo) {
        this.dedWidthTwo = dedWidthTwo;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setHeightIn(BigDecimal heightIn) {
        this.heightIn = heightIn;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setLengthIn(BigDecimal lengthIn) {
        this.lengthIn = lengthIn;
    }

    public void setMtlId(int mtlId) {
        this.mtlId = mtlId;
    }

    public void setMtlInId(int mtlInId) {
        this.mtlInId = mtlInId;
    }

    public void setMtlInName(String mtlInName) {
        this.mtlInName = mtlInName;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setMtltypeId(int mtltypeId) {
        this.mtltypeId = mtltypeId;
    }

    public void setMtltypeInId(int mtltypeInId) {
        this.mtltypeInId = mtltypeInId;
    }

    public void setMtltypeInName(String mtltypeInName) {
        this.mtltypeInName = mtltypeInName;
    }

    public void setMtltypeName(String mtltypeName) {
        this.mtltypeName = mtltypeName;
    }

    public void setPreArea(BigDecimal preArea) {
        this.preArea = preArea;
    }

    public void setPreAreaIn(BigDecimal preAreaIn) {
        this.preAreaIn = preAreaIn;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setSLockNo(String SLockNo) {
        this.SLockNo = SLockNo;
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

    public void setStoreareaName(String storeareaName) {
        this.storeareaName = storeareaName;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }

    public void setWhsId(int whsId) {
        this.whsId = whsId;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public void setWidthIn(BigDecimal widthIn) {
        this.widthIn = widthIn;
    }
}
