/*
 * Record of ten package-private fields read through getters. img is the only field with a setter,
 * so the other nine are filled from outside the class or stay null.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 提供增值服务详情界面和人员选择界面的Model
 */

public class ServiceMarketModel {
    String address;//服务地点
    String phone;//联系电话
    String appointTime;//预约时间
    List<ImgModel> img;//图片
    String serviceKind;//服务类别
    String sendTime;//发单时间
    String serviceThing;//服务事项
    String serviceId;//先前界面传递过来的值
    String orgName;//所属公司名
    String outBoundNo;// 出库单号

    public String getAddress() {
        return address;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public List<ImgModel> getImg() {
        return img;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOutBoundNo() {
        return outBoundNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceKind() {
        return serviceKind;
    }

    public String getServiceThing() {
        return serviceThing;
    }

    /**
     * setImg swaps in the given list reference, so later edits to that list are visible through
     * getImg. Passing null clears it.
     */
    public void setImg(List<ImgModel> img) {
        this.img = img;
    }
}
