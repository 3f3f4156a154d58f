/*
 * Mutable bean of nineteen fields, eighteen strings and one int, each with its own getter and
 * setter and only the default constructor. Several names differ only in letter case: appointTime
 * and appointtime, serviceKind and servicekind, serviceType and servicetype. Each of these is a
 * separate field with its own accessor pair, so writing one never updates the other. status and
 * serviceStatus are likewise distinct fields.
 */
package com.belrenix.www.appstonemarket.model;

/**
 *
 * 我的增值服务界面中数据的Model
 * 我要的服务界面中数据的Model
 */

public class ServiceMyModel {
    String appointTime;
    /**
     * appointtime is independent of appointTime above. Reading one after setting the other returns
     * that field's own value, or null if it was never set.
     */
    String appointtime;
    String evalStatus;
    /**
     * id is the only int field. It reads as 0 when never set, and setId takes an int, so an id
     * held as text must be parsed first.
     */
    int id;
    String orgName;
    String outBoundNo;
    String serviceComment;
    String serviceId;
    String serviceKind;
    String serviceStatus;
    String serviceThing;
    String serviceType;
    String serviceadd;
    String servicekind;
    String servicetype;
    String starLevel;
    String status;
    String userId;
    String user_name;

    public String getAppointTime() {
        return appointTime;
    }

    public String getAppointtime() {
        return appointtime;
    }

    public String getEvalStatus() {
        return evalStatus;
    }

    public int getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOutBoundNo() {
        return outBoundNo;
    }

    public String getServiceComment() {
        return serviceComment;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceKind() {
        return serviceKind;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceThing() {
        return serviceThing;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceadd() {
        return serviceadd;
    }

    public String getServicekind() {
        return servicekind;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Writes only appointTime. To change the value returned by getAppointtime, call setAppointtime
     * instead.
     */
    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setAppointtime(String appointtime) {
        this.appointtime = appointtime;
    }

    public void setEvalStatus(String evalStatus) {
        this.evalStatus = evalStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOutBoundNo(String outBoundNo) {
        this.outBoundNo = outBoundNo;
    }

    public void setServiceComment(String serviceComment) {
        this.serviceComment = serviceComment;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceKind(String serviceKind) {
        this.serviceKind = serviceKind;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceThing(String serviceThing) {
        this.serviceThing = serviceThing;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceadd(String serviceadd) {
        this.serviceadd = serviceadd;
    }

    /**
     * Writes servicekind only. getServiceKind keeps returning whatever serviceKind already held.
     */
    public void setServicekind(String servicekind) {
        this.servicekind = servicekind;
    }

    /**
     * Writes servicetype only; serviceType is left as it was.
     */
    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * Writes status only. serviceStatus and evalStatus are separate fields with their own setters.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
