/*
 * Pairs an SLBillHead with two SLBillDtlItem lists, in the same shape as BillVoBL. The setters
 * store the references given, so the head and both lists are null until set and are shared with
 * the caller.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.util.List;

public class BillVoSL implements Serializable{
    private List<SLBillDtlItem> billDtl;
    private List<SLBillDtlItem> billDtl2;
    private SLBillHead billHead;

    public List<SLBillDtlItem> getBillDtl() {
        return billDtl;
    }

    public List<SLBillDtlItem> getBillDtl2() {
        return billDtl2;
    }

    public SLBillHead getBillHead() {
        return billHead;
    }

    public void setBillDtl(List<SLBillDtlItem> billDtl) {
        this.billDtl = billDtl;
    }

    public void setBillDtl2(List<SLBillDtlItem> billDtl2) {
        this.billDtl2 = billDtl2;
    }

    public void setBillHead(SLBillHead billHead) {
        this.billHead = billHead;
    }
}
