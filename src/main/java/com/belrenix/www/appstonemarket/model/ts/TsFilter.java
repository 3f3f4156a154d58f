/*
 * Serializable bag of query settings: for each of length, width, height, area and volume it pairs
 * a BigDecimal value with an int type flag, and it adds an order field and an order mode string.
 * Each getter returns exactly what its setter last stored, and the class never reads one field to
 * decide another.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;
import java.math.BigDecimal;

public class TsFilter implements Serializable {
    /**
     * Value fields start as null and type fields as 0, so an unset filter reports null next to 0;
     * callers must handle null before doing arithmetic on a value.
     */
    private BigDecimal area;
    /**
     * The type flag is independent of its value, so setting one never changes or clears the other.
     */
    private int areaType;
    private BigDecimal height;
    private int heightType;
    private BigDecimal length;
    private int lengthType;
    /**
     * Both ordering strings are stored unchecked, and whatever text is set, including null, is
     * handed back as is.
     */
    private String orderField;
    private String orderMode;
    private BigDecimal volume;
    private int volumeType;
    private BigDecimal width;
    private int widthType;


    public BigDecimal getArea() {
        return area;
    }

    public int getAreaType() {
        return areaType;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public int getHeightType() {
        return heightType;
    }

    public BigDecimal getLength() {
        return length;
    }

    public int getLengthType() {
        return lengthType;
    }

    public String getOrderField() {
        return orderField;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public int getVolumeType() {
        return volumeType;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public int getWidthType() {
        return widthType;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setHeightType(int heightType) {
        this.heightType = heightType;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setLengthType(int lengthType) {
        this.lengthType = lengthType;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setVolumeType(int volumeType) {
        this.volumeType = volumeType;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public void setWidthType(int widthType) {
        this.widthType = widthType;
    }
}
