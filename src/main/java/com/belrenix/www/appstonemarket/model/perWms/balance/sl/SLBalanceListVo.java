/*
 * Serializable bean for one stock balance row, carrying blockNo, slNo and turnsNo, names,
 * dimensions and area, a count, a turns quantity, three total fields, and two lists of SlBalance
 * details. Both lists start as empty ArrayLists, so details can be added to a new instance at once
 * without a null check. The setters, however, replace the lists with whatever is passed, including
 * null. Nothing here sums the details into totalQty, totalTurnsQty or totalVaQty; those totals
 * hold only what a caller sets.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance.sl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing a row also writes both detail lists, so their SlBalance elements must be
 * Serializable as well.
 */
public class SLBalanceListVo implements Serializable {
    private String blockNo;
    /**
     * signId is the only boxed Integer among the ids, so it can be null, and unboxing it into an
     * int then throws NullPointerException.
     */
    private Integer signId;//标识
    private int qty;//实存数量
    private BigDecimal length;//长度
    private BigDecimal width;//宽度
    private BigDecimal height;//高度
    private BigDecimal area;//面板
    private int whsId;//仓库id
    private String whsName;//仓库名称
    private int mtlId;//物料id
    private String mtlName;//物料名称
    private int mtltypeId;//物料类型id
    private String mtltypeName;//物料类型 镭雕号
    private String slNo;//石料编号
    private String turnsNo;//码放编号
    private int billCount;//开单数量
    private int did;
    private String billDate;//业务日期
    private int turnsQty;//码放，一个码放由很多块石料组成
    /**
     * totalQty and totalTurnsQty are ints starting at 0. totalVaQty is a BigDecimal starting at
     * null, so it needs a null check before anything is added to it.
     */
    private int totalQty;
    private int totalTurnsQty;
    private BigDecimal totalVaQty;//面板总和
    /**
     * slBalance and billDetailVos hold the same element type but are separate lists, so adding to
     * one does not affect the other.
     */
    private List<SlBalance> slBalance = new ArrayList<>();//石料库存详情
    private List<SlBalance> billDetailVos = new ArrayList<>();//石料库存详情
    public BigDecimal getArea() {
        return area;
    }
    public int getBillCount() {
        return billCount;
    }
    public String getBillDate() {
        return billDate;
    }
    /**
     * Returns the live list, not a copy, so callers can append details through it.
     */
    public List<SlBalance> getBillDetailVos() {
        return billDetailVos;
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
    public int getQty() {
        return qty;
    }
    public Integer getSignId() {
        return signId;
    }
    public List<SlBalance> getSlBalance() {
        return slBalance;
    }
    public String getSlNo() {
        return slNo;
    }
    public int getTotalQty() {
        return totalQty;
    }
    public int getTotalTurnsQty() {
        return totalTurnsQty;
    }
    public BigDecimal getTotalVaQty() {
        return totalVaQty;
    }
    public String getTurnsNo() {
        return turnsNo;
    }
    public int getTurnsQty() {
        return turnsQty;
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
    /**
     * Replaces the initial empty list with the caller's list by reference. After a null argument,
     * getBillDetailVos returns null rather than an empty list.
     */
    public void setBillDetailVos(List<SlBalance> billDetailVos) {
        this.billDetailVos = billDetailVos;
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
    public void setQty(int qty) {
        this.qty = qty;
    }
    public void setSignId(Integer signId) {
        this.signId = signId;
    }
    /**
     * setSlBalance behaves the same way for slBalance.
     */
    public void setSlBalance(List<SlBalance> slBalance) {
        this.slBalance = slBalance;
    }
    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }
    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }
    public void setTotalTurnsQty(int totalTurnsQty) {
        this.totalTurnsQty = totalTurnsQty;
    }
    public void setTotalVaQty(BigDecimal totalVaQty) {
        this.totalVaQty = totalVaQty;
    }
    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }
    public void setTurnsQty(int turnsQty) {
        this.turnsQty = turnsQty;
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
