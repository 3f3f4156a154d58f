/*
 * Records one process step a product has reached: the step id, the product's detail id, the step
 * name, its processing time as text and its sequence number.
 */
package com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl;

import java.io.Serializable;

/**
 * 工艺加工产品状况，要用到的到达工序，processesList的Vo对象
 */

public class Processes implements Serializable{
    private int id;//到达工序id
    private int billdtlid;//（产品id）标志位
    private String processName;//工序名
    private String processTime;//加工时间
    /**
     * The sequence number is a plain int with no ordering enforced here, so a list of these
     * objects keeps whatever order the caller adds them in.
     */
    private int processStatus;//工序序号

    public int getBilldtlid() {
        return billdtlid;
    }

    public int getId() {
        return id;
    }

    public String getProcessName() {
        return processName;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setBilldtlid(int billdtlid) {
        this.billdtlid = billdtlid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }
}
