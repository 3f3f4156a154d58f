/*
 * Mutable bean whose five-argument constructor fills all five fields. A setter exists for each
 * field, so any value can be replaced after construction.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 增值服务评价界面的Model
 */

public class ServiceGradeModel {

    String serviceId;
    String userId;
    /**
     * The level is held as a string, so ordering or averaging levels needs parsing first.
     */
    String serviceEvalLevel;//服务等级
    String serviceComment;//服务评价
    // 增值服务评价人
    List<ServiceGradePersonModel> serviceUserEvalList;

    /**
     * The list is stored by reference, so later edits to the caller's list appear through
     * getServiceUserEvalList. Null is accepted and returned as is.
     */
    public ServiceGradeModel(String serviceId, String userId, String serviceEvalLevel, String serviceComment, List<ServiceGradePersonModel> serviceUserEvalList) {
        this.serviceId = serviceId;
        this.userId = userId;
        this.serviceEvalLevel = serviceEvalLevel;
        this.serviceComment = serviceComment;
        this.serviceUserEvalList = serviceUserEvalList;
    }

    public String getServiceComment() {
        return serviceComment;
    }

    public String getServiceEvalLevel() {
        return serviceEvalLevel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<ServiceGradePersonModel> getServiceUserEvalList() {
        return serviceUserEvalList;
    }

    public String getUserId() {
        return userId;
    }

    public void setServiceComment(String serviceComment) {
        this.serviceComment = serviceComment;
    }

    public void setServiceEvalLevel(String serviceEvalLevel) {
        this.serviceEvalLevel = serviceEvalLevel;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Replaces the whole list reference rather than merging entries into the current list.
     */
    public void setServiceUserEvalList(List<ServiceGradePersonModel> serviceUserEvalList) {
        this.serviceUserEvalList = serviceUserEvalList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
