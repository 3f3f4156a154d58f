/*
 * Carries one detail line of a bill as a mutable bean, with the owning billid and its own
 * billdtlid, quantity, dimensions, volume, weight, and classification ids and names. Most measured
 * or classified attributes come in two copies, a plain one and one with an In suffix, each behind
 * its own getter and setter, and no code here ties the two together. Nothing is computed or
 * checked, and each setter stores its argument as given.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 单据明细表信息对象
 *
 */
public class BillDtlItem implements Serializable {
    /**
     * billdtlid and billid default to 0 until set, so a freshly built item carries no bill link.
     * billid shares its name and int type with the billid field of BillHead.
     */
    private int billdtlid;
    private int billid;
    private String blockNo;
    private int did;
    private BigDecimal height;
    private BigDecimal heightIn;
    /**
     * Each dimension exists as a plain field and an In field, such as length and lengthIn. Setting
     * one leaves the other unchanged, so code that copies an item must copy both to keep them in
     * step.
     */
    private BigDecimal length;
    private BigDecimal lengthIn;
    private int mtlId;
    private int mtlInId;
    private String mtlName;
    private String mtlInName;//品名
    private int mtltypeId;
    private int mtltypeInId;
    private String mtltypeName;
    private String mtltypeInName;//花色
    private int qty;
    private String receiptDate;
    private String storageType;
    /**
     * storeareaId and storeareaInId start at -1 rather than the int default 0. A new item reports
     * -1 from both getters until a store area is set, while whsId, mtlId and the other ids report
     * 0.
     */
    private int storeareaId = -1;
    private int storeareaInId = -1;
    /**
     * storeareaName has no In counterpart, so only one store-area name is kept even when the two
     * store-area ids differ.
     */
    private String storeareaName;
    /**
     * volume and weight are stored values, not derived from the dimensions. For example, setting
     * length to 2 and width to 3 leaves volume null until setVolume is called.
     */
    private BigDecimal volume;
    private BigDecimal volumeIn;
    private BigDecimal weight;
    private BigDecimal weightIn;

    private int whsId;
    private BigDecimal width;
    private BigDecimal widthIn;

    public int getBilldtlid() {
        return billdtlid;
    }

    public int getBillid() {
        return billid;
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

    public int getQty() {
        return qty;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getStorageType() {
        return storageType;
    }

    public int getStoreareaId() {
        return storeareaId;
    }
    public int getStoreareaInId() {
        return storeareaInId;
    }

    public String getStoreareaName() {
        return storeareaName;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public BigDecimal getVolumeIn() {
        return volumeIn;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getWeightIn() {
        return weightIn;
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

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setBillid(int billid) {
        this.billid = billid;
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

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    /**
     * Any int is accepted here, including -1, so an explicitly stored -1 cannot be told apart from
     * the initial value.
     */
    public void setStoreareaId(int storeareaId) {
        this.storeareaId = storeareaId;
    }

    public void setStoreareaInId(int storeareaInId) {
        this.storeareaInId = storeareaInId;
    }

    public void setStoreareaName(String storeareaName) {
        this.storeareaName = storeareaName;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setVolumeIn(BigDecimal volumeIn) {
        this.volumeIn = volumeIn;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setWeightIn(BigDecimal weightIn) {
        this.weightIn = weightIn;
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
