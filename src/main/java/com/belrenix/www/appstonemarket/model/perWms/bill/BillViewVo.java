/*
 * Holds one row of a bill list as a mutable bean: the id and type strings, bill number and date, a
 * status code, totals for quantity, turns, volume, weight and area, and a warehouse string. Every
 * total is stored as set, not computed, and reads 0 or null until set.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillViewVo implements Serializable {
    private int billid ;
    private String billType;
    private String abType;
    private String billNo ;
    private String billDate ;
    private String mtlNames;
    /**
     * status is a bare int with no constants or checks here, matching the int status kept in
     * BillHead.
     */
    private int status;
    private int totalQty;   // 总件数
    /**
     * totalTurns and totalArea have no counterpart in BillHead, so a row filled only from a head
     * leaves them at 0 and null.
     */
    private int totalTurns;
    private BigDecimal totalVolume; // 总体积
    private BigDecimal totalWeight; // 总重量
    private BigDecimal totalArea; // 总面积
    private String warehouse; // 中转仓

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

    public String getMtlNames() {
        return mtlNames;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getTotalArea() {
        return totalArea;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public int getTotalTurns() {
        return totalTurns;
    }

    public BigDecimal getTotalVolume() {
        return totalVolume;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    /**
     * warehouse is a single string with no id beside it, unlike the warehouse id and name pairs
     * kept in BillHead.
     */
    public String getWarehouse() {
        return warehouse;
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

    public void setMtlNames(String mtlNames) {
        this.mtlNames = mtlNames;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalArea(BigDecimal totalArea) {
        this.totalArea = totalArea;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTotalTurns(int totalTurns) {
        this.totalTurns = totalTurns;
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
