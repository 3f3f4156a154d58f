/*
 * Holds one line of a block's processing-fee table: its id, the id of the block detail it belongs
 * to, a fee name, a unit price, a quantity and a total.
 */
package com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * processFeeList的加工费明细表的Vo对象
 */

public class ProcessFee implements Serializable{
    private int id;//加工费id
    private int billdtlid;//荒料单id标识
    private String name;//加工费名称
    private BigDecimal price;//加工单价
    private BigDecimal amount;//总数量
    /**
     * The total is stored as given, not computed from price times amount. For example, a price of
     * 12.5 and an amount of 4 yield 50 here only if the caller sets 50.
     */
    private BigDecimal money;//合计

    public BigDecimal getAmount() {
        return amount;
    }

    public int getBilldtlid() {
        return billdtlid;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
