/*
 * Serializable bean for one bill row in a flow listing. It holds bill identity, a block number,
 * material and warehouse names, outgoing dimensions, volume and weight, and a parallel set of
 * In-suffixed fields for the incoming side. The billDetailVos list holds further FlowAccount
 * objects, so one instance can act as a header whose detail lines share the same shape. Every
 * accessor is a plain field read or write with no checks, so each field is set independently of
 * the others.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializing an instance also writes every nested FlowAccount in billDetailVos. The list
 * implementation must itself be Serializable, or writing fails with NotSerializableException.
 */
public class FlowAccount implements Serializable {
    /**
     * abType is a free String, and nothing here limits its values.
     */
    private String abType;//计算方式
    /**
     * billDate and receiptDate are both Strings here, unlike BlBalance, where receiptDate is a
     * Date, so any format conversion happens outside this class.
     */
    private String billDate;//业务日期
    private String billName;//单据名称
    private String billNo;//单据编号
    private String billType;//单据类型
    private int billid;//单据id
    private String blockNo;//矿山批次
    private BigDecimal height;//实出高度
    private BigDecimal length;//实出长度
    private BigDecimal volume;//实出体积
    private BigDecimal weight;//实出重量
    private String mtlName;//物料名称
    private String mtltypeName;//物料型号
    /**
     * Has no initialiser and stays null until setBillDetailVos is called, so readers must handle a
     * null list as well as an empty one.
     */
    private List<FlowAccount> billDetailVos;
    private String receiptDate;//验收日期
    private String storageType;//存储类型
    private BigDecimal width;//实出宽度
    private String whsName;//出库仓库
    /**
     * The In-suffixed fields mirror height, length, volume, weight, width, mtlName and whsName. No
     * code ties the two sets together, so each side must be filled separately.
     */
    private BigDecimal heightIn;
    private BigDecimal lengthIn;
    private BigDecimal volumeIn;
    private BigDecimal weightIn;
    private String mtlInName;
    private String whsInName;
    private BigDecimal widthIn;

    public String getAbType() {
        return abType;
    }
    public String getBillDate() {
        return billDate;
    }
    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this object's details.
     */
    public List<FlowAccount> getBillDetailVos() {
        return billDetailVos;
    }
    public String getBillName() {
        return billName;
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
    public String getBlockNo() {
        return blockNo;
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
    public String getMtlInName() {
        return mtlInName;
    }
    public String getMtlName() {
        return mtlName;
    }
    public String getMtltypeName() {
        return mtltypeName;
    }
    public String getReceiptDate() {
        return receiptDate;
    }
    public String getStorageType() {
        return storageType;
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
    public String getWhsInName() {
        return whsInName;
    }
    public String getWhsName() {
        return whsName;
    }
    public BigDecimal getWidth() {
        return width;
    }
    public BigDecimal getWidthIn() {
        return widthIn;
    }
    public void setAbType(String abType) {
        this.abType = abType;
    }
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
    /**
     * Stores the caller's list by reference without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setBillDetailVos(List<FlowAccount> billDetailVos) {
        this.billDetailVos = billDetailVos;
    }
    public void setBillName(String billName) {
        this.billName = billName;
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
    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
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
    public void setMtlInName(String mtlInName) {
        this.mtlInName = mtlInName;
    }
    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }
    public void setMtltypeName(String mtltypeName) {
        this.mtltypeName = mtltypeName;
    }
    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }
    public void setStorageType(String storageType) {
        this.storageType = storageType;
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
    public void setWhsInName(String whsInName) {
        this.whsInName = whsInName;
    }
    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }
    public void setWidth(BigDecimal width) {
        this.width = width;
    }
    public void setWidthIn(BigDecimal widthIn) {
        this.widthIn = widthIn;
    }
}
