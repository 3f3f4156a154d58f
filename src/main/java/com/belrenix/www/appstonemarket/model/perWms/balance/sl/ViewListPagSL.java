package com.belrenix.www.appstonemarket.model.perWms.balance.sl;

import com.belrenix.www.appstonemarket.model.perWms.balance.TotalVo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of slab balance rows: the rows, their totals and the number of rows in all.
 */
public class ViewListPagSL implements Serializable {
    private List<SLBalanceListVo> list;
    private TotalVo total;
    private int count;

    public List<SLBalanceListVo> getList() {
        return list;
    }

    public TotalVo getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
