/*
 * Records one log entry for a cancellation, keeping creation time, creator name, operation
 * description, operation type and outbound number as strings. The constructors fill none or two of
 * them, and the setters fill the rest.
 */
package com.belrenix.www.appstonemarket.model.hxOutStore;

import java.io.Serializable;

/**
 * 海象需求撤单日志列表数据信息
 */
public class HXOutStoreCancelLog implements Serializable {


    private String createTime;
    private String createUserName;
    private String optDescribe;
    private String optType;
    private String outBoundNo;

    /**
     * Leaves every field null until the setters fill it.
     */
    public HXOutStoreCancelLog() {
    }

    /**
     * Fills only createTime and optType; createUserName, optDescribe and outBoundNo stay null
     * until set separately.
     */
    public HXOutStoreCancelLog(String createTime, String optType) {
        this.createTime = createTime;
        this.optType = optType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getOptDescribe() {
        return optDescribe;
    }

    public String getOptType() {
        return optType;
    }

    public String getOutBoundNo() {
        return outBoundNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setOptDescribe(String optDescribe) {
        this.optDescribe = optDescribe;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public void setOutBoundNo(String outBoundNo) {
        this.outBoundNo = outBoundNo;
    }
}
