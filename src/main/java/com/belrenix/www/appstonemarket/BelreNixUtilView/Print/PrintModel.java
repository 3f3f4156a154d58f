/*
 * Holds the header of a printed document (owner, outbound number, date, type and two numeric
 * totals) together with the PrintBlockModel rows printed under it. The totals arrive as doubles
 * and are not computed from the rows here, so keeping them in step with the list is up to whoever
 * builds the model.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.Print;

import java.util.List;

/**
 * <p>WMS 打印模板</p>
 */

public class PrintModel {
    String ownerName;
    String outbountNo;
    String outDate;
    String outType;
    double totalQty;
    double sumVaqty;
    /**
     * Stored as the reference passed in, with no copy, so the getter returns that same list and
     * later changes to it by the caller show up here.
     */
    List<PrintBlockModel> blocks;


    int pageNum;
    String erpOutboundNo;


    /**
     * Sets seven fields from its arguments and assigns no others.
     */
    public PrintModel(String ownerName, String outbountNo, String outDate, String outType, double totalQty, double sumVaqty, List<PrintBlockModel> blocks) {
        this.ownerName = ownerName;
        this.outbountNo = outbountNo;
        this.outDate = outDate;
        this.outType = outType;
        this.totalQty = totalQty;
        this.sumVaqty = sumVaqty;
        this.blocks = blocks;
    }
    /**
     * Returns the stored rows list itself.
     */
    public List<PrintBlockModel> getBolcks() {
        return blocks;
    }

    public String getErpOutbountNo() {
        return erpOutboundNo;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getOutType() {
        return outType;
    }

    public String getOutbountNo() {
        return outbountNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public double getSumVaqty() {
        return sumVaqty;
    }

    public double getTotalQty() {
        return totalQty;
    }

    public void setBolcks(List<PrintBlockModel> bolcks) {
        this.blocks = bolcks;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public void setOutbountNo(String outbountNo) {
        this.outbountNo = outbountNo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSumVaqty(double sumVaqty) {
        this.sumVaqty = sumVaqty;
    }

    public void setTotalQty(double totalQty) {
        this.totalQty = totalQty;
    }
}
