package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of exhibition stones (exhibitionStone/query.do); the rows come under "list".
 */
public class SCStoneResult implements Serializable {
    private List<SCStoneData> list;

    public List<SCStoneData> getList() {
        return list;
    }

    public void setList(List<SCStoneData> list) {
        this.list = list;
    }
}
