package com.belrenix.www.appstonemarket.model.perWms;

import java.io.Serializable;

/**
 * One row of a StoneNote: a block (stoneNo) or a slab (turnsNo, slNo) with its sizes and areas.
 */
public class StoneNoteDetail implements Serializable {
    private String stoneName;//物料名
    private String stoneType;//种类
    private String stoneNo;//荒料号
    private String turnsNo;//匝号
    private String slNo;//片号
    private double length;
    private double width;
    private double height;
    private double vaqty;//体积或实际面积
    private double weight;
    private double preVaqty;//原始面积
    private double dedVaqty;//扣尺面积

    public String getStoneName() {
        return stoneName;
    }

    public String getStoneType() {
        return stoneType;
    }

    public String getStoneNo() {
        return stoneNo;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    public String getSlNo() {
        return slNo;
    }

    public double getLength() {
        return length;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getVaqty() {
        return vaqty;
    }

    public double getWeight() {
        return weight;
    }

    public double getPreVaqty() {
        return preVaqty;
    }

    public double getDedVaqty() {
        return dedVaqty;
    }
}
