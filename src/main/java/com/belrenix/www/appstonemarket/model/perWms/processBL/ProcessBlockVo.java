/*
 * Summarises one processed block for the process-status list: its detail id, block number, factory
 * customer, product and variety names, dimensions, weight, volume, and the name and sequence
 * number of the latest process step it reached. The object only stores these values. The latest
 * step is whatever the caller sets, and no list of steps is kept here.
 */
package com.belrenix.www.appstonemarket.model.perWms.processBL;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 工艺加工产品状况的Vo对象
 */

public class ProcessBlockVo implements Serializable{
    /**
     * Held as an int, so an object whose id was never set reports 0; ProcessFee and Processes
     * carry a field of the same name.
     */
    private int billdtlid;//id
    private String blockNo;//荒料号
    private String factoryName;//工厂客户
    private String mtlName;//品名
    private BigDecimal width;//宽
    private BigDecimal height;//高
    private BigDecimal length;//长
    private BigDecimal weight;//重量
    /**
     * Volume is stored as given and is not computed from width, height and length.
     */
    private BigDecimal volume;//体积
    private String mtltypeName;//品种名
    private String processName;//最新工序
    /**
     * This number and processName are set by separate calls, so nothing here keeps them consistent
     * with each other.
     */
    private int processStatus;//最新工序的序号

    public int getBilldtlid() {
        return billdtlid;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public BigDecimal getLength() {
        return length;
    }

    public String getMtlName() {
        return mtlName;
    }

    public String getMtltypeName() {
        return mtltypeName;
    }

    public String getProcessName() {
        return processName;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setMtltypeName(String mtltypeName) {
        this.mtltypeName = mtltypeName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }
}
