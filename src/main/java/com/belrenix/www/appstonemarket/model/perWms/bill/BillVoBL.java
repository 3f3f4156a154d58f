/*
 * Bundles one BillHead with two lists of BillDtlItem as a single serializable unit. The setters
 * keep the references they are given, so later changes to a passed list show through the getters,
 * and the head and both lists are null until set.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.util.List;

public class BillVoBL implements Serializable{

    private List<BillDtlItem> billDtl;
    private List<BillDtlItem> billDtl2; // 中转单据的入库明细
    private BillHead billHead;

    public List<BillDtlItem> getBillDtl() {
        return billDtl;
    }

    public List<BillDtlItem> getBillDtl2() {
        return billDtl2;
    }

    public BillHead getBillHead() {
        return billHead;
    }

    public void setBillDtl(List<BillDtlItem> billDtl) {
        this.billDtl = billDtl;
    }

    public void setBillDtl2(List<BillDtlItem> billDtl2) {
        this.billDtl2 = billDtl2;
    }

    public void setBillHead(BillHead billHead) {
        this.billHead = billHead;
    }
}
