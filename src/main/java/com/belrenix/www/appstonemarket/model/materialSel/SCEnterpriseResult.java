package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of enterprises (enterprise/query.do); the rows come under "list".
 */
public class SCEnterpriseResult implements Serializable {
    private List<SCEnterpriseData> list;

    public List<SCEnterpriseData> getList() {
        return list;
    }

    public void setList(List<SCEnterpriseData> list) {
        this.list = list;
    }
}
