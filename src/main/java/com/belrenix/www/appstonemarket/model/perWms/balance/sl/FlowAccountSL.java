/*
 * Serializable bean for one bill row with its measures, shaped like FlowAccount plus the area,
 * dedArea and preArea values and slNo and turnsNo. Each outgoing measure has an In-suffixed twin
 * for the incoming side. billDetailVos nests further FlowAccountSL objects, so one instance can
 * serve as a header holding detail lines of the same type. It does not extend FlowAccount, so the
 * shared fields are separate declarations, and code typed to FlowAccount cannot accept it. Every
 * getter and setter reads or writes one field, with no checks or derived results.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance.sl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializing an instance also writes every nested detail in billDetailVos, so the list
 * implementation must be Serializable or writing fails with NotSerializableException.
 */
public class FlowAccountSL implements Serializable {
    private String abType;
    /**
     * area, dedArea and preArea each have an In twin. Nothing here subtracts dedArea or preArea
     * from area, so any net figure must be computed by the caller.
     */
    private BigDecimal area;
    private BigDecimal areaIn;
    private String billDate;//业务日期
    private String billName;//单据名称
    private String billNo;//单据编号
    private String billType;//单据类型
    /**
     * billid is a primitive int, so an unset bill id reads 0 rather than null.
     */
    private int billid;//单据id
    private String blockNo;//矿山批次
    private BigDecimal dedArea;//扣减板材
    private BigDecimal dedAreaIn;//扣减板材
    private BigDecimal height;//实出高度
    private BigDecimal length;//实出长度
    private BigDecimal volume;//实出体积
    private BigDecimal weight;//实出重量
    private String mtlName;//物料名称
    private String mtltypeName;//物料型号
    private BigDecimal preArea;//预扣板材
    private BigDecimal preAreaIn;//预扣板材
    /**
     * receiptDate and billDate are Strings, so no date parsing or ordering happens here. Comparing
     * them as dates requires converting them first.
     */
    private String receiptDate;//验收日期
    /**
     * Together with the area group, slNo and turnsNo are the fields with no counterpart in
     * FlowAccount.
     */
    private String slNo;//石料编号
    private String storageType;//存储类型
    private String turnsNo;//码放编号
    private BigDecimal width;//实出宽度
    private String whsName;//出库仓库
    /**
     * The In-suffixed fields from here down mirror the outgoing measures and names above. Each
     * must be set on its own, since no setter fills both sides.
     */
    private BigDecimal heightIn;
    private BigDecimal lengthIn;
    private BigDecimal volumeIn;
    private BigDecimal weightIn;
    private String mtlInName;
    private String whsInName;
    private BigDecimal widthIn;
    /**
     * Declared without an initialiser, so it stays null until setBillDetailVos is called. This
     * differs from SLBalanceListVo, whose lists start as empty ArrayLists.
     */
    private List<FlowAccountSL> billDetailVos;


    public String getAbType() {
        return abType;
    }
    public BigDecimal getArea() {
        return area;
    }
    public BigDecimal getAreaIn() {
        return areaIn;
    }
    public String getBillDate() {
        return billDate;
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
    public BigDecimal getDedArea() {
        return dedArea;
    }
    public BigDecimal getDedAreaIn() {
        return dedAreaIn;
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
    public BigDecimal getPreArea() {
        return preArea;
    }
    public BigDecimal getPreAreaIn() {
        return preAreaIn;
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
    public String getTurnsNo() {
        return turnsNo;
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
    public void setArea(BigDecimal area) {
        this.area = area;
    }
    public void setAreaIn(BigDecimal areaIn) {
        this.areaIn = areaIn;
    }
    public void setBillDate(String billDate) {
        this.billDate = billDate;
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
    public void setDedArea(BigDecimal dedArea) {
        this.dedArea = dedArea;
    }
    public void setDedAreaIn(BigDecimal dedAreaIn) {
        this.dedAreaIn = dedAreaIn;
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
    public void setPreArea(BigDecimal preArea) {
        this.preArea = preArea;
    }
    public void setPreAreaIn(BigDecimal preAreaIn) {
        this.preAreaIn = preAreaIn;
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
    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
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

    /**
     * Returns the live list, so callers that add details through it change this object directly.
     */
    public List<FlowAccountSL> getBillDetailVos() {
        return billDetailVos;
    }

    /**
     * Keeps the given list by reference, and passing null returns the details to the uninitialised
     * state.
     */
    public void setBillDetailVos(List<FlowAccountSL> billDetailVos) {
        this.billDetailVos = billDetailVos;
    }


}
