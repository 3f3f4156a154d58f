/*
 * Serializable detail row for one stone entry, holding block and turn numbers, a turn quantity,
 * length, width, height, volume, weight, three area figures and a warehouse name. Every field
 * starts at 0, a BigDecimal zero or an empty string, so getters return null only if a setter was
 * given null. The fields are independent: setting length, width or height does not recompute
 * volume or any area.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;
import java.math.BigDecimal;

public class TsInventoryDet implements Serializable {
    private int id = 0;
    private String stoneType = "";
    private String blockNo = "";
    private String turnNo = "";
    private int turnQty = 0;
    /**
     * Zeros are built from the string "0", which gives scale 0; BigDecimal.equals also compares
     * scale, so new BigDecimal("0.00").equals(getLength()) is false while compareTo returns 0,
     * which makes compareTo the check to use for zero.
     */
    private BigDecimal length = new BigDecimal("0");
    private BigDecimal width = new BigDecimal("0");
    private BigDecimal height = new BigDecimal("0");
    private BigDecimal volume = new BigDecimal("0");
    private BigDecimal weight = new BigDecimal("0");
    /**
     * The three area fields are stored separately and no method derives one from the others, so
     * any relation between them is kept only by whatever code sets them.
     */
    private BigDecimal preArea = new BigDecimal("0");
    private BigDecimal dedArea = new BigDecimal("0");
    private BigDecimal area = new BigDecimal("0");
    private String warehouseName = "";

    public BigDecimal getArea() {
        return area;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public BigDecimal getDedArea() {
        return dedArea;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getLength() {
        return length;
    }

    public BigDecimal getPreArea() {
        return preArea;
    }

    public String getStoneType() {
        return stoneType;
    }

    public String getTurnNo() {
        return turnNo;
    }

    public int getTurnQty() {
        return turnQty;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public String getWarehouseName() {
        return warehouseName;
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

    public void setDedArea(BigDecimal dedArea) {
        this.dedArea = dedArea;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setPreArea(BigDecimal preArea) {
        this.preArea = preArea;
    }

    public void setStoneType(String stoneType) {
        this.stoneType = stoneType;
    }

    public void setTurnNo(String turnNo) {
        this.turnNo = turnNo;
    }

    public void setTurnQty(int turnQty) {
        this.turnQty = turnQty;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }
}
