/*
 * Groups the three lists that make up a block's process detail: the steps reached, the fee lines
 * and the before-and-after pictures, each a separate list that the caller fills.
 */
package com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * processesList，processFeeList，processPicList的总Vo
 */

public class ProcessDetailVo implements Serializable{
    /**
     * Each list starts as an empty ArrayList, so a fresh object returns empty lists rather than
     * null, though a setter can still replace one with null.
     */
    private List<Processes> processesList = new ArrayList<>();//到达工序列表
    private List<ProcessFee> processFeeList = new ArrayList<>();//加工费明细表
    private List<ProcessPic> processPicList = new ArrayList<>();   //加工项目前后对照图

    public List<ProcessFee> getProcessFeeList() {
        return processFeeList;
    }

    public List<ProcessPic> getProcessPicList() {
        return processPicList;
    }

    public List<Processes> getProcessesList() {
        return processesList;
    }

    public void setProcessFeeList(List<ProcessFee> processFeeList) {
        this.processFeeList = processFeeList;
    }

    public void setProcessPicList(List<ProcessPic> processPicList) {
        this.processPicList = processPicList;
    }

    public void setProcessesList(List<Processes> processesList) {
        this.processesList = processesList;
    }
}
