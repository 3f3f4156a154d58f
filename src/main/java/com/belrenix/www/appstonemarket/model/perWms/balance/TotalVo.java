/*
 * Serializable holder for list totals: a count, two int quantity totals and two BigDecimal totals,
 * each with a plain getter and setter and no computation.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance;

import java.io.Serializable;
import java.math.BigDecimal;

public class TotalVo implements Serializable {
    private int count;
    /**
     * The int totals start at 0 and the BigDecimal totals at null, so an unset totalVaQty or
     * totalWeight must be null-checked before any arithmetic.
     */
    private int totalQty;
    private int totalTurnsQty;
    private BigDecimal totalVaQty;
    private BigDecimal totalWeight;

    public int getCount() {
        return count;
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
    public BigDecimal getTotalWeight() {
        return totalWeight;
    }
    public void setCount(int count) {
        this.count = count;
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
    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }
}
