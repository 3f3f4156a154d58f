/*
 * Holds the stock figures shown on the home page, each measure kept as a total plus its incoming
 * and outgoing parts: area, volume and weight as BigDecimal, and quantity and batch count (turns)
 * as int. The class only stores what it is given and derives nothing. It does not check that a
 * total matches its in and out parts. Each field is set and read on its own, in any order.
 */
package com.belrenix.www.appstonemarket.model.perWms.index;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 对应主页的StockCountVo对象
 */

public class StockCountVo implements Serializable{
    /**
     * The BigDecimal fields start as null while the int counts start as 0, so a caller reading a
     * partly filled summary must handle null for the decimal measures but gets zero for the
     * counts.
     */
    private BigDecimal area;//总面积
    private BigDecimal areaIn;//进货面积
    private BigDecimal areaOut;//出货面积
    /**
     * These counts are int, so a total above 2147483647 cannot be held, while the BigDecimal
     * measures have no such limit.
     */
    private int qty,qtyIn,qtyOut,turns,turnsIn,turnsOut;//数量，进货数量，出货数量，批数，进货批数，出货批数
    private BigDecimal volume,volumeIn,volumeOut,weight,weightIn,weightOut;//体积，进货体积，出货体积，重量，进货重量，出货重量

    public BigDecimal getArea() {
        return area;
    }

    public BigDecimal getAreaIn() {
        return areaIn;
    }

    public BigDecimal getAreaOut() {
        return areaOut;
    }

    public int getQty() {
        return qty;
    }

    public int getQtyIn() {
        return qtyIn;
    }

    public int getQtyOut() {
        return qtyOut;
    }

    public int getTurns() {
        return turns;
    }

    public int getTurnsIn() {
        return turnsIn;
    }

    public int getTurnsOut() {
        return turnsOut;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public BigDecimal getVolumeIn() {
        return volumeIn;
    }

    public BigDecimal getVolumeOut() {
        return volumeOut;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getWeightIn() {
        return weightIn;
    }

    public BigDecimal getWeightOut() {
        return weightOut;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setAreaIn(BigDecimal areaIn) {
        this.areaIn = areaIn;
    }

    public void setAreaOut(BigDecimal areaOut) {
        this.areaOut = areaOut;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setQtyIn(int qtyIn) {
        this.qtyIn = qtyIn;
    }

    public void setQtyOut(int qtyOut) {
        this.qtyOut = qtyOut;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public void setTurnsIn(int turnsIn) {
        this.turnsIn = turnsIn;
    }

    public void setTurnsOut(int turnsOut) {
        this.turnsOut = turnsOut;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public void setVolumeIn(BigDecimal volumeIn) {
        this.volumeIn = volumeIn;
    }

    public void setVolumeOut(BigDecimal volumeOut) {
        this.volumeOut = volumeOut;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setWeightIn(BigDecimal weightIn) {
        this.weightIn = weightIn;
    }

    public void setWeightOut(BigDecimal weightOut) {
        this.weightOut = weightOut;
    }
}
