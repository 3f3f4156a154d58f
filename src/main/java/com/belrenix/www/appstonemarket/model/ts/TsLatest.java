/*
 * Serializable entry pairing a title with a stone id and a stock type string; all three are plain
 * fields with no checks, and stoneId reads 0 until it is set.
 */
package com.belrenix.www.appstonemarket.model.ts;

import java.io.Serializable;

public class TsLatest implements Serializable {
    private String stockType;
    private int stoneId;
    private String title;

    public String getStockType() {
        return stockType;
    }

    public int getStoneId() {
        return stoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setStoneId(int stoneId) {
        this.stoneId = stoneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
