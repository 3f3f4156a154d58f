/*
 * Serializable holder of blockNo, mtlName, billCount and mtlId, without getters or setters.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance;

import java.io.Serializable;

public class BillFlowVo implements Serializable {
    private String blockNo;
    private String mtlName;
    private int billCount;
    private int mtlId;

}
