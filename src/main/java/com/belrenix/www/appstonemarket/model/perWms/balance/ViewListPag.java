package com.belrenix.www.appstonemarket.model.perWms.balance;

import java.io.Serializable;
import java.util.List;

/**
 * One page of block balance rows: the rows, their totals and the number of rows in all.
 */
public class ViewListPag implements Serializable {
    private List<BlBalance> list;
    private TotalVo total;
    private int count;

    public List<BlBalance> getList() {
        return list;
    }

    public TotalVo getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
