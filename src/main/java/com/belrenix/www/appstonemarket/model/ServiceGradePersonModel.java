/*
 * Mutable bean of four strings, each filled by the constructor in declaration order and
 * replaceable through its own setter.
 */
package com.belrenix.www.appstonemarket.model;

public class ServiceGradePersonModel {
    String serviceUserId;//服务用户id
    /**
     * starLevel is text, so it must be parsed before any arithmetic. Null and empty values are
     * accepted unchanged.
     */
    String starLevel;//星级
    String name;//评价用户名
    String userHead;//评价用户头像

    /**
     * No checks are made: all four arguments, null included, are stored as given.
     */
    public ServiceGradePersonModel(String serviceUserId, String starLevel, String name, String userHead) {
        this.serviceUserId = serviceUserId;
        this.starLevel = starLevel;
        this.name = name;
        this.userHead = userHead;
    }

    public String getName() {
        return name;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
