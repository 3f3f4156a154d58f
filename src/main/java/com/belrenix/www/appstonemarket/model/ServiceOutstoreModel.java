/*
 * Three strings fixed by the constructor and read through getters whose names differ from the
 * fields: getId returns outboundNo and getTime returns createTime.
 */
package com.belrenix.www.appstonemarket.model;

/**
 * 发布增值服务界面的Model
 */

public class ServiceOutstoreModel {

    String outboundNo;//单号
    String createTime;//时间
    String status;//出库单状态

    public ServiceOutstoreModel(String outboundNo, String createTime, String status) {
        this.outboundNo = outboundNo;
        this.createTime = createTime;
        this.status = status;
    }

    public String getId() {
        return outboundNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return createTime;
    }
}
