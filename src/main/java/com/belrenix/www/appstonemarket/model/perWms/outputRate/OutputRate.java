/*
 * Describes one row of the slab output-rate page: a finished-product name and block number with
 * the block's rate, area, length, width, height and weight. Every number is a BigDecimal passed
 * through unchanged, so the class neither computes the rate from the dimensions nor rounds or
 * rescales anything.
 */
package com.belrenix.www.appstonemarket.model.perWms.outputRate;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 出板率页面对象
 */

public class OutputRate implements Serializable{
    //成品名
    private String mtlName;
    //荒料号
    private String blockNo;
    //出板率
    private BigDecimal rate;
    //面积
    private BigDecimal area;
    //长宽高
    private BigDecimal height;
    /**
     * The three dimensions are separate fields, and each may be null independently; nothing here
     * ties area or weight to them.
     */
    private BigDecimal length;
    private BigDecimal width;
    //重量
    private BigDecimal weight;

    public BigDecimal getArea() {
        return area;
    }

    public String getBlockNo() {
        return blockNo;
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

    public BigDecimal getRate() {
        return rate;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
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

    /**
     * The rate is kept with whatever scale and precision the caller's BigDecimal had.
     */
    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }
}
